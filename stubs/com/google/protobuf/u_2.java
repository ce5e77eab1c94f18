// Stands in for protobuf-lite's message builder (R8 name): g() builds the message.
package com.google.protobuf;

public abstract class u_2 {
    public abstract Object g();
}

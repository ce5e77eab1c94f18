// Stand-in for Firebase encoders' com.google.firebase.encoders.FieldDescriptor: a named field.
package encoders;

public final class FieldDescriptor {
    public final String name;

    public FieldDescriptor(String name) {
        this.name = name;
    }

    public static FieldDescriptor of(String name) {
        return new FieldDescriptor(name);
    }
}

// Stand-in for Firebase Performance's SessionManager.
package com.google.firebase.perf.session;

public final class SessionManager {
}

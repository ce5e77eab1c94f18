// Stands in for Firebase Crashlytics' custom keys holder (R8 name): b holds the keys (v3.d_2), marked while they
// wait to be written; o() writes them (clears the mark).
package app.install;

import java.util.concurrent.atomic.AtomicMarkableReference;

public final class T_2 {
    public final AtomicMarkableReference<v3.d_2> b = new AtomicMarkableReference<>(new v3.d_2(), false);

    public void o() {
        b.set(b.getReference(), false);
    }
}

// Stands in for the R8-merged Runnable (by case id) that Firebase Crashlytics posts after a user id change:
// it writes the id, which clears the id's mark.
package d;

import java.util.concurrent.atomic.AtomicMarkableReference;

public final class d_2 implements Runnable {
    public final int id;
    public final Object target;

    public d_2(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public void run() {
        AtomicMarkableReference<String> userId = ((y3.c_2) target).g;
        synchronized (userId) {
            userId.set(userId.getReference(), false);
        }
    }
}

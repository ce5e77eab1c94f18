/*
 * A Provider that returns the single object it was built with. The factory method rejects null,
 * while the public constructor does not check. Two helpers treat that object as a
 * FragmentController and work with its support FragmentManager.
 */
package app.inject;

import javax.inject.Provider;

import androidx.fragment.app.FragmentController;
import androidx.fragment.app.FragmentManager;

public final class InstanceFactory implements Provider {
    public final Object instance;

    public InstanceFactory(Object instance) {
        this.instance = instance;
    }

    public static InstanceFactory of(Object instance) {
        // Null is refused here so get never returns null through this path.
        if (instance == null) throw new NullPointerException("instance cannot be null");
        return new InstanceFactory(instance);
    }

    @Override
    public Object get() {
        return instance;
    }

    /**
     * These casts throw ClassCastException unless the wrapped instance is a FragmentController.
     */
    public FragmentManager getFragmentManager() {
        return ((FragmentController) instance).getSupportFragmentManager();
    }

    /**
     * Forces any queued fragment transactions to run now rather than later.
     */
    public void executePendingTransactions() {
        ((FragmentController) instance).getSupportFragmentManager().executePendingTransactions();
    }
}

package app.inject;

import H6.a_2;

import androidx.fragment.app.D_2;
import androidx.fragment.app.V_2;

public final class InstanceFactory implements a_2 {
    public final Object instance;

    public InstanceFactory(Object instance) {
        this.instance = instance;
    }

    /**
     * Rejects null. The constructor itself does not check.
     */
    public static InstanceFactory of(Object instance) {
        if (instance == null) throw new NullPointerException("instance cannot be null");
        return new InstanceFactory(instance);
    }

    @Override
    public Object get() {
        return instance;
    }

    /**
     * These casts throw ClassCastException unless the wrapped instance is a D_2.
     */
    public V_2 getFragmentManager() {
        return ((D_2) instance).i;
    }

    public void executePendingTransactions() {
        ((D_2) instance).i.O();
    }
}

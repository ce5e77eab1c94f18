/*
 * Listener that runs once when a view is attached to a window. It unregisters itself, then passes
 * the view to E_2.c. Detaching does nothing.
 */
package com.google.android.material.internal;

import K.E_2;
import K.O_2;

import android.view.View;

import java.util.WeakHashMap;

public final class m_2 implements View.OnAttachStateChangeListener {

    @Override
    public final void onViewAttachedToWindow(View v) {
        // Removing itself first means later re-attachments do not repeat the call below.
        v.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) this);
        WeakHashMap views = O_2.a;
        E_2.c(v);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }
}

package com.google.android.play.core.appupdate;

import app.listeners.RunnableSetNotifier;

/**
 * An observable value: k() (or get()) reads it, o(value) (or setValue) changes it and then runs the listeners in
 * d (also named listeners) with the new value. An equal value changes nothing and notifies no one. The kind is
 * the case id the callers construct it with (11 a flag or state, 12 a holder; both behave the same);
 * kind 14 only holds the playtime bar's views.
 */
public class ObservableValue {
    public final int kind;
    public Object value;
    public final RunnableSetNotifier d = new RunnableSetNotifier();
    public final RunnableSetNotifier listeners = d;

    public ObservableValue(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /** The views of the playtime bar (kind 14, the render screen): c its root, a its seek bar, b its time text. */
    public Object a;
    public Object b;
    public Object c;

    public ObservableValue(Object root, Object seekBar, Object timeText, int kind) {
        this(kind, null);
        this.c = root;
        this.a = seekBar;
        this.b = timeText;
    }

    public Object k() {
        return this.value;
    }

    public final Object get() {
        return k();
    }

    public void o(Object value) {
        if (value == null ? this.value == null : value.equals(this.value)) {
            return;
        }
        this.value = value;
        this.d.invokeAll(value);
    }

    public final void setValue(Object value) {
        o(value);
    }
}

/*
 * Dispatches on kind and plays two roles. Built from a tag, it is a debug logger: kind 0 writes to
 * android.util.Log and kind 1 to a java.util.logging Logger. Built from a callback object, it
 * overrides C.b_2. There, kind 0 refreshes a Chip when a typeface arrives. Other kinds set d on an
 * i_2 helper and, if the helper's e.get() yields a target, call v and invalidateSelf on it.
 */
package app.chip;

import android.graphics.Typeface;
import android.util.Log;

import com.google.android.material.chip.Chip;
import com.google.android.material.internal.h_2;
import com.google.android.material.internal.i_2;

import java.util.logging.Level;
import java.util.logging.Logger;

import H2.f_2;

public final class CallbackWrapper extends C.b_2 {
    public final int kind;
    /**
     * Holds a String tag, a Logger, a Chip or an i_2 helper, depending on the constructor and
     * kind.
     */
    public final Object callback;

    public CallbackWrapper(int kind, Object callback) {
        this.kind = kind;
        this.callback = callback;
    }

    public CallbackWrapper(String tag, int kind) {
        this.kind = kind;
        // kind 1 logs through java.util.logging, any other kind keeps the tag for android.util.Log
        this.callback = kind != 1 ? tag : Logger.getLogger(tag);
    }

    /**
     * Expects kind 0 with a String tag or kind 1 with a Logger.
     */
    public void debug(String message) {
        int i = this.kind;
        Object obj = this.callback;
        switch (i) {
            case 0:
                String tag = (String) obj;
                // Capacity is the tag length, plus one for the colon, plus the message length. Tag
                // "Box" and message "ok" give 6 and produce "Box:ok" under the log tag isoparser;
                // a null part counts as "null" (4).
                int capacity = String.valueOf(tag).length() + 1;
                int length = String.valueOf(message).length() + capacity;
                Log.d("isoparser", new StringBuilder(length).append(tag).append(":").append(message).toString());
                return;
            // Fixed source class and method names are passed, so the log record carries those
            // instead of the caller's.
            default:
                ((Logger) obj).logp(Level.FINE, "com.googlecode.mp4parser.util.JuliLogger", "logDebug", message);
                return;
        }
    }

    @Override // C.b_2
    public final void n(int reason) {
        switch (this.kind) {
            case 0:
                return;
            default:
                i_2 helper = (i_2) this.callback;
                helper.d = true;
                h_2 delegate = (h_2) helper.e.get();
                if (delegate != null) {
                    f_2 drawable = (f_2) delegate;
                    drawable.v();
                    drawable.invalidateSelf();
                    return;
                }
                return;
        }
    }

    @Override // C.b_2
    public final void p(Typeface typeface, boolean fromCache) {
        int i = this.kind;
        Object obj = this.callback;
        switch (i) {
            case 0:
                Chip chip = (Chip) obj;
                f_2 drawable = chip.f;
                // The text is reset, from the drawable's F when E0 is set and otherwise from the
                // chip's own text, then layout and redraw are requested.
                chip.setText(drawable.E0 ? drawable.F : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                return;
            default:
                // A typeface served from cache is ignored. Only a fresh one sets d and refreshes
                // the target, as n does for every kind except 0.
                if (fromCache) {
                    return;
                }
                i_2 helper = (i_2) obj;
                helper.d = true;
                h_2 delegate = (h_2) helper.e.get();
                if (delegate != null) {
                    f_2 delegateDrawable = (f_2) delegate;
                    delegateDrawable.v();
                    delegateDrawable.invalidateSelf();
                    return;
                }
                return;
        }
    }
}

/*
 * A font callback whose n and p overrides act the same way: unless cancelled, each casts
 * appearanceHolder.c to the material b_2 type and calls h(false) when j returns true for a
 * typeface. n uses the typeface captured at construction, while p uses the one delivered to it.
 */
package app.textappearance;

import M1.u_2;

import android.graphics.Typeface;

public final class ViewFontCallback extends C.b_2 {
    /**
     * While true, both callbacks do nothing; nothing here sets it, so it starts false.
     */
    public boolean cancelled;

    public final Typeface typeface;

    public final u_2 appearanceHolder;

    public ViewFontCallback(u_2 appearanceHolder, Typeface typeface) {
        this.typeface = typeface;
        this.appearanceHolder = appearanceHolder;
    }

    @Override
    public final void n(int result) {
        // The reason code is ignored; only the captured typeface is passed to j.
        if (!cancelled) {
            com.google.android.material.internal.b_2 helper = (com.google.android.material.internal.b_2) appearanceHolder.c;
            if (helper.j(typeface)) {
                helper.h(false);
            }
        }
    }

    @Override
    public final void p(Typeface typeface, boolean fontResolvedSynchronously) {
        // The delivered typeface is used here; the captured field is shadowed by the parameter.
        if (!cancelled) {
            com.google.android.material.internal.b_2 helper = (com.google.android.material.internal.b_2) appearanceHolder.c;
            if (helper.j(typeface)) {
                helper.h(false);
            }
        }
    }
}

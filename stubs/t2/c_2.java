// Stand-in for Google UMP's component holder (obfuscated t2.c_2): c(context) gives the app's components, `f` the
// form manager and `l` the consent information, the same objects as consent.internal.ConsentComponents.
package t2;

import android.content.Context;

import consent.internal.ConsentComponents;

public final class c_2 {
    public final Object f;
    public final Object l;

    private c_2(ConsentComponents components) {
        this.f = components.formProvider;
        this.l = components.consentInformation;
    }

    public static c_2 c(Context context) {
        return new c_2(ConsentComponents.of(context));
    }
}

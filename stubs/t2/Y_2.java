// Stand-in for Google UMP's ConsentInformation (obfuscated t2.Y_2), with the members that
// app/ui/handlers/SettingsClickListener and MenuClickListener use: store `a`, request loader `b`, loaded form
// configuration `c.c`, locks `d`/`e`, "update requested" `f`, "retry in progress" `g`, request parameters `h`,
// a() the privacy-options requirement, b(flag) set the retry flag, c() whether an update was requested, d() the
// retry flag. consent.internal.ConsentInformation extends it under the names app/billing/ConsentManager uses.
package t2;

import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

public class Y_2 {
    public final g_2 a;
    public final c0_2 b;
    public final FormConfig c = new FormConfig();
    public final Object d = new Object();
    public final Object e = new Object();
    public boolean f;
    public boolean g;
    public Z2.e_2 h = new Z2.e_2();

    protected Y_2(g_2 store) {
        this.a = store;
        this.b = newLoader();
    }

    protected c0_2 newLoader() {
        return new c0_2(this);
    }

    public Z2.d_2 a() {
        // The stand-in always offers the privacy options once consent information has been updated.
        return c.c.get() == null ? Z2.d_2.UNKNOWN : Z2.d_2.REQUIRED;
    }

    public void b(boolean retrying) {
        synchronized (e) {
            g = retrying;
        }
    }

    public boolean c() {
        synchronized (d) {
            return f;
        }
    }

    public boolean d() {
        synchronized (e) {
            return g;
        }
    }

    /** Marks the consent information as updated: no consent required, form configuration loaded. */
    public void markUpdated() {
        a.b.edit().putInt("consent_status", 1).putInt("privacy_options_requirement_status", 2).apply();
        a.c.add("consent_status");
        c.c.set(Boolean.TRUE);
    }

    /** The loaded form configuration (null until consent information is updated). */
    public static final class FormConfig {
        public final AtomicReference c = new AtomicReference();
    }
}

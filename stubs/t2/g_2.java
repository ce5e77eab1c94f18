// Stand-in for Google UMP's consent store (obfuscated t2.g_2): context `a`, preferences `b`, keys written `c`.
package t2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;

public class g_2 {
    public final Context a;
    public final SharedPreferences b;
    public final HashSet c = new HashSet();

    public g_2(Context context) {
        this.a = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.b = this.a.getSharedPreferences("consent_stand_in", Context.MODE_PRIVATE);
    }
}

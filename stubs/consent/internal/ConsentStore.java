// Stand-in for Google UMP's consent store under the name app/billing/ConsentManager uses: `prefs` is the same
// SharedPreferences as t2.g_2's `b`.
package consent.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class ConsentStore extends t2.g_2 {
    public final SharedPreferences prefs;

    public ConsentStore(Context context) {
        super(context);
        this.prefs = b;
    }
}

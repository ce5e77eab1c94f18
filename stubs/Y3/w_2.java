// Stands in for Firebase Performance's device cache (DeviceCacheManager, R8 name): its preferences, opened once.
package Y3;

import android.content.SharedPreferences;

public final class w_2 {
    public SharedPreferences a;
}

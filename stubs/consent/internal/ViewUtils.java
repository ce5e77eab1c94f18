// Stand-in for Google UMP's hashed device id (compared with the app's test-device ids): an MD5 of ANDROID_ID.
package consent.internal;

import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static String hashedDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null) {
            id = "emulator";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(id.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}

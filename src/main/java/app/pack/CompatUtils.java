/*
 * Small wrappers over Android 13 (API 33) framework calls for back handling, typed intent extras
 * and package-manager flag objects.
 */
package app.pack;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Messenger;
import android.window.OnBackInvokedDispatcher;

import android.window.OnBackInvokedCallback;

public abstract class CompatUtils {

    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        // Overlay priority puts this callback ahead of callbacks registered at default priority.
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
    }

    /**
     * Returns the client callback {@link Messenger} extra of the intent, or null
     * if there isn't one.
     */
    public static Object getClientMessenger(Intent intent) {
        return intent.getParcelableExtra("ClientCallbackMessenger", Messenger.class);
    }

    /**
     * Wraps raw flag bits in the typed objects that the API 33 PackageManager overloads expect;
     * packageFlags below asks for no optional data.
     */
    public static PackageManager.ComponentInfoFlags componentFlags() {
        return PackageManager.ComponentInfoFlags.of(8L);
    }

    public static PackageManager.PackageInfoFlags packageFlags() {
        return PackageManager.PackageInfoFlags.of(0);
    }
}

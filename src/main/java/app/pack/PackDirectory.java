/*
 * Returns the folder for a pack inside the app's private files directory, creating it if it is
 * absent.
 */
package app.pack;


import android.content.Context;

import java.io.File;
import kotlin.jvm.internal.Intrinsics;

public final class PackDirectory {
    public static File ensurePackDir(Context context, String packName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(packName, "packName");
        File file = new File(context.getFilesDir(), packName);
        // mkdir creates only this one level below the files directory.
        if (!file.exists()) {
            file.mkdir();
        }
        return file;
    }
}

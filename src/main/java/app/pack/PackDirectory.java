package app.pack;

import U5.Z_2;

import android.content.Context;

import java.io.File;

public final class PackDirectory {
    /**
     * Returns filesDir/packName and creates that single directory level when it is absent.
     */
    public static File ensurePackDir(Context context, String packName) {
        Z_2.k(context, "context");
        Z_2.k(packName, "packName");
        File file = new File(context.getFilesDir(), packName);
        if (!file.exists()) {
            file.mkdir();
        }
        return file;
    }
}

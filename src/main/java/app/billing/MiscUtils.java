/*
 * Holds two static helpers: deleteRecursively removes a file or directory tree depth-first, and
 * combineHash folds a signed int into a running hash.
 */
package app.billing;


import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;
import java.util.Iterator;
import java.util.Random;

import kotlin.jvm.internal.ArrayIteratorKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class MiscUtils {
    public static final int ZERO;

    static {
        ZERO = 0;
        int i = Color.rgb(28, 0, 71);
        Color.rgb(88, 0, 71);
        new Paint(2).setColor(i);
        Bitmap bitmap = Bitmap.createBitmap(54, 96, Bitmap.Config.RGB_565);
        Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
        Intrinsics.checkNotNullExpressionValue(Bitmap.createBitmap(54, 96, Bitmap.Config.ARGB_8888), "createBitmap(...)");
        new Canvas(bitmap);
        new Random();
    }

    public static void deleteRecursively(File file) {
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                File[] listFiles = file.listFiles();
                // listFiles returns null on an I/O error; in that case only the directory's own
                // delete is tried.
                if (listFiles != null) {
                    Iterator it = ArrayIteratorKt.iterator(listFiles);
                    while (it.hasNext()) {
                        // Children go first because File.delete cannot remove a non-empty
                        // directory.
                        deleteRecursively((File) it.next());
                    }
                }
            }
            file.delete();
        }
    }

    // Mixes the magnitude of newValue into its 8/16-bit shifted copies, keeping its sign
    public static int combineHash(int state, int newValue) {
        int s = newValue < 0 ? -1 : 1;
        int h = s * newValue;
        // Example: with state 10 and newValue 1, h is 1, the masked shifts give 65536 and 256, OR
        // gives 65793, and the result is 65803; newValue -1 gives -65793 + 10 = -65783.
        return (h | ((16711680 & (h << 16)) | ((h << 8) & 65280))) * s + state;
    }
}

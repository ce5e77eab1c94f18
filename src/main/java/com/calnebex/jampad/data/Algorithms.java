/*
 * Declares image filters that run in native-lib, which the static block loads the first time the
 * class is used; each filter takes a source bitmap and a result bitmap, and most also take an int
 * amount.
 */
package com.calnebex.jampad.data;

import android.graphics.Bitmap;

public abstract class Algorithms {
    static { System.loadLibrary("native-lib"); }
    public static native void blur(Bitmap image, Bitmap result, int amount);

    public static native void canvasGlitch(Bitmap image, Bitmap result);

    public static native void blurRedChannel(Bitmap image, Bitmap result, int amount);

    public static native void blurBlueChannel(Bitmap image, Bitmap result, int amount);

    public static native void darkBlurRedChannel(Bitmap image, Bitmap result, int amount);

}

/*
 * Blurs a 9×9 black bitmap that has one white centre pixel, at radius 1. Light must spread to a
 * neighbour and dim the centre. A far corner must stay black, and the source must be unchanged.
 */
package com.calnebex.jampad.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The native filters reach the Bitmap pixels through getPixels/setPixels. */
@RunWith(RobolectricTestRunner.class)
public class AlgorithmsTest {
    @Test
    public void blurSpreadsAWhitePixelIntoTheResult() {
        Bitmap src = Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.BLACK);
        src.setPixel(4, 4, Color.WHITE);
        Bitmap dst = Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888);
        Algorithms.blur(src, dst, 1);
        // (3, 4) is the centre's left neighbour, inside radius 1.
        assertTrue(Color.red(dst.getPixel(3, 4)) > 0);
        assertTrue(Color.red(dst.getPixel(4, 4)) < 255);
        // (0, 0) is four pixels from the centre, out of reach at radius 1.
        assertEquals(0, Color.red(dst.getPixel(0, 0)));
        assertEquals(Color.WHITE, src.getPixel(4, 4));
    }
}

/*
 * Gives the banner pager's pages a depth effect. A page within one page-width of the centre is
 * shrunk, faded and pulled back towards the centre according to its offset, and a page further out
 * is hidden.
 */
package app.adapters;

import android.util.Log;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class BannerPageTransformer implements ViewPager2.PageTransformer {
    @Override // androidx.viewpager2.widget.ViewPager2.PageTransformer
    public void transformPage(View view, float position) {
        // The page width turns the shrink factor into a pixel shift.
        int width = view.getWidth();
        // A page more than one page to the left is made fully transparent, and its scale and shift
        // are left as last set.
        if (position < -1.0f) {
            view.setAlpha(0.0f);
        } else if (position <= 1.0f) {
            // scale follows |cos(pi * position)| but never drops below 0.9; alpha follows it between 0.6 and 1
            float scale = Math.max(0.9f, (float) Math.abs(Math.cos(Math.abs(position) * 3.141592653589793d)));
            float one = 1;
            float shrink = one - scale;
            // Worked example: position 0.5 gives cos(pi/2)=0, so scale 0.9, shrink 0.1 and
            // translationX -0.05 * width, which moves a right-hand page towards the centre.
            // Position 0 or ±1 gives scale 1 and no shift.
            view.setTranslationX((-position) * width * shrink);
            view.setScaleX(scale);
            view.setScaleY(scale);
            // Maps shrink 0..0.1 onto alpha 1..0.6: position 0 gives 0.4 * 1 + 0.6 = 1, and
            // position 0.5 gives 0.4 * 0 + 0.6 = 0.6.
            view.setAlpha((one - 0.6f) * (one - (shrink / (one - 0.9f))) + 0.6f);
        } else {
            // A page more than one page to the right is hidden as well.
            view.setAlpha(0.0f);
        }
    }

    public void b(Exception exc) {
    }

    public void c(Exception exc) {
    }

    public void f(Exception exc) {
        Log.e("FirebaseCrashlytics", "Error fetching settings.", exc);
    }

    public Object get() {
        throw new IllegalStateException();
    }
}

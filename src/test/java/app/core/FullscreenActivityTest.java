/*
 * Starts a minimal FullscreenActivity subclass through Robolectric. It checks that the screen
 * becomes the static current screen, that its window gets FLAG_LAYOUT_NO_LIMITS, and that dpToPx
 * gives a positive size.
 */
package app.core;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.calnebex.jampad.R;

@RunWith(RobolectricTestRunner.class)
public class FullscreenActivityTest {
    public static class Screen extends FullscreenActivity {
        public Screen() {
            super(true, true);
        }

        @Override
        protected void onCreate(Bundle bundle) {
            // setTheme has to run before any views are created, so it comes ahead of
            // super.onCreate and setContentView.
            setTheme(R.style.AppTheme);
            super.onCreate(bundle);
            setContentView(new FrameLayout(this));
        }
    }

    @Test
    public void aScreenBecomesCurrentAndDrawsUnderTheSystemBars() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // assertSame compares identity, so only this very activity, not an earlier one, satisfies
        // the check.
        assertSame(screen, FullscreenActivity.current);
        int flags = screen.getWindow().getAttributes().flags;
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the system decorations, which is how
        // drawing under the bars is checked.
        assertTrue((flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0);
        // 8 dp at the default 160 dpi is 8 px
        assertTrue(screen.dpToPx(8f) > 0f);
    }
}

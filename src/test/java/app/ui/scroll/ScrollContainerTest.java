/*
 * Drives ScrollContainer through a DrawableView with synthetic MotionEvents. Row items force their
 * height to 100 px, so three rows make 300 px of content in a 150 px view, which bounds the scroll
 * offset to 0..150. The first test drags and flings past the end and expects the offset to stop at
 * the bound. The second checks that a press ended by ACTION_CANCEL does not tap, while a down and
 * up at the same point does.
 */
package app.ui.scroll;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScrollContainerTest {
    /**
     * A test item that draws nothing and has a fixed height: setSize ignores the height it is
     * given and always passes 100.
     */
    static class Row extends ScrollItem {
        Row(DrawableView view) {
            super(view);
        }

        @Override
        public void setSize(float width, float height) {
            super.setSize(width, 100f);
        }

        @Override
        public void draw(Canvas canvas) {
        }
    }

    private static MotionEvent touch(int action, float y) {
        // Each event is at x = 10 with the given y, and both its down time and event time are 0.
        return MotionEvent.obtain(0L, 0L, action, 10f, y, 0);
    }

    @Test
    public void dragScrollsWithinTheContentAndAFlingStopsAtTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DrawableView view = new DrawableView(activity, null) {
        };
        // cachedDensity is static, so its value outlives this test; the second test sets it again
        // before building its items.
        ScrollItem.cachedDensity = 30f; // the tap threshold (10 dp at 480 dpi)
        ScrollContainer container = new ScrollContainer(view);
        for (int i = 0; i < 3; i++) container.items.add(new Row(view));
        view.setDrawable(container);
        view.layout(0, 0, 100, 150);
        // itemHeight is the sum of the three rows: 3 × 100 = 300.
        assertEquals(300f, container.itemHeight, 0f);

        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 140f));
        view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 40f));
        // The finger moves up from y 140 to y 40, which scrolls the content by 100 px.
        assertEquals(100f, container.verticalScroller.getScrollPosition(), 0f);

        // 140 px more would pass the end: content 300 minus view 150 caps the offset at 150.
        view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, -100f));
        view.onTouchEvent(touch(MotionEvent.ACTION_UP, -100f));
        // The position is read after one frame is drawn, which gives the fling started by the up
        // event its chance to run.
        container.draw(new Canvas(Bitmap.createBitmap(100, 150, Bitmap.Config.ARGB_8888)));
        assertEquals(150f, container.verticalScroller.getScrollPosition(), 0f);
        // position() gives the offset as a fraction of the range, here 150 / 150 = 1.
        assertEquals(1f, container.verticalScroller.position(), 0f);
    }

    @Test
    public void aPressThatAParentTakesOverDoesNotTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DrawableView view = new DrawableView(activity, null) {
        };
        ScrollItem.cachedDensity = 30f;
        ScrollContainer container = new ScrollContainer(view);
        Row row = new Row(view);
        // A one-element array lets the lambda increment the count.
        int[] taps = {0};
        row.onTap = item -> taps[0]++;
        container.items.add(row);
        view.setDrawable(container);
        view.layout(0, 0, 100, 150);

        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 50f));
        // ACTION_CANCEL, which is what a child receives when a parent intercepts, ends the press
        // without a tap.
        view.onTouchEvent(touch(MotionEvent.ACTION_CANCEL, 50f));
        assertEquals(0, taps[0]);
        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 50f));
        // The down and up are at the same y, so the movement stays below the tap threshold and
        // onTap fires exactly once.
        view.onTouchEvent(touch(MotionEvent.ACTION_UP, 50f));
        assertEquals(1, taps[0]);
    }
}

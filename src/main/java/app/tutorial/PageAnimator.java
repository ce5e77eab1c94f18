package app.tutorial;

import android.view.View;

/** Places a page of the menu ViewPager for its offset from the centre (-1 left, 0 shown, 1 right). */
public interface PageAnimator {
    void transformPage(View page, float position);
}

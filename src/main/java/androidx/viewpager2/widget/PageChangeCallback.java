package androidx.viewpager2.widget;

import com.calnebex.jampad.components.BannerViewPager2;

/**
 * The app's page-change callback under its R8 name: kind 1 keeps a BannerViewPager2's page
 * indicator in step with the scroll (page, fraction) and redraws it.
 */
public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final int kind;
    public final Object target;

    public PageChangeCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (kind == 1) {
            BannerViewPager2 pager = (BannerViewPager2) target;
            pager.position = position;
            pager.positionOffset = positionOffset;
            pager.invalidate();
        }
    }
}

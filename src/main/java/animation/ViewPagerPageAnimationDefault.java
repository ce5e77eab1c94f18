package animation;

import android.view.View;

import app.pager.PageAnimatorImpl;

/**
 * The menu's page change: a page slides by 1/travelDivisor of the width per unit of offset and
 * fades out as it leaves, so the new page comes in with a short slide and a fade.
 */
public final class ViewPagerPageAnimationDefault extends PageAnimatorImpl {
    public final int travelDivisor;

    public ViewPagerPageAnimationDefault(int travelDivisor) {
        this.travelDivisor = Math.max(1, travelDivisor);
    }

    @Override
    public void transformPage(View page, float position) {
        if (page == null) return;
        page.setTranslationX(position * page.getWidth() / travelDivisor);
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}

package app.pager;

import app.tutorial.PageAnimator;

/** Base of the page animations the menu ViewPager runs. */
public abstract class PageAnimatorImpl implements PageAnimator {
}

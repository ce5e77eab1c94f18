package app.tutorial;

/** The pages a menu ViewPager shows (MenuViews). */
public interface ScreenContent {
}

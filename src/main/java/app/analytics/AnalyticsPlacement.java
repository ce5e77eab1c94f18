package app.analytics;

/** A screen that tells analytics where a pack was opened from. */
public interface AnalyticsPlacement {
    /** The placement reported for packs opened from this screen. */
    String getOpenPlacement();

    /** The screen's own name; the pack screens give theirs. */
    default String getScreenName() {
        return "none";
    }
}

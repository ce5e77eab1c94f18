package app.analytics;

/** A screen that tells analytics where a pack was opened from. */
public interface AnalyticsPlacement {
    /** The placement reported for packs opened from this screen; screens without one report "none". */
    default String getOpenPlacement() {
        return "none";
    }
}

/*
 * Three playback states. TimeCounterTimer sets STOPPED when its countdown ends. getEntries returns
 * a cached EnumEntries list.
 */
package app.tutorial;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PlaybackState {
    STARTED,
    PAUSED,
    STOPPED;

    private static final EnumEntries<PlaybackState> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PlaybackState> getEntries() {
        return ENTRIES;
    }
}

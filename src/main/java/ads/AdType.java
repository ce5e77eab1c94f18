/*
 * Lists the ad placements that a provider can be asked for; getEntries returns the constants as a
 * Kotlin EnumEntries list built once from values().
 */
package ads;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;


public enum AdType {
    Rewarded,
    PaidPackRewarded,
    ExitMainActivity,
    SaveRecord,
    ReturnToPack,
    GetGiftPack,
    BannerMain,
    BannerMenu;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}

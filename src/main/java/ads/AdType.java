package ads;

import D5.u_2;
import P6.a_2;

/**
 * Ad placements; each provider maps a constant to an AdUnit through getAd.
 */
public enum AdType {
    Rewarded,
    PaidPackRewarded,
    ExitMainActivity,
    SaveRecord,
    ReturnToPack,
    GetGiftPack,
    BannerMain,
    BannerMenu;

    private static final a_2 $ENTRIES = u_2.K(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}

package ads;

import java.util.ArrayList;
import java.util.List;

/** AdMob provider (see UnitsProvider). Unit ids are Google's public test ids. */
public final class AdMobAds extends UnitsProvider {
    /** Hashed ids of devices that get test ads and the consent debug settings. */
    public static final List<String> testDeviceIds = new ArrayList<>();

    public AdMobAds() {
        super(new AdMobRewarded("ca-app-pub-3940256099942544/5224354917"),
                new AdMobInterstitial("ca-app-pub-3940256099942544/1033173712"),
                new AdMobBannerAdapter("ca-app-pub-3940256099942544/6300978111"),
                new AdMobBannerAdapter("ca-app-pub-3940256099942544/6300978111"));
    }
}

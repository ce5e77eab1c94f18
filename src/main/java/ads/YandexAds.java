package ads;

/** Yandex Mobile Ads provider (see UnitsProvider). Unit ids are the Yandex demo ids. */
public final class YandexAds extends UnitsProvider {
    public YandexAds() {
        super(new RewardedAdUnit("demo-rewarded-yandex"),
                new InterstitialAdUnit("demo-interstitial-yandex"),
                new YandexBannerAdapter("demo-banner-yandex"),
                new YandexBannerAdapter("demo-banner-yandex"));
    }
}

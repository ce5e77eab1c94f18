// Stand-in for the Google Mobile Ads SDK (AdMob; com.google.android.gms:play-services-ads), AdRequest.Builder (obfuscated
// E1.f_2), as ads/AdMobBannerAdapter and app/tasks/ActionRunnable build requests. Carries nothing.
package E1;

public class f_2 {
}

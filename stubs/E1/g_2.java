// Stand-in for the Google Mobile Ads SDK (AdMob; com.google.android.gms:play-services-ads), AdRequest (obfuscated E1.g_2),
// built from an E1.f_2 builder.
package E1;

public class g_2 {
    public g_2(f_2 builder) {
    }
}

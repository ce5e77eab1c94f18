// Stand-in for the Google Mobile Ads SDK (AdMob; com.google.android.gms:play-services-ads), AdSize (obfuscated E1.h_2):
// width and height in dp, the fixed fallback size k (320 x 50, a standard banner) and the flag d that
// ads/AdMobBannerAdapter sets on its adaptive size.
package E1;

public class h_2 {
    public static final h_2 k = new h_2(320, 50);

    public final int a;
    public final int b;
    public boolean d;

    public h_2(int width, int height) {
        this.a = width;
        this.b = height;
    }
}

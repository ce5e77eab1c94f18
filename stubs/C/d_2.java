// Stand-in for Google Play Billing (com.android.billingclient:billing, not served by Maven Central): BillingFlowParams
// .SubscriptionUpdateParams (obfuscated C.d_2): replacement mode `c`, old purchase token `d`, external
// transaction id `e`. app/BillingFlowLauncher fills it with none.
package C;

public class d_2 {
    public int c;
    public String d;
    public String e;
}

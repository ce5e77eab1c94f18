// Stand-in for Google Play Billing (com.android.billingclient:billing, not served by Maven Central): AcknowledgePurchaseParams
// (obfuscated U.u_2, built as new u_2(1, 0) by app/BillingData) with the purchase token `c`.
package U;

public class u_2 {
    public final int a;
    public final int b;
    public String c;

    public u_2(int kind, int flags) {
        this.a = kind;
        this.b = flags;
    }
}

/*
 * A Function0 factory that builds the billing product for a pack, with the product chosen by kind.
 * Kind 0 yields a ProductPackage that joins the pack's media product with the app's premium
 * package and wires a PaidTypeUpdater to the pack's paid state. Every other kind yields an "inapp"
 * PreferenceProduct whose id comes from the name. Each invoke call builds a new object.
 */
package app.pack.sync;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.calnebex.jampad.JamPad;
import com.calnebex.jampad.ext.Pack;

import java.util.Locale;

import app.tasks.AppContextHolder;

import app.PreferenceProduct;
import app.ProductBase;
import app.ProductPackage;

import app.listeners.RunnableSetNotifier;

import app.purchase.PaidTypeUpdater;

import kotlin.text.StringsKt;

import kotlin.jvm.functions.Function0;

import com.google.android.play.core.appupdate.ObservableValue;

public final class PackProductProvider implements Function0 {

    public final int kind;
    public final Pack pack;
    public final String name;

    public PackProductProvider(Pack pack, String name, int kind) {
        this.kind = kind;
        this.pack = pack;
        this.name = name;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        String name = this.name;
        Pack pack = this.pack;
        // Only 0 is singled out, so any other value, negative or large, takes the default branch.
        switch (kind) {
            // The package bundles the pack's media product with the app's premium package, and
            // PaidTypeUpdater listens to its purchased state. The listener set must be a RunnableSetNotifier
            // or the cast throws.
            case 0:
                Intrinsics.checkNotNullParameter(pack, "this$0");
                Intrinsics.checkNotNullParameter(name, "$name");
                PreferenceProduct purchase = pack.getMedia();
                Context context = JamPad.appContext;
                ProductPackage premium = AppContextHolder.getApp().billingClient2;
                ObservableValue paidType = pack.paidState;
                ProductBase[] products = {purchase, premium};
                ProductPackage productPackage = new ProductPackage(name, products);
                ((RunnableSetNotifier) productPackage.purchased.listeners).add(new PaidTypeUpdater(paidType, productPackage));
                return productPackage;
            default:
                Intrinsics.checkNotNullParameter(pack, "this$0");
                Intrinsics.checkNotNullParameter(name, "$name");
                // Spaces become underscores before lowercasing: "Rock Pack" becomes "Rock_Pack"
                // and then "rock_pack".
                String replaced = StringsKt.replace(name, ' ', '_', false);
                // An English locale keeps the id the same on every device. Under a Turkish locale,
                // for example, "I" would lowercase to a dotless i.
                Locale locale = Locale.ENGLISH;
                Intrinsics.checkNotNullExpressionValue(locale, "ENGLISH");
                String lowerCase = replaced.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                return new PreferenceProduct(null, lowerCase, "inapp");
        }
    }
}

/*
 * A listener on purchased flags whose behavior is picked by kind. Kind 0 keeps a package's
 * purchased flag in step with its children. Any other kind forwards the package to the current
 * FullscreenActivity when that activity implements ProductListener.
 */
package app;




import app.billing.BillingManager;
import app.core.FullscreenActivity;

import com.google.android.play.core.appupdate.ObservableValue;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ProductCallback implements Function1 {
    public final int kind;
    public final ProductPackage owner;

    public ProductCallback(ProductPackage owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object object) {
        Object u = Unit.INSTANCE;
        int kind = this.kind;
        ProductPackage owner = this.owner;
        Boolean bObj = (Boolean) object;
        switch (kind) {
            case 0:
                boolean value = bObj;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                ObservableValue purchased = owner.purchased;
                if (!value) {
                    ProductBase products = null;
                    ProductBase[] pb = owner.products;
                    int p = pb.length;

                    for (int pi = 0; pi < p; ++pi) {
                        ProductBase pbl = pb[pi];
                        if ((Boolean) pbl.purchased.k()) {
                            products = pbl;
                            break;
                        }
                    }

                    purchased.o(products != null);
                    return u;
                }

                purchased.o(Boolean.TRUE);
                return u;
            default:
                value = bObj;
                int state = BillingManager.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(owner, "$this_apply");
                // Nothing happens when the current activity is null or not a ProductListener.
                if (FullscreenActivity.current instanceof ProductListener) {
                    ((ProductListener) FullscreenActivity.current).onPackageUpdated(owner);
                }
                return u;
        }
    }
}

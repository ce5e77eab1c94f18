/*
 * Common base for single products and packages: each carries an observable purchased flag,
 * starting false, that onPurchased raises and that subclasses persist or aggregate. Equality means
 * the same runtime class and the same hashCode, so each subclass decides identity through
 * hashCode.
 */
package app;


import com.android.billingclient.api.Purchase;
import com.google.android.play.core.appupdate.ObservableValue;
import kotlin.jvm.internal.Intrinsics;

public abstract class ProductBase {
    public final ObservableValue purchased = new ObservableValue(11, Boolean.FALSE);

    public abstract boolean attach(BillingData billingData);

    public abstract void detach(BillingData billingData);

    public void onPurchased(Purchase purchase) {
        setPurchased(true);
    }

    public void setPurchased(boolean z) {
        this.purchased.o(z);
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (Intrinsics.areEqual(getClass(), obj != null ? obj.getClass() : null) && hashCode() == obj.hashCode());
    }

    @Override
    public abstract int hashCode();

}

/*
 * Groups products, possibly including nested packages, under one name and exposes a combined
 * purchased flag that is true when any child is purchased. The constructor sets that flag from the
 * children's current values and then listens to each child so the flag stays in step. attach and
 * detach pass the billing object down to every child, and getStoredProducts flattens the tree into
 * its SavedProduct leaves for BillingData's id index.
 */
package app;


import android.util.Log;

import app.listeners.RunnableSetNotifier;

import com.google.android.play.core.appupdate.ObservableValue;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class ProductPackage extends ProductBase {
    public final String name;
    public final ProductBase[] products;

    public ProductPackage(String name, ProductBase[] products) {
        this.name = name;
        this.products = products;
        ObservableValue purchasedState = this.purchased;
        Boolean sp = Boolean.FALSE;
        ProductBase[] pb = this.products;
        int p = pb.length;

        // An empty array leaves the flag false.
        for (int pi = 0; pi < p; ++pi) {
            ProductBase pbl = pb[pi];
            if ((Boolean) pbl.purchased.k()) {
                sp = Boolean.TRUE;
                break;
            }

            sp = Boolean.FALSE;
        }

        purchasedState.o(sp);
        ProductBase[] productsArr = this.products;

        for (ProductBase product : productsArr) {
            ObservableValue temp = product.purchased;
            RunnableSetNotifier notifier = (RunnableSetNotifier) temp.d;
            // Kind 0 makes the listener recompute this package's flag from its children.
            ProductCallback listener = new ProductCallback(this, 0);
            notifier.add(listener);
        }
    }

    @Override
    public final boolean attach(BillingData billingData) {
        Intrinsics.checkNotNullParameter(billingData, "billingData");
        ProductBase[] productsArr = this.products;
        boolean shouldInit = false;

        // product.attach runs before the ||, so every child is attached; the result is true if any
        // child started a details query at once.
        for (ProductBase product : productsArr) {
            if (product.attach(billingData) || shouldInit) {
                shouldInit = true;
            } else {
                shouldInit = false;
            }
        }
        if (shouldInit) {
            Log.d("ProductPackage", "Product " + name + " init");
        }
        return shouldInit;
    }

    @Override
    public final void detach(BillingData billingData) {
        Intrinsics.checkNotNullParameter(billingData, "billingData");
        ProductBase[] productsArr = this.products;
        for (ProductBase product : productsArr) {
            product.detach(billingData);
        }
    }

    public final ArrayList<SavedProduct> getStoredProducts() {
        ArrayList<SavedProduct> foundProducts = new ArrayList<SavedProduct>(0);
        ProductBase[] prods = this.products;
        int products = prods.length;

        // Leaves are collected depth first in array order, and children that are neither
        // SavedProduct nor ProductPackage are skipped.
        for (int pi = 0; pi < products; ++pi) {
            ProductBase product = prods[pi];
            if (product instanceof SavedProduct) {
                foundProducts.add((SavedProduct)product);
            } else if (product instanceof ProductPackage) {
                foundProducts.addAll(((ProductPackage) product).getStoredProducts());
            }
        }
        return foundProducts;
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }
}

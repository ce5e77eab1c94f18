/*
 * A concrete SavedProduct that adds nothing and passes its arguments straight to the parent.
 */
package app;

import android.content.SharedPreferences;

public final class PreferenceProduct extends SavedProduct {
    public PreferenceProduct(SharedPreferences sharedPreferences, String productId, String productType) {
        super(sharedPreferences, productId, productType);
    }
}

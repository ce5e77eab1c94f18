package app;

import android.content.Context;

import com.android.billingclient.api.b_2;

import kotlin.jvm.functions.Function0;

/**
 * BillingData's lazy values: kind 0 its preferences (file named by cacheKey), kind 1 its billing client, which
 * reports purchase updates to the BillingData.
 */
public final class Data implements Function0<Object> {
    public final BillingData owner;
    public final int kind;

    public Data(BillingData owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 0) {
            return owner.context.getSharedPreferences(owner.cacheKey, Context.MODE_PRIVATE);
        }
        return new b_2(owner.context, owner);
    }
}

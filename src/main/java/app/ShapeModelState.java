package app;

import android.util.Log;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.b_2;
import com.android.billingclient.api.j_2;

/**
 * BillingData's connection listener: once the client is set up, the data is marked ready (which runs the
 * product queries waiting on readyFlag) and the owned subscriptions and one-time products are asked for.
 * A failed or lost connection leaves it not ready, so that startConnection may try again.
 */
public final class ShapeModelState implements BillingClientStateListener {
    public final BillingData owner;

    public ShapeModelState(BillingData owner) {
        this.owner = owner;
    }

    @Override
    public void onBillingSetupFinished(j_2 billingResult) {
        owner.setupStarted.o(Boolean.FALSE);
        if (billingResult.a != b_2.OK) {
            Log.w("BillingData", "Client setup failed: " + billingResult);
            return;
        }
        Log.d("BillingData", "Client is ready");
        owner.readyFlag.o(Boolean.TRUE);
        b_2 client = owner.getBillingClient();
        client.queryPurchasesAsync("subs", owner);
        client.queryPurchasesAsync("inapp", owner);
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.w("BillingData", "Client disconnected");
        owner.readyFlag.o(Boolean.FALSE);
        owner.setupStarted.o(Boolean.FALSE);
    }
}

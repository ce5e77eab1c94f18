package tasks;

import app.BillingData;

/**
 * Work posted to the main looper; kind 29: BillingData asks for its billing connection once it is made.
 */
public final class MainThreadTask implements Runnable {
    public final int kind;
    public final Object owner;

    public MainThreadTask(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        BillingData billingData = (BillingData) owner;
        billingData.connected = true;
        billingData.startConnection();
    }
}

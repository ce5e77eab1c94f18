package tasks;

import android.content.Context;

import app.billing.AppFlags;

/**
 * Stores how many rewarded ads were watched towards unlocking a paid pack (the count that
 * AppFlags.getUnlockCount reads), then runs the callback when it is a Runnable. Posted by
 * PaidPack.refreshUnlockProgress.
 */
public final class ProgressTask implements Runnable {
    public final Context context;
    public final String packName;
    public final int count;
    public final Object callback;
    public final int kind;

    public ProgressTask(Context context, String packName, int count, Object callback, int kind) {
        this.context = context;
        this.packName = packName;
        this.count = count;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        AppFlags.getPreferences(context).edit().putInt("unlock_count_" + packName, count).apply();
        if (callback instanceof Runnable) {
            ((Runnable) callback).run();
        }
    }
}

// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads, not served by Maven Central): not an SDK class; the
// stand-ins' shared helpers: every listener call is posted to the main looper, as the SDK calls its listeners
// on the main thread, and a "blank ad" is a plain View.
package com.yandex.mobile.ads.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public final class MainThread {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThread() {
    }

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    /** Covers the activity with a blank full-screen view (the shown ad) and returns it. */
    public static View cover(Activity activity) {
        View blank = new View(activity);
        blank.setClickable(true);
        activity.addContentView(blank, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return blank;
    }

    public static void uncover(View blank) {
        if (blank != null && blank.getParent() instanceof ViewGroup) {
            ((ViewGroup) blank.getParent()).removeView(blank);
        }
    }
}

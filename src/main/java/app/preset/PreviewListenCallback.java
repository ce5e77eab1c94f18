/*
 * Logs how long a pack preview was listened to, as one of four analytics buckets. The time runs
 * from the start time given at construction to the moment invoke runs, and the argument to invoke
 * is ignored.
 */
package app.preset;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

import kotlin.jvm.functions.Function1;

import android.content.Context;

import com.calnebex.jampad.components.packview.PackView;

import app.analytics.AdTracker;
import app.analytics.AnalyticsEvent;

public final class PreviewListenCallback implements Function1 {
    public final long startTime;
    public final PackView view;

    public PreviewListenCallback(long j, PackView packView) {
        this.startTime = j;
        this.view = packView;
    }

    @Override // lambdas.Lambda1
    public final Object invoke(Object obj) {
        long currentTimeMillis = System.currentTimeMillis() - this.startTime;
        AdTracker adTracker = AdTracker.INSTANCE;
        Context context = this.view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // The bounds are inclusive: 5000 ms logs the 5-second event, 7000 ms logs the 10-second
        // event, and anything over 15000 ms logs the longest bucket.
        if (currentTimeMillis <= 5000) {
            adTracker.logEvent(context, AnalyticsEvent.preview_listen_5_seconds);
        } else if (currentTimeMillis <= 10000) {
            adTracker.logEvent(context, AnalyticsEvent.preview_listen_10_seconds);
        } else if (currentTimeMillis <= 15000) {
            adTracker.logEvent(context, AnalyticsEvent.preview_listen_15_seconds);
        } else if (currentTimeMillis > 15000) {
            adTracker.logEvent(context, AnalyticsEvent.preview_listen_more_than_15_seconds);
        }
        return Unit.INSTANCE;
    }
}

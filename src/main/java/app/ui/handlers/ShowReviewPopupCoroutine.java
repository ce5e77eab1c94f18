package app.ui.handlers;

import android.content.Context;

import app.analytics.AdTracker;
import app.analytics.AnalyticsEvent;
import app.coroutines.Resumable;
import app.coroutines.internal.SuspendLambdaBase;
import app.functions.TwoArgFunction;
import app.lang.UnitValue;
import app.popup.AlertDialogWrapper;
import com.calnebex.jampad.activities.MenuActivity;

/**
 * Records the review-popup event, then shows the popup from viewModelLazy over the tutorial
 * layout, passing 17. It never suspends.
 */
public final class ShowReviewPopupCoroutine extends SuspendLambdaBase implements TwoArgFunction {
    public final MenuActivity activity;

    @Override
    public final Object invokeSuspend(Object result) {
        AdTracker tracker = AdTracker.INSTANCE;
        MenuActivity menuActivity = this.activity;
        Context applicationContext = menuActivity.getApplicationContext();
        // Tracking happens before show, so the event is recorded even if showing fails.
        tracker.track(applicationContext, AnalyticsEvent.popup_review_showed);
        ((AlertDialogWrapper) menuActivity.viewModelLazy.getValue()).show(menuActivity.getTutorialLayout(), 17);
        return UnitValue.INSTANCE;
    }

    public ShowReviewPopupCoroutine(MenuActivity menuActivity, Resumable continuation) {
        super(2, continuation);
        this.activity = menuActivity;
    }

    @Override
    public final Resumable create(Object obj, Resumable continuation) {
        return new ShowReviewPopupCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Builds a fresh instance for the continuation, runs it immediately and returns Unit.
        ShowReviewPopupCoroutine coroutine = (ShowReviewPopupCoroutine) create(scope, (Resumable) continuation);
        UnitValue unit = UnitValue.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }
}

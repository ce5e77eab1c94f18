/*
 * A coroutine body that logs the popup_review_showed event and then shows the menu's review popup
 * centered over the tutorial layout. invoke copies it through create with the same activity and
 * the new continuation and runs invokeSuspend at once. Nothing suspends, so the popup has been
 * asked to show when invoke returns Unit.
 */
package app.ui.handlers;

import android.content.Context;
import android.view.Gravity;

import app.analytics.AdTracker;
import app.analytics.AnalyticsEvent;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.dialog.AlertDialogWrapper;
import com.calnebex.jampad.activities.MenuActivity;

public final class ShowReviewPopupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MenuActivity activity;

    @Override
    public final Object invokeSuspend(Object result) {
        AdTracker tracker = AdTracker.INSTANCE;
        MenuActivity menuActivity = this.activity;
        Context applicationContext = menuActivity.getApplicationContext();
        tracker.track(applicationContext, AnalyticsEvent.popup_review_showed);
        ((AlertDialogWrapper) menuActivity.viewModelLazy.getValue()).show(menuActivity.getTutorialLayout(), Gravity.CENTER);
        return Unit.INSTANCE;
    }

    public ShowReviewPopupCoroutine(MenuActivity menuActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = menuActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowReviewPopupCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ShowReviewPopupCoroutine coroutine = (ShowReviewPopupCoroutine) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }
}

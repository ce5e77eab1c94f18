package app.ui.handlers;

import android.util.Log;

import app.analytics.AdTracker;
import app.analytics.AnalyticsEvent;
import app.completion.CompletionListener;
import app.completion.PendingTask;
import app.popup.AlertDialogWrapper;
import app.popup.DialogBuilder;
import com.calnebex.jampad.activities.MenuActivity;

public final class ReviewFlowCompleteListener implements CompletionListener {
    public final MenuActivity activity;
    public final AlertDialogWrapper popup;

    public ReviewFlowCompleteListener(MenuActivity menuActivity, AlertDialogWrapper popup) {
        this.activity = menuActivity;
        this.popup = popup;
    }

    /**
     * The task's outcome is not checked. The event is tracked and the popup dismissed whether the
     * flow succeeded or failed.
     */
    @Override
    public final void onComplete(PendingTask task) {
        int i = MenuActivity.initialPage;
        MenuActivity menuActivity = this.activity;
        DialogBuilder dialog = this.popup;
        AdTracker.INSTANCE.track(menuActivity, AnalyticsEvent.review_flow_showed);
        Log.d("ReviewFlow", "Review flow completed");
        dialog.dismiss();
    }
}

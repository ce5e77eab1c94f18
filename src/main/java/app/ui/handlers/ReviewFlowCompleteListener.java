/*
 * Runs when the in-app review flow ends, whether or not the task succeeded. It logs the
 * review_flow_showed event with AdTracker, writes a debug log line and dismisses the popup it was
 * given. The task's result is never read.
 */
package app.ui.handlers;

import android.util.Log;

import app.analytics.AdTracker;
import app.analytics.AnalyticsEvent;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import app.dialog.AlertDialogWrapper;
import com.calnebex.jampad.activities.MenuActivity;

public final class ReviewFlowCompleteListener implements OnCompleteListener<Void> {
    public final MenuActivity activity;
    public final AlertDialogWrapper popup;

    public ReviewFlowCompleteListener(MenuActivity menuActivity, AlertDialogWrapper popup) {
        this.activity = menuActivity;
        this.popup = popup;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        int i = MenuActivity.initialPage;
        MenuActivity menuActivity = this.activity;
        AlertDialogWrapper dialog = this.popup;
        AdTracker.INSTANCE.track(menuActivity, AnalyticsEvent.review_flow_showed);
        Log.d("ReviewFlow", "Review flow completed");
        dialog.dismiss();
    }
}

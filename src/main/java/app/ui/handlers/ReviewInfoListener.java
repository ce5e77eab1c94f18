package app.ui.handlers;

import app.completion.CompletionListener;
import app.completion.PendingTask;
import com.google.android.play.core.review.ReviewInfo;
import com.calnebex.jampad.activities.MenuActivity;

public final class ReviewInfoListener implements CompletionListener {
    public final MenuActivity activity;

    public ReviewInfoListener(MenuActivity menuActivity) {
        this.activity = menuActivity;
    }

    @Override
    public final void onComplete(PendingTask task) {
        int i = MenuActivity.initialPage;
        MenuActivity menuActivity = this.activity;
        // A failed request stores null and drops any earlier ReviewInfo, so reviewInfo must be
        // null-checked before use.
        menuActivity.reviewInfo = task.isSuccessful() ? (ReviewInfo) task.getResult() : null;
    }
}

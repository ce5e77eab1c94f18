/*
 * Stores the ReviewInfo from a finished request on the MenuActivity when the task succeeded, and
 * null otherwise, so a failed request also clears any info kept from before.
 */
package app.ui.handlers;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.calnebex.jampad.activities.MenuActivity;

public final class ReviewInfoListener implements OnCompleteListener {
    public final MenuActivity activity;

    public ReviewInfoListener(MenuActivity menuActivity) {
        this.activity = menuActivity;
    }

    @Override
    public final void onComplete(Task task) {
        int i = MenuActivity.initialPage;
        MenuActivity menuActivity = this.activity;
        menuActivity.reviewInfo = task.isSuccessful() ? (ReviewInfo) task.getResult() : null;
    }
}

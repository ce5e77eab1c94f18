package app.ui.handlers;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

import app.dialog.AlertDialogWrapper;

/** A failed in-app review flow: logged, and (kind 1) the rating dialog is closed. */
public final class ReviewFlowFailureListener implements OnFailureListener {
    public final int kind;
    public final AlertDialogWrapper dialog;

    public ReviewFlowFailureListener(int kind, AlertDialogWrapper dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Exception e) {
        Log.e("ReviewFlow", "Review flow failed", e);
        if (kind == 1) dialog.dismiss();
    }
}

/*
 * Routes clicks on the main screen to one action, chosen by a mode fixed at construction. The
 * dialog and menu modes get their builder from the activity and show it anchored at the clicked
 * view. Mode 2 has no case of its own, so it falls into the default branch with any other value.
 * That branch logs the skip, turns off the tutorial flag, resets the tutorial controller and
 * dismisses the layout's bubbles.
 */
package app.ui.handlers;

import android.content.Context;
import android.view.View;

import app.analytics.AdTracker;
import app.analytics.AnalyticsEvent;
import app.billing.AppFlags;
import app.databinding.ActivityMainBinding;
import app.dialog.AlertDialogWrapper;
import app.dialog.DialogBuilder;
import app.tutorial.TutorialController;

import com.calnebex.jampad.activities.MainActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Mode 0 shows the footer dialog, 1 shows the header dialog, 3 shows the editor's menu, and any
 * other value skips the tutorial.
 */
public final class MainActivityClickListener implements View.OnClickListener {

    /**
     * Fixed at construction; it picks one of the switch branches on every click.
     */
    public final int mode;
    public final MainActivity activity;

    public MainActivityClickListener(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        MainActivity mainActivity = this.activity;

        switch (mode) {
            case 0: {
                MainActivity.Companion companion = MainActivity.Companion;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // The dialog is read from lazyFooter.getValue() on each click. checkNotNull then
                // throws if the click supplies no view, so a dialog is never shown without an
                // anchor.
                AlertDialogWrapper dialogFooterDialog =
                        (DialogBuilder) mainActivity.lazyFooter.getValue();
                Intrinsics.checkNotNull(view);
                dialogFooterDialog.showAt(view, 48);
                break;
            }
            case 1: {
                MainActivity.Companion companion2 = MainActivity.Companion;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Same steps as mode 0, but with the dialog from lazyFirst.
                AlertDialogWrapper presetDialog =
                        (DialogBuilder) mainActivity.lazyFirst.getValue();
                Intrinsics.checkNotNull(view);
                presetDialog.showAt(view, 48);
                break;
            }
            case 3: {
                // The menu: render, export, import and clear (MenuButtonClickListener 0..3)
                ((DialogBuilder) mainActivity.lazyMenu.getValue()).showAt(view, 48);
                break;
            }
            default: {
                // Skip the tutorial
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                MainActivity.Companion companion3 = MainActivity.Companion;
                AdTracker adTracker = AdTracker.INSTANCE;
                Context applicationContext =
                        mainActivity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                // The skip is logged with the application context, not the activity, before any
                // tutorial state changes.
                adTracker.logEvent(applicationContext,
                        AnalyticsEvent.main_tutorial_skip);
                // After the flag is cleared, the layout callback in MainActivityCallback mode 0
                // skips its tutorial adjustments, and later flag checks treat the tutorial as off.
                AppFlags.flagTutorial.set(false);
                ActivityMainBinding binding = mainActivity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TutorialController tutorialController =
                        binding.mainLayout.getTutorialSteps();
                // A null controller only skips the reset; the bubbles are still dismissed below.
                if (tutorialController != null) {
                    tutorialController.reset();
                }
                ActivityMainBinding binding2 = mainActivity.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding2
                        .mainLayout.dismissBubbles(true);
                break;
            }
        }
    }
}

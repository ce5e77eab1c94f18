/*
 * Runs an agreement screen that inflates its layout, checks that each required child view is
 * present, and builds an AgreementBinding that the other methods use. onCreate makes the views fly
 * in one after another and attaches AgreementClickListener with action indices 0 to 3 to the back,
 * next, agree and notice views. startButtonPulse keeps the agree button pulsing through a
 * repeating coroutine job held in pulseJob; onPause cancels that job and onResume starts it again.
 * onResume also sends the user to MenuActivity when the setup flag is not set, copies the pack's
 * base file when it is missing, and shows the notice when showNotice is set.
 */
package com.calnebex.jampad.activities;

import util.EnumUtils;

import app.ui.handlers.AgreementClickListener;
import app.ui.handlers.AgreementPackCopyTask;
import app.ui.handlers.AnimatorSetJobKt;

import app.billing.AppFlags;
import app.billing.PackCatalog;

import app.pack.sync.BasePackActivity;
import app.pack.sync.ElasticInterpolator;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.y_2;

import com.facebook.internal.AppHelpers;
import com.google.android.gms.internal.ads.IntPreference;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.calnebex.core.components.font.AppFontButton;
import com.calnebex.core.components.font.AppFontTextView;
import com.calnebex.jampad.ext.Pack;

import kotlinx.coroutines.Job;

import kotlinx.coroutines.Dispatchers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;


import kotlinx.coroutines.CoroutineDispatcher;

import databinding.AgreementBinding;

import actions.ObjectAction;

public final class AgreementActivity extends BasePackActivity {
    /**
     * Passed to Toast.makeText as the duration in onResume, where 0 is the value of
     * Toast.LENGTH_SHORT.
     */
    public static final int ZERO = 0;
    // Read by AgreementClickListener before each action; it holds no state.
    public static final int initTrigger = 0;
    /**
     * Only read here, in onResume: while it is true, every resume shows the toast again and makes
     * noticeView visible. This class never assigns it.
     */
    public boolean showNotice;
    /**
     * Null means no pulse is running. startButtonPulse replaces it, onPause cancels it and sets it
     * to null, and onResume starts a new pulse only while it is null.
     */
    public Job pulseJob;
    /**
     * Fixed when the activity is built, from PackCatalog.lastChancePack; onResume tests whether
     * its base file exists.
     */
    public final Pack pack;
    /**
     * Assigned only in onCreate, so startButtonPulse and onResume must not run before onCreate has
     * finished.
     */
    public AgreementBinding binding;

    public AgreementActivity() {
        super(true);
        PackCatalog.INSTANCE.getClass();
        this.pack = PackCatalog.lastChancePack;
    }

    /**
     * Copies an asset to a file in 16 KB chunks. Both streams are closed on success and on
     * failure, the output stream before the input stream. An IOException is only recorded to
     * Crashlytics, so the caller cannot tell that the copy failed; a partly written file is
     * deleted.
     */
    public static void copyAssetToFile(AgreementActivity agreementActivity, String str, File file) {
        try {
            InputStream inputStreamOpen = agreementActivity.getAssets().open(str);
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[16384];
                    while (true) {
                        int read = inputStreamOpen.read(buffer);
                        // read returns -1 at end of stream, which ends the loop; a return of 0
                        // also stops the copy.
                        if (read <= 0) {
                            break;
                        } else {
                            fileOutputStream.write(buffer, 0, read);
                        }
                    }
                } catch (Throwable copyError) {
                    EnumUtils.closeFinally(fileOutputStream, copyError);
                    throw copyError;
                }
                EnumUtils.closeFinally(fileOutputStream, null);
            } catch (Throwable outputError) {
                EnumUtils.closeFinally(inputStreamOpen, outputError);
                throw outputError;
            }
            EnumUtils.closeFinally(inputStreamOpen, null);
        } catch (IOException e) {
            // Only IOException reaches this point. Any other Throwable rethrown above leaves the
            // method without deleting the file.
            file.delete();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Each cycle runs about one second. AnimatorSet.setDuration gives all four animators 500 ms,
     * so the grow from 1.0 to 1.05 fills 0 to 500 ms. The shrink back to 1.0 waits out its 500 ms
     * start delay and then fills 500 to 1000 ms.
     */
    public final void startButtonPulse() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimatorOfFloat = ObjectAnimator.ofFloat(((AppFontButton) binding.agreeButton), "scaleX", 1.0f, 1.05f);
        ObjectAnimator objectAnimatorOfFloat2 = ObjectAnimator.ofFloat(((AppFontButton) binding.agreeButton), "scaleY", 1.0f, 1.05f);
        ObjectAnimator objectAnimatorOfFloat3 = ObjectAnimator.ofFloat(((AppFontButton) binding.agreeButton), "scaleX", 1.05f, 1.0f);
        ObjectAnimator objectAnimatorOfFloat4 = ObjectAnimator.ofFloat(((AppFontButton) binding.agreeButton), "scaleY", 1.05f, 1.0f);

        objectAnimatorOfFloat3.setInterpolator(new ElasticInterpolator(0.3d));
        objectAnimatorOfFloat4.setInterpolator(new ElasticInterpolator(0.3d));
        objectAnimatorOfFloat3.setStartDelay(500L);
        objectAnimatorOfFloat4.setStartDelay(500L);

        animatorSet.playTogether(objectAnimatorOfFloat, objectAnimatorOfFloat2, objectAnimatorOfFloat3, objectAnimatorOfFloat4);
        animatorSet.setDuration(500L);

        // Replays the pulse every 4 seconds after an initial 500 ms delay
        Job newJob = AppHelpers.launchRepeating(this, (scope, cont) -> AnimatorSetJobKt.animatorSetJob(animatorSet, cont),
                Dispatchers.getDefault(), 500L, 4000L);

        // The new job is launched first and the old one is cancelled afterwards, so calling this
        // twice leaves only the latest pulse running instead of two stacked ones.
        Job jobHandle = this.pulseJob;
        if (jobHandle != null) {
            jobHandle.cancel(null);
        }
        this.pulseJob = newJob;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(2131558429, null, false);
        // missingId is updated before each lookup. When a lookup comes back null, the chain of ifs
        // falls through to the throw at the end, which names the view that was not found.
        int missingId = 2131361951;
        AppFontButton agreeButton = (AppFontButton) y_2.q(view, 2131361951);
        if (agreeButton != null) {
            missingId = 2131361975;
            TextView bodyText = (TextView) y_2.q(view, 2131361975);
            if (bodyText != null) {
                missingId = 2131362311;
                AppFontButton backButton = (AppFontButton) y_2.q(view, 2131362311);
                if (backButton != null) {
                    missingId = 2131362393;
                    AppFontTextView noticeView = (AppFontTextView) y_2.q(view, 2131362393);
                    if (noticeView != null) {
                        missingId = 2131362454;
                        AppFontButton nextButton = (AppFontButton) y_2.q(view, 2131362454);
                        if (nextButton != null) {
                            missingId = 2131362540;
                            AppFontTextView titleView = (AppFontTextView) y_2.q(view, 2131362540);
                            if (titleView != null) {
                                // The inflated root must be a LinearLayout, otherwise this cast
                                // throws ClassCastException.
                                LinearLayout root = (LinearLayout) view;
                                this.binding = new AgreementBinding(root, agreeButton, bodyText, backButton,
                                        noticeView, nextButton, titleView, 14);
                                // Keeps the display awake for as long as this layout is shown.
                                root.setKeepScreenOn(true);
                                setContentView(root);

                                IntPreference launchCount = AppFlags.launchCount;
                                launchCount.b(launchCount.a() + 1);

                                ((AppFontButton) binding.backButton).setOnClickListener(new AgreementClickListener(this, 0));
                                ((AppFontButton) binding.nextButton).setOnClickListener(new AgreementClickListener(this, 1));

                                // The value is a dimension in pixels. The title starts that far
                                // above its place, while the body and back button start that far
                                // below; next, agree and notice use a fixed 150 px instead. Each
                                // view appears in turn: title at 300 ms, body at 600, back at 800,
                                // next at 1000, agree at 1200 and notice at 1400. Each fade lasts
                                // 500 ms and each slide 600 ms.
                                float translationYStart = getResources().getDimension(2131165269);

                                ((AppFontTextView) binding.titleView).setAlpha(0.0F);
                                ((AppFontTextView) binding.titleView).setTranslationY(-translationYStart);
                                ((AppFontTextView) binding.titleView).animate().setStartDelay(300L).alpha(1.0F)
                                        .setDuration(500L).start();
                                ((AppFontTextView) binding.titleView).animate().setInterpolator(new ElasticInterpolator(0.3d))
                                        .setStartDelay(300L).translationY(0.0F).setDuration(600L).start();

                                ((TextView) binding.bodyText).setTranslationY(translationYStart);
                                ((TextView) binding.bodyText).setAlpha(0.0F);
                                ((TextView) binding.bodyText).animate().alpha(1.0F).setDuration(500L)
                                        .setStartDelay(600L).start();
                                ((TextView) binding.bodyText).animate().setInterpolator(new ElasticInterpolator(0.2d))
                                        .setStartDelay(600L).translationY(0.0F).setDuration(600L).start();

                                ((AppFontButton) binding.backButton).setAlpha(0.0F);
                                ((AppFontButton) binding.backButton).setTranslationY(translationYStart);
                                ((AppFontButton) binding.backButton).animate().setStartDelay(800L).alpha(1.0F)
                                        .setDuration(500L).start();
                                ((AppFontButton) binding.backButton).animate().setInterpolator(new ElasticInterpolator(0.2d))
                                        .setStartDelay(800L).translationY(0.0F).setDuration(600L).start();

                                ((AppFontButton) binding.nextButton).setAlpha(0.0F);
                                ((AppFontButton) binding.nextButton).setTranslationY(150.0F);
                                ((AppFontButton) binding.nextButton).animate().setStartDelay(1000L).alpha(1.0F)
                                        .setDuration(500L).start();
                                ((AppFontButton) binding.nextButton).animate().setInterpolator(new ElasticInterpolator(0.2d))
                                        .setStartDelay(1000L).translationY(0.0F).setDuration(600L).start();

                                ((AppFontButton) binding.agreeButton).setAlpha(0.0F);
                                ((AppFontButton) binding.agreeButton).setTranslationY(150.0F);
                                ((AppFontButton) binding.agreeButton).animate().setStartDelay(1200L).alpha(1.0F)
                                        .setDuration(500L).start();
                                ((AppFontButton) binding.agreeButton).animate().setInterpolator(new ElasticInterpolator(0.2d))
                                        .setStartDelay(1200L).translationY(0.0F).setDuration(600L)
                                        .withEndAction(new ObjectAction(2, this)).start();

                                ((AppFontButton) binding.agreeButton).setOnClickListener(new AgreementClickListener(this, 2));

                                // When this branch is skipped, the notice keeps the visibility the
                                // layout gives it, but it still gets its click listener below.
                                // onResume can still reveal it when showNotice is set.
                                if (launchCount.a() > 3) {
                                    ((AppFontTextView) binding.noticeView).setAlpha(0.0F);
                                    ((AppFontTextView) binding.noticeView).setTranslationY(150.0F);
                                    // Alpha and offset are set before the view becomes visible, so
                                    // it never shows at full opacity in its final place before the
                                    // animation starts.
                                    binding.noticeView.setVisibility(View.VISIBLE);
                                    ((AppFontTextView) binding.noticeView).animate().setStartDelay(1400L).alpha(1.0F)
                                            .setDuration(500L).start();
                                    ((AppFontTextView) binding.noticeView).animate().setInterpolator(new ElasticInterpolator(0.2d))
                                            .setStartDelay(1400L).translationY(0.0F).setDuration(600L).start();
                                }
                                ((AppFontTextView) binding.noticeView).setOnClickListener(new AgreementClickListener(this, 3));
                                // Return on success so that the missing-view throw below runs only
                                // when some lookup failed.
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Turns the id of the failed lookup into its resource name for the exception message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cancelling and clearing the job here lets onResume see null and restart the pulse when
        // the screen comes back.
        Job jobHandle = this.pulseJob;
        if (jobHandle != null) {
            jobHandle.cancel(null);
        }
        this.pulseJob = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        boolean setupDone = AppFlags.setupFlag.isSet();
        // Without setup, the activity hands over to MenuActivity and finishes. The return skips
        // the copy, the pulse and the notice for this resume.
        if (!setupDone) {
            startActivity(new Intent(this, MenuActivity.class));
            finish();
            return;
        }
        // The copy task runs on the main dispatcher and is started only while the pack's base file
        // does not exist.
        if (!pack.baseFile.getFile(this).exists()) {
            CoroutineDispatcher dispatcher = Dispatchers.getDefault();
            AppHelpers.launch(this, Dispatchers.getMain(), new AgreementPackCopyTask(this,
                    null));
        }
        // Restarts the pulse after onPause cleared it, and on the first resume after onCreate.
        if (this.pulseJob == null) {
            startButtonPulse();
        }
        // Shows the toast and makes the notice visible without its entrance animation.
        if (this.showNotice) {
            Toast.makeText(getApplicationContext(), getString(2131951752),
                    ZERO).show();
            binding.noticeView.setVisibility(View.VISIBLE);
        }
    }
}

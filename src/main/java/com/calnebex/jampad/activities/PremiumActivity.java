/*
 * Runs the premium-subscription paywall, showing week, month and year prices and a purchase button
 * that pulses. onCreate binds the layout, logs that the screen was shown, and wires the close
 * button, the plan selector, the purchase button and back handling. It also decides whether a
 * trial offer applies. When subscription product details have not loaded yet, it registers a
 * listener for them. Price refreshes all go through ActionRunnable(6) on the UI thread, whether
 * they start from onResume or onPackageUpdated. The pulse runs as a repeating job that onResume
 * starts and that onPause and onDestroy cancel.
 */
package com.calnebex.jampad.activities;

import callbacks.SubscriptionCallback;

import app.ProductListener;
import app.ProductPackage;

import app.billing.AppFlags;
import app.billing.SubscriptionProducts;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import app.core.SwitchCallback;

import app.listeners.ListenerSet;

import app.pack.sync.BasePackActivity;
import app.pack.sync.ElasticInterpolator;

import app.tasks.AppContextHolder;

import app.ui.handlers.PremiumAnimationCoroutine;
import app.ui.handlers.PremiumClickListener;

import androidx.activity.OnBackPressedDispatcher;

import app.actions.ActionRunnable;

import app.analytics.AdTracker;
import app.analytics.AnalyticsEvent;

import kotlin.jvm.internal.Intrinsics;

import app.bindings.PremiumBinding;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.ScreenBackCallback;
import androidx.recyclerview.widget.y_2;

import com.facebook.internal.AppHelpers;
import com.calnebex.core.components.FontTextView;
import com.calnebex.core.components.font.AppFontButton;
import com.calnebex.core.components.font.AppFontTextView;
import com.calnebex.jampad.JamPad;
import com.calnebex.jampad.components.PacksBackground;
import com.calnebex.jampad.components.SelectorLinearLayout;

public final class PremiumActivity extends BasePackActivity implements ProductListener {
    public static final int DEFAULT_MODE;
    // Read by PremiumClickListener before each action; it holds no state.
    public static final int initTrigger = 0;
    /**
     * True only when the intro offer flag is on and fewer than two purchases are on record. For
     * example, one past purchase still qualifies and two do not.
     */
    public boolean isTrialEligible;
    /**
     * Assigned in onCreate once every required view has been found. refreshOffers checks it for
     * null, and the other methods throw if it is unset.
     */
    public PremiumBinding binding;
    /**
     * The repeating pulse job. onResume replaces it, and onPause and onDestroy cancel it and set
     * it back to null.
     */
    public Job animationJob;
    /**
     * Added to the product-details listeners only if the details were missing in onCreate, and
     * removed in onDestroy either way.
     */
    public final SubscriptionCallback subscriptionListener = new SubscriptionCallback(4, this);

    static {
        DEFAULT_MODE = 0;
    }

    public PremiumActivity() {
        super(true);
    }

    /**
     * Reads the subscription products held by the application object, with fresh state on each
     * call, including the week, month and year offers used by refreshOffers.
     */
    public static SubscriptionProducts getSubscriptionState() {
        Context context = JamPad.appContext;
        return AppContextHolder.getApp().subscriptions;
    }

    @Override
    public final void onPackageUpdated(ProductPackage productPackage) {
        runOnUiThread(new ActionRunnable(6, this));
    }

    /** ActionRunnable(6): shows the week, month and year prices of the current offers; the button is usable. */
    public final void refreshOffers() {
        // Calls that arrive before onCreate has set the binding are ignored instead of failing.
        if (binding != null) {
            SubscriptionProducts offers = getSubscriptionState();
            binding.offerPriceText.setText(offers.weekPremium.getPriceLabel());
            binding.priceText.setText(offers.monthPremium.getPriceLabel());
            ((FontTextView) binding.root.findViewById(2131362203)).setText(offers.yearPremium.getPriceLabel());
            // The purchase button is enabled only after prices have been written, which happens on
            // every refresh.
            binding.purchaseButton.setEnabled(true);
        }
    }

    @Override
    public final void finish() {
        super.finish();
        // Replaces the default closing transition with a fade.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater();
        // Each required child view is checked in turn, and missingId tracks the one being checked.
        // Some views are only checked for presence and not kept.
        View view = layoutInflater.inflate(2131558434, null, false);
        // Id reported when a required child view is missing from the layout.
        int missingId = 2131361921;
        AppFontTextView titleText = (AppFontTextView) y_2.q(view, 2131361921);
        if (titleText != null) {
            missingId = 2131362007;
            View divider = y_2.q(view, 2131362007);
            if (divider != null) {
                missingId = 2131362202;
                FontTextView priceText = (FontTextView) y_2.q(view, 2131362202);
                if (priceText != null) {
                    missingId = 2131362203;
                    if ((FontTextView) y_2.q(view, 2131362203) != null) {
                        missingId = 2131362282;
                        if ((PacksBackground) y_2.q(view, 2131362282) != null) {
                            missingId = 2131362308;
                            if ((LinearLayout) y_2.q(view, 2131362308) != null) {
                                missingId = 2131362313;
                                ProgressBar progressBar = (ProgressBar) y_2.q(view, 2131362313);
                                if (progressBar != null) {
                                    missingId = 2131362374;
                                    if ((AppFontTextView) y_2.q(view, 2131362374) != null) {
                                        missingId = 2131362378;
                                        SelectorLinearLayout planSelector = (SelectorLinearLayout) y_2.q(view, 2131362378);
                                        if (planSelector != null) {
                                            missingId = 2131362436;
                                            AppFontButton purchaseButton = (AppFontButton) y_2.q(view, 2131362436);
                                            if (purchaseButton != null) {
                                                missingId = 2131362477;
                                                if ((AppFontTextView) y_2.q(view, 2131362477) != null) {
                                                    missingId = 2131362479;
                                                    ImageButton closeButton = (ImageButton) y_2.q(view, 2131362479);
                                                    if (closeButton != null) {
                                                        missingId = 2131362503;
                                                        FontTextView infoText = (FontTextView) y_2.q(view, 2131362503);
                                                        if (infoText != null) {
                                                            missingId = 2131362538;
                                                            FontTextView offerText = (FontTextView) y_2.q(view, 2131362538);
                                                            if (offerText != null) {
                                                                missingId = 2131362539;
                                                                FontTextView offerPriceText = (FontTextView) y_2.q(view,
                                                                        2131362539);
                                                                if (offerPriceText != null) {
                                                                    missingId = 2131362547;
                                                                    FontTextView footerText = (FontTextView) y_2.q(view,
                                                                            2131362547);
                                                                    if (footerText != null) {
                                                                        missingId = 2131362548;
                                                                        if ((FontTextView) y_2.q(view, 2131362548)
                                                                                != null) {
                                                                            RelativeLayout root;
                                                                            // The root is a RelativeLayout and is passed to the
                                                                            // binding along with the views found above.
                                                                            binding = new PremiumBinding(root = (RelativeLayout) view,
                                                                                    titleText, divider, priceText, progressBar,
                                                                                    planSelector, purchaseButton, closeButton,
                                                                                    infoText, offerText, offerPriceText,
                                                                                    footerText);
                                                                            Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                                                                            root.setKeepScreenOn(true);
                                                                            setContentView(root);
                                                                            Context context = JamPad.appContext;
                                                                            // Logs the screen-shown event unless the app reports
                                                                            // that analytics should be skipped.
                                                                            if (!AppContextHolder.shouldSkipAnalytics()) {
                                                                                AdTracker.INSTANCE.logEvent(this, AnalyticsEvent.subs_screen_showed);
                                                                            }
                                                                            PremiumBinding closeBinding = binding;
                                                                            if (closeBinding == null) {
                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                throw null;
                                                                            }
                                                                            PremiumClickListener closeListener = new PremiumClickListener(this, 0);
                                                                            closeBinding.titleCloseButton.setOnClickListener(closeListener);
                                                                            PremiumBinding actionBinding = binding;
                                                                            if (actionBinding == null) {
                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                throw null;
                                                                            }
                                                                            ImageButton titleCloseButton = actionBinding.titleCloseButton;
                                                                            Intrinsics.checkNotNullExpressionValue(titleCloseButton, "titleCloseButton");
                                                                            // The callback waits until the close button has been
                                                                            // laid out, so anything it does with the button's
                                                                            // size or position sees real values.
                                                                            AppHelpers.doOnLayout(new SwitchCallback(3, this), titleCloseButton);
                                                                            // Computed once per creation. Purchases made while
                                                                            // the screen is open do not change it.
                                                                            this.isTrialEligible = AppFlags.introOfferEnabled.get() && AppFlags.purchaseHistory.getValue().size() < 2;
                                                                            OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
                                                                            ScreenBackCallback backCallback = new ScreenBackCallback(this, 3);
                                                                            // Back presses go to this callback rather than the
                                                                            // default handling.
                                                                            dispatcher.addCallback(backCallback);
                                                                            PremiumBinding selectorBinding = binding;
                                                                            if (selectorBinding == null) {
                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                throw null;
                                                                            }
                                                                            PremiumClickListener selectListener = new PremiumClickListener(this, 1);
                                                                            selectorBinding.planSelector.setOnClickListener(selectListener);
                                                                            PremiumBinding purchaseBinding = binding;
                                                                            if (purchaseBinding == null) {
                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                throw null;
                                                                            }
                                                                            PremiumClickListener purchaseListener = new PremiumClickListener(this, 2);
                                                                            purchaseBinding.purchaseButton.setOnClickListener(purchaseListener);
                                                                            // If the details are already present, the refresh in
                                                                            // onResume is enough. Otherwise the listener waits
                                                                            // for them to arrive.
                                                                            if (AppContextHolder.getApp().subscriptions.productDetails.k() == null) {
                                                                                ((ListenerSet) AppContextHolder.getApp().subscriptions.productDetails.listeners).add(subscriptionListener);
                                                                            }
                                                                            // This is the only normal exit; reaching the lines
                                                                            // below means a view was missing.
                                                                            return;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The exception names the resource of the first view that could not be found.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Context context = JamPad.appContext;
        ((ListenerSet) AppContextHolder.getApp().subscriptions.productDetails.listeners).remove(subscriptionListener);
        Job job = this.animationJob;
        if (job != null) {
            job.cancel(null);
        }
        // Clearing the field means a later onDestroy or onResume never cancels a job twice.
        this.animationJob = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        Job job = this.animationJob;
        if (job != null) {
            job.cancel(null);
        }
        // Stops the pulse while the screen is not visible, and onResume starts a new one.
        this.animationJob = null;
    }

    /**
     * Refreshes the UI from the same runnable as onPackageUpdated, then builds a pulse for the
     * purchase button: it scales from 1.0 to 1.05 on both axes and springs back.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // Uses the same runnable as onPackageUpdated, so prices shown after a return to the screen
        // match the latest offers.
        runOnUiThread(new ActionRunnable(6, this));
        AnimatorSet animatorSet = new AnimatorSet();
        PremiumBinding growXBinding = binding;
        if (growXBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ObjectAnimator growX = ObjectAnimator.ofFloat(growXBinding.purchaseButton, "scaleX", new float[]{1.0F, 1.05F});
        PremiumBinding growYBinding = binding;
        if (growYBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ObjectAnimator growY = ObjectAnimator.ofFloat(growYBinding.purchaseButton, "scaleY", new float[]{1.0F, 1.05F});
        PremiumBinding shrinkXBinding = binding;
        if (shrinkXBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Animator shrinkX = ObjectAnimator.ofFloat(shrinkXBinding.purchaseButton, "scaleX", new float[]{1.05F, 1.0F});
        PremiumBinding shrinkYBinding = binding;
        if (shrinkYBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Animator shrinkY = ObjectAnimator.ofFloat(shrinkYBinding.purchaseButton, "scaleY", new float[]{1.05F, 1.0F});
        // Only the shrink animators get the elastic interpolator, so the springy motion applies to
        // the return to normal size.
        shrinkX.setInterpolator(new ElasticInterpolator(0.3));
        shrinkY.setInterpolator(new ElasticInterpolator(0.3));
        // Because setDuration(500) applies to every child, the grow runs from 0 to 500 ms and the
        // shrink from 500 to 1000 ms, giving one pulse of about a second.
        shrinkX.setStartDelay(500L);
        shrinkY.setStartDelay(500L);
        animatorSet.playTogether(growX, growY, shrinkX, shrinkY);
        animatorSet.setDuration(500L);
        // The set is handed to a new repeating coroutine on the default dispatcher, with the
        // values 500L and 2000L as the last two arguments.
        Job job = AppHelpers.launchRepeating(this, new PremiumAnimationCoroutine(this, animatorSet, null), Dispatchers.getDefault(), 500L, 2000L);
        Job previousJob = this.animationJob;
        if (previousJob != null) {
            // Cancelling any earlier job keeps a single pulse job running, even if onResume runs
            // twice without onPause in between.
            previousJob.cancel(null);
        }
        this.animationJob = job;
    }
}

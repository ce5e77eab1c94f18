/*
 * Shows a locked paid pack with its preview, name, tempo and store price, and lets the user unlock
 * it either by buying or by collecting a fixed number of ad views. onCreate builds the binding and
 * loads the pack and its stored unlock count. onResume then picks between two modes: progress
 * mode, where refreshUnlockProgress shows "count/limit", or countdown mode, driven by a coroutine
 * job that repeats every second. Each completed ad runs onDone, which adds one to the count; once
 * the count reaches MAX_LIMIT the pack is marked bought. The pack-state listener and the countdown
 * job are tied to the resume/pause cycle, so onCreate must run before either of them is used.
 */
package com.calnebex.jampad.activities;

import app.pack.PaidType;

import handlers.PackStateObserver;
import app.ui.handlers.PaidPackClickListener;
import app.ui.handlers.PaidPackCoroutineKt;

import app.billing.AppFlags;
import app.billing.ForegroundWatcher;
import app.billing.PackCatalog;

import ads.AdManager;

import app.analytics.AdTracker;
import app.analytics.AnalyticsPlacement;

import kotlin.jvm.internal.Intrinsics;

import app.pack.sync.BasePackActivity;
import app.pack.sync.BasePackStateActivity;

import navigation.NavigationAction;

import app.ui.common.ActivityRunnable;

import settings.FlagsConfig;

import tasks.ProgressTask;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.y_2;

import com.android.billingclient.api.l_2;
import com.android.billingclient.api.p_2;
import com.facebook.internal.AppHelpers;
import com.google.android.gms.internal.ads.PaidPackBinding;
import com.calnebex.core.components.font.AppFontTextView;
import com.calnebex.jampad.JamPad;
import com.calnebex.jampad.components.BlurPackImageFrameLayout;
import com.calnebex.jampad.components.TimeCounterLoader;
import com.calnebex.jampad.components.packview.PackView;
import com.calnebex.jampad.ext.Pack;

import kotlinx.coroutines.Job;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import app.tasks.AppContextHolder;

import app.listeners.RunnableSetNotifier;

public final class PaidPack extends BasePackStateActivity implements AnalyticsPlacement {
    /**
     * Set to true by onCreate once the screen's content view is in place.
     */
    public static boolean isShowing;
    /**
     * Both this field and flags refer to the same AppContextHolder instance.
     */
    public static final AppContextHolder DEFAULT_LIMITS = new AppContextHolder(12, 0);
    public static final AppContextHolder flags = DEFAULT_LIMITS;
    /**
     * The number of ad views needed to unlock a pack, either 6 or 10 depending on the ad-manager
     * flag read in the static block.
     */
    public static final int MAX_LIMIT;
    /**
     * Assigned only in onCreate, after every required child view has been found; each method that
     * reads it first throws if it is still unset.
     */
    public PaidPackBinding binding;
    /**
     * The catalog entry for this screen's pack name, loaded and prepared in onCreate.
     */
    public Pack pack;
    /**
     * Ad views counted so far for this pack. onCreate loads it from stored flags, onDone adds one
     * to it, and refreshUnlockProgress compares it with MAX_LIMIT.
     */
    public int usageCount;
    /**
     * The repeating job that drives countdown mode; it is started in onResume when ad unlocking is
     * off and cancelled in onPause.
     */
    public Job countdownJob;
    public final NavigationAction packCallback = new NavigationAction(5, this);
    public final ActivityRunnable packRunnable = new ActivityRunnable(5, this);
    /**
     * Registered on pack.paidState in onResume and removed in onPause, so it only receives
     * paid-state changes while the screen is in the foreground.
     */
    public final PackStateObserver packStateListener = new PackStateObserver(this, 1);
    /** A rewarded ad was watched (SwitchCallback(2)): one more towards MAX_LIMIT, stored and checked. */
    /** Ends the rewarded-ad countdown when no ad has shown in time. */
    public final app.callbacks.ActionCallback purchaseListener = new app.callbacks.ActionCallback(6, this);
    /**
     * Counts one finished ad and recomputes progress. For example, with MAX_LIMIT 10 and a count
     * of 9, the count becomes 10 and refreshUnlockProgress unlocks the pack.
     */
    public final Runnable onDone = () -> {
        usageCount++;
        refreshUnlockProgress();
    };

    static {
        // Touches the ad manager so it is initialised before the flag is read.
        AdManager instance = AdManager.INSTANCE;
        // Fixed once, when the class is loaded, so a change to the flag later on has no effect
        // until the process restarts.
        MAX_LIMIT = AdManager.isYandexEnabled() ? 6 : 10;
    }

    public PaidPack() {
        super(false, false);
    }

    /**
     * Leaves countdown mode: hides one view, stops the TimeCounterLoader so it stops ticking, and
     * shows again the view that onCreate wires to click listener 0.
     */
    public final void hideCountdown() {
        PaidPackBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The binding null check above means a call made before onCreate finishes fails with a
        // clear property name rather than a bare NullPointerException.
        binding.n.setVisibility(View.GONE);
        ((TimeCounterLoader) binding.o).stop();
        binding.i.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the pack's own activity with this screen's placement, currency and tutorial flag, then
     * closes the paywall so the back button does not return to it.
     */
    public final void launchPackAndFinish() {
        Pack pack = this.pack;
        if (pack == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pack");
            throw null;
        }
        // 48 is the default-arguments mask of the static launcher.
        BasePackActivity.startPackActivity(this, pack, getOpenPlacement(), getOpenCurrency(), isTutorial, false, 0L, 48);
        finish();
    }

    /**
     * Switches to progress mode, hiding the two views that countdown mode shows and showing the
     * other two, then writes the count as "label count/limit". For example, a count of 3 with a
     * limit of 10 ends in "3/10".
     */
    public final void refreshUnlockProgress() {
        PaidPackBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.p.setVisibility(View.GONE);
        binding.t.setVisibility(View.GONE);
        binding.f.setVisibility(View.VISIBLE);
        binding.c.setVisibility(View.VISIBLE);
        TextView progressLabel = (AppFontTextView) binding.b;
        // The label comes from a fresh string resource each time, not from the view's current
        // text, so repeated calls do not keep appending the counter.
        String label = getString(2131951774);
        int count = this.usageCount;
        int limit = MAX_LIMIT;
        progressLabel.setText(label + " " + count + "/" + limit);
        FlagsConfig config = AppFlags.config;
        String packName = getPackName();
        int unlockCount = this.usageCount;
        NavigationAction progressCallback = new NavigationAction(6, binding);
        // Hands the pack name, the current count and a callback bound to the binding to a task
        // posted on the shared handler; the task runs later, not inline.
        AppFlags.getHandler().post(new ProgressTask(this, packName, unlockCount, progressCallback, 1));
        // The check is >=, not ==, so a stored count that is already above the limit also unlocks
        // the pack.
        if (this.usageCount >= limit) {
            try {
                // Declares the checked exceptions thrown by the unlock calls below.
                if (false) {
                    throw (BadPaddingException) null;
                }
                if (false) {
                    throw (InvalidKeyException) null;
                }
                if (false) {
                    throw (NoSuchAlgorithmException) null;
                }
                if (false) {
                    throw (IOException) null;
                }
                if (false) {
                    throw (IllegalBlockSizeException) null;
                }
                if (false) {
                    throw (NoSuchPaddingException) null;
                }
                if (false) {
                    throw (InvalidAlgorithmParameterException) null;
                }
                // The steps run in this order: the purchase is logged, the pack is unlocked, the
                // time is recorded, and then paidState is set. If unlockPack throws, the later
                // steps are skipped and the pack keeps its old paid state.
                AdTracker.INSTANCE.logPackBought(this, getPackName());
                AppFlags.unlockPack(this, getPackName());
                AppFlags.lastUnlockTime.set(System.currentTimeMillis());
                Pack basePack = this.pack;
                if (basePack == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pack");
                    throw null;
                }
                // Setting BOUGHT notifies paidState's listeners; while the screen is resumed, that
                // includes packStateListener.
                basePack.paidState.setValue(PaidType.BOUGHT);
            } catch (BadPaddingException e) {
                // Each of these exceptions is only printed; none of them is passed on to the
                // caller.
                e.printStackTrace();
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (InvalidAlgorithmParameterException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final String getScreenName() {
        return "PaidPack";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The layout is inflated with no parent. Each required child is then looked up in turn,
        // and any that is missing leads to the exception at the end of the method.
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater();
        l_2 offerDetails = null;
        View view = layoutInflater.inflate(2131558433, null, false);
        // Id reported when a required child view is missing from the layout.
        int missingId = 2131361860;
        AppFontTextView progressLabel = (AppFontTextView) y_2.q(view, 2131361860);
        if (progressLabel != null) {
            missingId = 2131361862;
            ImageView progressIcon = (ImageView) y_2.q(view, 2131361862);
            if (progressIcon != null) {
                missingId = 2131361866;
                AppFontTextView headerText = (AppFontTextView) y_2.q(view, 2131361866);
                if (headerText != null) {
                    missingId = 2131361867;
                    AppFontTextView descriptionText = (AppFontTextView) y_2.q(view, 2131361867);
                    if (descriptionText != null) {
                        missingId = 2131361868;
                        LinearLayout progressLayout = (LinearLayout) y_2.q(view, 2131361868);
                        if (progressLayout != null) {
                            // The root view is also passed to the binding a second time as the
                            // blurred pack-image frame.
                            BlurPackImageFrameLayout root = (BlurPackImageFrameLayout) view;
                            AppFontTextView bpmText = (AppFontTextView) y_2.q(view, 2131361909);
                            if (bpmText != null) {
                                FrameLayout unlockButton = (FrameLayout) y_2.q(view, 2131361929);
                                if (unlockButton != null) {
                                    LinearLayout optionsLayout = (LinearLayout) y_2.q(view, 2131361982);
                                    if (optionsLayout != null) {
                                        FrameLayout buyButton = (FrameLayout) y_2.q(view, 2131362070);
                                        if (buyButton != null) {
                                            AppFontTextView buyText = (AppFontTextView) y_2.q(view, 2131362071);
                                            if (buyText != null) {
                                                ImageView buyIcon = (ImageView) y_2.q(view, 2131362072);
                                                if (buyIcon != null) {
                                                    LinearLayout countdownLayout = (LinearLayout) y_2.q(view, 2131362156);
                                                    if (countdownLayout != null) {
                                                        TimeCounterLoader loader = (TimeCounterLoader) y_2.q(view,
                                                                2131362157);
                                                        if (loader != null) {
                                                            ImageView countdownIcon = (ImageView) y_2.q(view, 2131362159);
                                                            if (countdownIcon != null) {
                                                                AppFontTextView priceText = (AppFontTextView) y_2.q(view,
                                                                        2131362277);
                                                                if (priceText != null) {
                                                                    PackView packView = (PackView) y_2.q(view, 2131362280);
                                                                    if (packView != null) {
                                                                        AppFontTextView nameText = (AppFontTextView) y_2.q(view,
                                                                                2131362432);
                                                                        if (nameText != null) {
                                                                            AppFontTextView countdownText = (AppFontTextView) y_2.q(view,
                                                                                    2131362475);
                                                                            if (countdownText != null) {
                                                                                this.binding = new PaidPackBinding(root, progressLabel, progressIcon,
                                                                                        headerText, descriptionText, progressLayout, root,
                                                                                        bpmText, unlockButton, optionsLayout, buyButton,
                                                                                        buyText, buyIcon, countdownLayout, loader,
                                                                                        countdownIcon, priceText, packView, nameText,
                                                                                        countdownText);
                                                                                Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                                                                                // Keeps the screen awake for as long as this layout
                                                                                // is shown.
                                                                                root.setKeepScreenOn(true);
                                                                                setContentView(root);
                                                                                isShowing = true;
                                                                                (this.pack = PackCatalog.INSTANCE.getPack(getPackName())).prepare();
                                                                                FlagsConfig config = AppFlags.config;
                                                                                // The stored count is read before the progress text
                                                                                // is built below, so the "count/limit" suffix
                                                                                // reflects earlier ad views.
                                                                                this.usageCount = AppFlags.getUnlockCount(this, getPackName());
                                                                                PaidPackBinding zg = this.binding;
                                                                                if (zg == null) {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                    throw null;
                                                                                }
                                                                                PackView packPreview = (PackView) zg.r;
                                                                                Pack pack = this.pack;
                                                                                if (pack == null) {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("pack");
                                                                                    throw null;
                                                                                }
                                                                                packPreview.setPack(pack);
                                                                                TextView packNameView = (AppFontTextView) zg.s;
                                                                                Pack basePack = this.pack;
                                                                                if (basePack == null) {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("pack");
                                                                                    throw null;
                                                                                }
                                                                                packNameView.setText(basePack.name);
                                                                                TextView bpmView = (AppFontTextView) zg.h;
                                                                                Object[] formatArgs = new Object[2];
                                                                                Pack bpmPack = this.pack;
                                                                                if (bpmPack == null) {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("pack");
                                                                                    throw null;
                                                                                }
                                                                                formatArgs[0] = bpmPack.getBpm();
                                                                                formatArgs[1] = "BPM";
                                                                                // Produces text such as "120 BPM" for a pack at 120
                                                                                // BPM.
                                                                                bpmView.setText(String.format("%d %s",
                                                                                        Arrays.copyOf(formatArgs, 2)));
                                                                                BlurPackImageFrameLayout blurLayout = (BlurPackImageFrameLayout) zg.g;
                                                                                Pack blurPack = this.pack;
                                                                                if (blurPack == null) {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("pack");
                                                                                    throw null;
                                                                                }
                                                                                blurLayout.setPack(blurPack);
                                                                                TextView progressView = (AppFontTextView) zg.b;
                                                                                // This appends to the text the layout already holds,
                                                                                // so it runs once here. Later updates go through
                                                                                // refreshUnlockProgress, which rebuilds the text
                                                                                // from the string resource.
                                                                                progressView.setText(progressView.getText() + " " + this.usageCount + "/" + MAX_LIMIT);
                                                                                TextView priceView = (AppFontTextView) zg.q;
                                                                                CharSequence text = priceView.getText();
                                                                                Pack pricedPack = this.pack;
                                                                                if (pricedPack == null) {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("pack");
                                                                                    throw null;
                                                                                }
                                                                                // Product details may not have loaded yet. In that
                                                                                // case, or when there is no offer, the price falls
                                                                                // back to "???" instead of failing.
                                                                                p_2 productDetails = (p_2) pricedPack.getMedia().productDetails.k();
                                                                                if (productDetails != null) {
                                                                                    offerDetails = productDetails.a();
                                                                                }
                                                                                String price;
                                                                                if (offerDetails == null || (price = offerDetails.a) == null) {
                                                                                    price = "???";
                                                                                }
                                                                                // The price is appended after the label text from
                                                                                // the layout, separated by a space.
                                                                                priceView.setText(text + " " + price);
                                                                                ((FrameLayout) zg.i)
                                                                                        .setOnClickListener(new PaidPackClickListener(this, 0));
                                                                                ((FrameLayout) zg.k)
                                                                                        .setOnClickListener(new PaidPackClickListener(this, 1));
                                                                                // A color of 0 is fully transparent, so the window
                                                                                // behind shows through around the layout.
                                                                                if (getWindow() != null) {
                                                                                    getWindow().getDecorView().setBackgroundColor(0);
                                                                                }
                                                                                // This is the only normal exit; every path that
                                                                                // reaches the code below is missing a view.
                                                                                return;
                                                                            }
                                                                            missingId = 2131362475;
                                                                        } else {
                                                                            missingId = 2131362432;
                                                                        }
                                                                    } else {
                                                                        missingId = 2131362280;
                                                                    }
                                                                } else {
                                                                    missingId = 2131362277;
                                                                }
                                                            } else {
                                                                missingId = 2131362159;
                                                            }
                                                        } else {
                                                            missingId = 2131362157;
                                                        }
                                                    } else {
                                                        missingId = 2131362156;
                                                    }
                                                } else {
                                                    missingId = 2131362072;
                                                }
                                            } else {
                                                missingId = 2131362071;
                                            }
                                        } else {
                                            missingId = 2131362070;
                                        }
                                    } else {
                                        missingId = 2131361982;
                                    }
                                } else {
                                    missingId = 2131361929;
                                }
                            } else {
                                missingId = 2131361909;
                            }
                        }
                    }
                }
            }
        }
        // Turns the id into its resource name, so the exception names the view that is missing.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        // Stopping the loader here releases its timer even if onPause has not already paused it.
        super.onDestroy();
        PaidPackBinding zg = this.binding;
        if (zg == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((TimeCounterLoader) zg.o).stop();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The foreground watcher and the countdown job are both stopped while the screen is
        // hidden.
        ForegroundWatcher.INSTANCE.pause();
        Job job = this.countdownJob;
        if (job != null) {
            // The job is cancelled but the field is kept. onResume replaces it only when it starts
            // a new one.
            job.cancel(null);
        }
        PaidPackBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((TimeCounterLoader) binding.o).pause();
        Pack basePack = this.pack;
        if (basePack == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pack");
            throw null;
        }
        ((RunnableSetNotifier) basePack.paidState.listeners).remove(packStateListener);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each resume begins with countdown mode hidden, before either mode is chosen below.
        hideCountdown();
        Pack basePack = this.pack;
        if (basePack == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pack");
            throw null;
        }
        ((RunnableSetNotifier) basePack.paidState.listeners).add(packStateListener);
        // With ad unlocking on, the screen shows progress toward MAX_LIMIT. Otherwise it shows the
        // opposite set of views and starts the repeating countdown coroutine.
        if (AppFlags.isAdUnlockEnabled()) {
            refreshUnlockProgress();
        } else {
            PaidPackBinding zg = this.binding;
            if (zg == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            zg.p.setVisibility(View.VISIBLE);
            zg.t.setVisibility(View.VISIBLE);
            zg.f.setVisibility(View.GONE);
            zg.c.setVisibility(View.GONE);
            kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object> coroutine =
                    (scope, continuation) -> PaidPackCoroutineKt.paidPackCoroutine(scope, zg, this, continuation);
            CoroutineDispatcher dispatcher = Dispatchers.getDefault();
            // The coroutine gets both the binding and this activity, and it runs on the main
            // dispatcher so it can update views.
            this.countdownJob = AppHelpers.launchRepeating(this, coroutine, Dispatchers.getMain(), 0L, 1000L);
        }
        Context context = JamPad.appContext;
        // A premium user skips the paywall and goes straight to the pack, which also finishes this
        // activity.
        if (AppContextHolder.getApp().isPremium()) {
            launchPackAndFinish();
        } else {
            hideCountdown();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing window focus, for example to a dialog or another window, also leaves countdown
        // mode.
        if (!hasFocus) {
            hideCountdown();
        }
    }
}

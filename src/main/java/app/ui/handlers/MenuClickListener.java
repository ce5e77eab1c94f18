/*
 * Handles clicks on menu and banner items, with one action chosen by a mode given at construction.
 * The actions clear stored consent data, show a premium offer or a premium-active toast, open
 * external pages, start the settings or search screens, or restart the tutorial by launching its
 * pack. Each action uses only the clicked view's context, where it needs one, and static app
 * state, so one instance can serve any view. Modes above 11 and negative modes do nothing.
 */
package app.ui.handlers;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import app.adapters.BannerViewHolder;
import app.analytics.AdTracker;
import app.analytics.AnalyticsEvent;
import app.billing.AppFlags;
import app.billing.AppUtils;
import app.billing.ConsentManager;
import app.billing.PackCatalog;
import app.pack.CachedFileGetter;
import com.calnebex.jampad.ext.Pack;
import app.tasks.AppContextHolder;

import com.google.android.gms.internal.ads.cx;
import com.calnebex.jampad.JamPad;
import com.calnebex.jampad.R;
import com.calnebex.jampad.activities.DownloadPack;
import com.calnebex.jampad.activities.LoadingActivity;
import com.calnebex.jampad.activities.SearchActivity;
import com.calnebex.jampad.activities.SettingsActivity;

import java.util.HashSet;

import t2.Y_2;
import t2.g_2;
import kotlin.jvm.internal.Intrinsics;

public final class MenuClickListener implements View.OnClickListener {

    /**
     * Fixed at construction. Modes 1, 3 and 10 run the same premium branch.
     */
    public final int mode;

    public MenuClickListener(int mode) {
        this.mode = mode;
    }
    @Override
    public final void onClick(View view) {
        Context context;
        Context context2;

        switch (mode) {
            case 0: {
                int ignored = SettingsActivity.defaultValue;
                Y_2 creditsCardView = ConsentManager.consentInformation;
                // With no consent information object, the click returns at once and nothing is
                // cleared.
                if (creditsCardView != null) {
                    // Clear the stored consent data
                    creditsCardView.c.c.set(null);
                    g_2 consentStore = creditsCardView.a;
                    // The set of written keys is handed to cx.u0 together with consentStore.a
                    // before it is emptied. Clearing it first would pass an empty set.
                    HashSet writtenKeys = consentStore.c;
                    cx.u0(consentStore.a, writtenKeys);
                    writtenKeys.clear();
                    // Six keys are removed in one editor batch and committed with apply().
                    consentStore.b.edit()
                            .remove("stored_info")
                            .remove("consent_status")
                            .remove("consent_type")
                            .remove("privacy_options_requirement_status")
                            .remove("is_pub_misconfigured")
                            .remove("written_values")
                            .apply();
                    // f is written while holding d's monitor, so the write is ordered with other
                    // code that synchronizes on d.
                    synchronized (creditsCardView.d) {
                        creditsCardView.f = false;
                    }
                    break;
                } else {
                    return;
                }
            }
            case 1: {
                AdTracker adTracker = AdTracker.INSTANCE;
                Context context3 = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
                // The banner click is logged before the premium check, so it is recorded for
                // premium users too.
                adTracker.logEvent(context3, AnalyticsEvent.ad_banner_clicked);
                Context context4 = JamPad.appContext;
                // Premium users get a toast saying premium is active. All other users get the
                // premium offer opened with the view's context.
                if (AppContextHolder.isPremium()) {
                    Toast.makeText(view.getContext(), "Premium is active", 0).show();
                    break;
                } else {
                    com.facebook.internal.AppHelpers.openPremiumOffer(view.getContext(), true);
                    break;
                }
            }
            case 2: {
                context2 = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                // Cases 2 and 6 to 9 differ only in the external address passed to
                // AppUtils.openUrl with the view's context.
                AppUtils.openUrl(context2,
                        "https://www.tiktok.com/@sampleapp_music_app");
                break;
            }
            case 3: {
                AdTracker adTracker2 = AdTracker.INSTANCE;
                Context context5 = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context5, "getContext(...)");
                adTracker2.logEvent(context5, AnalyticsEvent.ad_banner_clicked);
                Context context6 = JamPad.appContext;
                if (AppContextHolder.isPremium()) {
                    Toast.makeText(view.getContext(), "Premium is active", 0).show();
                    break;
                } else {
                    com.facebook.internal.AppHelpers.openPremiumOffer(view.getContext(), true);
                    break;
                }
            }
            case 4: {
                context = view.getContext();
                // The settings screen is started from the view's own context, with no extras.
                context.startActivity(
                        new Intent(view.getContext(), SettingsActivity.class));
                break;
            }
            case 5: {
                // Restart the tutorial and open its pack
                AppFlags.flagTutorial.set(true);
                AppFlags.tutorialStepFlag1.set(false);
                AppFlags.tutorialStepFlag2.set(false);
                AppFlags.tutorialStepFlag3.set(false);
                AppFlags.tutorialStepFlag4.set(false);
                AppFlags.tutorialStepFlag5.set(false);
                AppFlags.tutorialStepFlag6.set(false);
                Pack pack2 = PackCatalog.lastChancePack;
                Context context7 = view.getContext();
                Context context8 = view.getContext();
                CachedFileGetter cachedFileGetter = pack2.baseFile;
                Context context9 = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context9, "getContext(...)");
                // The screen is chosen by whether the pack's base file exists: if it exists,
                // LoadingActivity; if not, DownloadPack. Both get the pack name and isTutorial set
                // to true.
                Class cls = cachedFileGetter.getFileFrom(context9).exists() ?
                        LoadingActivity.class : DownloadPack.class;
                context7.startActivity(
                        new Intent(context8, cls).putExtra("pack", pack2.name)
                                .putExtra("isTutorial", true).addFlags(65536));
                break;
            }
            case 6: {
                context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                AppUtils.openUrl(context,
                        "https://play.google.com/store/apps/dev?id=DEVELOPER_ID");
                break;
            }
            case 7: {
                context2 = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                AppUtils.openUrl(context2,
                        "https://vk.com/sampleapp");
                break;
            }
            case 8: {
                context2 = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                AppUtils.openUrl(context2,
                        "https://www.instagram.com/sampleapp_official/");
                break;
            }
            case 9: {
                context2 = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                AppUtils.openUrl(context2,
                        "https://www.youtube.com/@sampleapp/featured");
                break;
            }
            case 10: {
                AdTracker adTracker3 = AdTracker.INSTANCE;
                Context context10 = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context10, "getContext(...)");
                adTracker3.logEvent(context10, AnalyticsEvent.ad_banner_clicked);
                Context context11 = JamPad.appContext;
                if (AppContextHolder.isPremium()) {
                    Toast.makeText(view.getContext(), "Premium is active", 0).show();
                    break;
                } else {
                    com.facebook.internal.AppHelpers.openPremiumOffer(view.getContext(), true);
                    break;
                }
            }
            case 11: {
                int ignored = BannerViewHolder.bannerIndex;
                Context context12 = view.getContext();
                Intent intent = new Intent(context12, SearchActivity.class)
                        .putExtra("page", 1);
                Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
                // From API 33, the fade animations are passed through ActivityOptions. Below that,
                // overridePendingTransition is called after the start; it exists only on Activity,
                // so a non-activity context gets the default transition.
                if (Build.VERSION.SDK_INT >= 33) {
                    context12.startActivity(intent,
                            ActivityOptions.makeCustomAnimation(context12, R.anim.fade_in_fast, R.anim.fade_out_fast).toBundle());
                } else {
                    context12.startActivity(intent);
                    if (context12 instanceof Activity) {
                        ((Activity) context12).overridePendingTransition(R.anim.fade_in_fast, R.anim.fade_out_fast);
                    }
                }
                break;
            }
            default: {
                break;
            }
        }
    }
}

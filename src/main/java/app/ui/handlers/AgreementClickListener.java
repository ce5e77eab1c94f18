/*
 * Click handler for the agreement screen, selected by action number. Actions 0 and 1 open the
 * privacy and terms pages through AppUtils.openUrl. Action 2 accepts the policies and starts the
 * tutorial with the activity's pack; any other value skips the tutorial and goes to the menu.
 * Accepting records the acceptance time in AppFlags and leaves the agreement screen open, while
 * skipping clears the tutorial flag and finishes the screen.
 */
package app.ui.handlers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.calnebex.jampad.activities.AgreementActivity;
import com.calnebex.jampad.activities.DownloadPack;
import com.calnebex.jampad.activities.LoadingActivity;
import com.calnebex.jampad.activities.MenuActivity;

import app.billing.AppFlags;
import app.billing.AppUtils;
import app.pack.Pack;
import app.analytics.AdTracker;
import app.analytics.AnalyticsEvent;
import kotlin.jvm.internal.Intrinsics;

public final class AgreementClickListener implements View.OnClickListener {
    public final int action;
    public final AgreementActivity agreementActivity;

    public AgreementClickListener(AgreementActivity agreementActivity, int i) {
        this.action = i;
        this.agreementActivity = agreementActivity;
    }

    @Override
    public final void onClick(View view) {
        AdTracker adTracker = AdTracker.INSTANCE;
        int i = this.action;
        AgreementActivity agreementActivity = this.agreementActivity;
        switch (i) {
            case 0:
                int i2 = AgreementActivity.initTrigger;
                Intrinsics.checkNotNullParameter(agreementActivity, "this$0");
                AppUtils.openUrl(agreementActivity, "https://vendor.example/privacy.html");
                return;
            case 1:
                int i3 = AgreementActivity.initTrigger;
                Intrinsics.checkNotNullParameter(agreementActivity, "this$0");
                AppUtils.openUrl(agreementActivity, "https://vendor.example/terms.html");
                return;
            case 2:
                int i4 = AgreementActivity.initTrigger;
                Intrinsics.checkNotNullParameter(agreementActivity, "this$0");
                Context applicationContext = agreementActivity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                // Acceptance is logged first and then stored in AppFlags.acceptedPoliciesAt as the
                // current wall-clock time in milliseconds.
                adTracker.track(applicationContext, AnalyticsEvent.app_accepted_policies);
                AppFlags.acceptedPoliciesAt.set(System.currentTimeMillis());
                Pack basePack = agreementActivity.pack;
                // The next screen depends on whether the pack's base file is already on disk:
                // present means LoadingActivity, missing means DownloadPack. Either one gets the
                // pack name and isTutorial set to true.
                agreementActivity.startActivity(new Intent(agreementActivity, basePack.baseFile.getFile(agreementActivity).exists() ? LoadingActivity.class : DownloadPack.class).putExtra("pack", basePack.name).putExtra("isTutorial", true).addFlags(65536));
                agreementActivity.overridePendingTransition(17432576, 17432577);
                // The agreement activity is not finished in this branch. showNotice is set on it
                // after the next screen has been started.
                agreementActivity.showNotice = true;
                return;
            default:
                int i5 = AgreementActivity.initTrigger;
                Intrinsics.checkNotNullParameter(agreementActivity, "this$0");
                Context applicationContext2 = agreementActivity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext2, "getApplicationContext(...)");
                adTracker.track(applicationContext2, AnalyticsEvent.pre_tutorial_skip);
                agreementActivity.startActivity(new Intent(agreementActivity, MenuActivity.class));
                agreementActivity.overridePendingTransition(17432576, 17432577);
                // The tutorial flag is cleared and the screen finished only after the menu has
                // been started.
                AppFlags.tutorialNeeded.set(false);
                agreementActivity.finish();
                return;
        }
    }
}

/*
 * Click handler for the about screen, with the branch chosen by the action number given at
 * construction. Action 0 closes the activity, 1 opens the app's store page, 2 opens the privacy
 * page, and any other value opens the terms page.
 */
package app.ui.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calnebex.jampad.activities.AboutActivity;

public final class AboutClickListener implements View.OnClickListener {
    public final int action;
    public final AboutActivity aboutActivity;

    public AboutClickListener(AboutActivity aboutActivity, int i) {
        this.action = i;
        this.aboutActivity = aboutActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        AboutActivity aboutActivity = this.aboutActivity;
        // Each link case builds a VIEW intent for a fixed URL and starts it from the stored
        // activity with an extra flag added. The about screen stays open behind the link, unlike
        // case 0, which finishes it.
        switch (i) {
            case 0:
                int i2 = AboutActivity.initTrigger;
                aboutActivity.finish();
                return;
            case 1:
                int i3 = AboutActivity.initTrigger;
                aboutActivity.getClass();
                aboutActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.example.jampad")).addFlags(268435456));
                return;
            case 2:
                int i4 = AboutActivity.initTrigger;
                aboutActivity.getClass();
                aboutActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://vendor.example/privacy.html")).addFlags(268435456));
                return;
            default:
                int i5 = AboutActivity.initTrigger;
                aboutActivity.getClass();
                aboutActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://vendor.example/terms.html")).addFlags(268435456));
                return;
        }
    }
}

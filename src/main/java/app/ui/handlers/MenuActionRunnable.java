/*
 * A single Runnable class whose type picks the action. Type 0 posts a type 1 copy to the UI
 * thread. Type 1 refreshes the menu pager adapter and the pack info. Any other type shows the menu
 * banner ad unless AppContextHolder.isTablet() is true. This lets type 0 be run from a background
 * thread while the view work of type 1 happens on the UI thread.
 */
package app.ui.handlers;

import android.content.Context;

import ads.AdManager;
import ads.AdType;
import app.tasks.AppContextHolder;
import com.calnebex.jampad.JamPad;
import com.calnebex.jampad.activities.MenuActivity;

public final class MenuActionRunnable implements Runnable {
    public final int type;
    public final MenuActivity activity;

    public MenuActionRunnable(MenuActivity menuActivity, int i) {
        this.type = i;
        this.activity = menuActivity;
    }

    @Override
    public final void run() {
        int type = this.type;
        MenuActivity activity = this.activity;
        switch (type) {
            case 0:
                {
                    int page = MenuActivity.initialPage;
                    activity.runOnUiThread(new MenuActionRunnable(activity, 1));
                    return;
                }
            case 1:
                {
                    int page = MenuActivity.initialPage;
                    activity.getPagerAdapter().refresh(activity);
                    activity.updatePackInfo();
                    return;
                }
            default:
                {
                    int page = MenuActivity.initialPage;
                    Context appContext = JamPad.appContext;
                    // Tablets get no menu banner; on other devices AdManager is passed a null
                    // third argument.
                    if (!AppContextHolder.isTablet()) {
                        AdManager.INSTANCE.show(AdType.BannerMenu, activity, null);
                    }
                    return;
                }
        }
    }
}

package com.google.android.material.datepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.calnebex.jampad.activities.MenuActivity;
import com.calnebex.jampad.activities.StartupActivity;
import com.calnebex.jampad.components.RenderPlayerItem;
import com.calnebex.jampad.ext.Pack;
import com.facebook.internal.AppHelpers;

import app.billing.AppFlags;
import app.billing.PackCatalog;
import app.databinding.ActivityMainBinding;
import app.pack.sync.BasePackActivity;

/**
 * The app's click listeners, one action per case id; target is what the action works on.
 */
public final class CaseClickListener implements View.OnClickListener {
    public final int id;
    public final Object target;

    public CaseClickListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 4: {
                // ModActivity: the copy is not the store's, so its action opens the app's store page.
                Activity activity = (Activity) this.target;
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + activity.getPackageName())));
                activity.finish();
                return;
            }
            case 5:
                // MainActivity: the whole play layout plays or stops, as its play button does.
                ((ActivityMainBinding) this.target).playButton.performClick();
                return;
            case 6: {
                // MenuActivity: the pack info opens the current pack.
                MenuActivity activity = (MenuActivity) this.target;
                String packName = AppFlags.currentPackName.getValue();
                Pack pack = packName != null ? PackCatalog.findPack(packName) : PackCatalog.defaultPack;
                BasePackActivity.startPackActivity(activity, pack, "menu", "", false, false, 0L, 56);
                return;
            }
            case 7:
                // SearchActivity: back.
                ((Activity) this.target).finish();
                return;
            case 8: {
                // SearchActivity: the clear button empties the query, focuses the search bar and opens the keyboard.
                EditText searchBar = (EditText) this.target;
                searchBar.setText("");
                searchBar.requestFocus();
                InputMethodManager imm = (InputMethodManager) searchBar.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchBar, InputMethodManager.SHOW_IMPLICIT);
                return;
            }
            case 9:
                // StartupActivity: retry loading after an error.
                ((StartupActivity) this.target).loadAppData(AppFlags.firstStartup.get(), true);
                return;
            case 11:
                // Menu banner footer: the premium offer.
                AppHelpers.openPremiumOffer(view.getContext(), true);
                return;
            case 12:
                // A render's menu button: its popup menu.
                RenderPlayerItem.showPopupMenu((RenderPlayerItem) this.target, view);
                return;
            default:
                throw new IllegalArgumentException("No click action " + this.id);
        }
    }
}

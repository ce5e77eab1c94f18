/*
 * Runnable that performs one of several deferred tasks, selected by b, on the object d, using the
 * boolean c. Kind 0 shows the soft keyboard for a view. It prefers the window insets controller
 * and falls back to InputMethodManager. Kind 1 moves a downloaded pack file into place and opens
 * it in LoadingActivity, or shows an error toast. Kind 2 stores c as a boolean preference under an
 * InstallEntry key. All other kinds return without doing anything.
 */
package com.google.android.material.internal;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.core.FullscreenActivity;
import install.InstallEntry;
import com.calnebex.jampad.ext.Pack;
import app.billing.AppFlags;
import app.billing.PersistedStringSet;


import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.calnebex.jampad.activities.DownloadPack;
import com.calnebex.jampad.activities.LoadingActivity;
import java.io.File;
import kotlin.jvm.internal.Intrinsics;

public final class DeferredAction implements Runnable {

    /** Selects the action performed by {@link #run()}. */
    public final int b;
    /**
     * The target of the action; run() casts it to View, DownloadPack or InstallEntry according to
     * b.
     */
    public final Object d;
    /**
     * Meaning depends on b: for kind 0 it enables the insets-controller path, for kind 1 it
     * permits the rename, and for kind 2 it is the value written.
     */
    public final boolean c;

    public DeferredAction(int b, Object d, boolean c) {
        this.b = b;
        this.d = d;
        this.c = c;
    }

    @Override
    public final void run() {
        boolean flag = this.c;
        Object arg = this.d;

        switch (this.b) {
            case 0:
                final View args = (View) arg;

                if (flag) {
                    final int i = Build.VERSION.SDK_INT;

                    WindowInsetsControllerCompat insetsHelper = null;
                    // Below API 30 there is no view-level controller lookup, so the code walks the
                    // context chain to find the hosting Activity's window.
                    if (i < 30) {
                        Context context = args.getContext();
                        while (true) {
                            // Reaching a non-wrapper context without finding an Activity leaves
                            // insetsHelper null, so the InputMethodManager fallback runs.
                            if (!(context instanceof ContextWrapper)) {
                                break;
                            }
                            // Tested before unwrapping because Activity is itself a
                            // ContextWrapper.
                            if (context instanceof Activity) {
                                Window window = ((Activity) context).getWindow();
                                if (window != null) {
                                    insetsHelper = new WindowInsetsControllerCompat(window, args);
                                }
                                break;
                            } else {
                                context = ((ContextWrapper) context).getBaseContext();
                            }
                        }
                    } else {
                        insetsHelper = ViewCompat.getWindowInsetsController(args);
                    }

                    // The early return skips the InputMethodManager call whenever a controller was
                    // found.
                    if (insetsHelper != null) {
                        insetsHelper.show(WindowInsetsCompat.Type.ime());
                        return;
                    }
                }
                final InputMethodManager inputMethodManager =
                        ContextCompat.getSystemService(args.getContext(), InputMethodManager.class);
                inputMethodManager.showSoftInput(args, 1);
                return;
            case 1:
                final DownloadPack args2 = (DownloadPack) arg;
                int n2 = DownloadPack.DEFAULT_VALUE;

                // Staging file in the cache directory; on failure it is left where it is.
                final File localOriginalFile =
                        new File(args2.getCacheDir(), "pack.mp3.base");

                if (flag) {
                    final Pack localPackFile2 = args2.pack;

                    // A null pack means the lateinit property was never set; the helper throws, so
                    // the following throw null is never reached.
                    if (localPackFile2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pack");
                        throw null;
                    }

                    final File localFile = localPackFile2.baseFile.resolve(args2);

                    // Only a successful rename records the pack as opened and launches
                    // LoadingActivity; a failed rename falls through to the error toast below.
                    if (localOriginalFile.renameTo(localFile)) {
                        final PersistedStringSet packOpenOpened = AppFlags.openedPacks;
                        final Pack packFile = args2.pack;

                        if (packFile == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("pack");
                            throw null;
                        }

                        // Pack names go into a set, so opening the same pack again adds no
                        // duplicate.
                        packOpenOpened.addElement(packFile.name);
                        args2.startActivity(new Intent((Context) args2,
                                LoadingActivity.class)
                                .putExtra("pack", args2.getPackName())
                                .putExtra("isTutorial", args2.isTutorial)
                                .putExtra("isGift", args2.isGift)
                                .putExtra("isFirstOpen", args2.isFirstOpen)
                                .putExtra("projectNumber", args2.projectNumber)
                                .putExtra("open_placement", args2.getOpenPlacement())
                                .putExtra("open_currency", args2.getOpenCurrency())
                                .putExtra("open_pack", true));
                        // Finishing right after startActivity removes this screen from the back
                        // stack.
                        args2.finish();
                        return;
                    }
                }

                // Skips the toast once the activity is destroyed; lowStorage picks which of the
                // two string resources is shown.
                if (!args2.destroyed) {
                    Toast.makeText(args2, args2.getText(args2.lowStorage ? 2131951813 : 2131951690), 1).show();
                }
                args2.finish();
                return;
            case 2:
                final InstallEntry args3 = (InstallEntry) arg;

                AppFlags flags = (AppFlags) args3.flags;
                // checkNotNull throws if no FullscreenActivity is current, so this kind needs a
                // live screen.
                FullscreenActivity activity = FullscreenActivity.current;
                Intrinsics.checkNotNull(activity);
                InstallEntry entry = AppFlags.defaultEntry;
                // Throws NullPointerException when args3.flags is null, before any preference is
                // touched.
                flags.getClass();
                SharedPreferences prefs = AppFlags.getPreferences(activity);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(args3.key, flag);

                // apply() writes to memory now and to disk in the background, so run() does not
                // block on I/O.
                editor.apply();
                return;
            default:
                // Kinds 3 and up served the ad and metrics SDKs' own classes, which their stand-ins
                // leave out.
                return;
        }
    }
}

/*
 * Handles clicks in SettingsActivity, and the action fixed at construction chooses the body.
 * Action 0 finishes the activity, and action 1 runs the privacy-consent form flow. Any other value
 * passes the app's files directory to MiscUtils.deleteRecursively.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;

import com.calnebex.jampad.activities.SettingsActivity;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import app.billing.ConsentManager;
import app.billing.PrivacyFormErrorListener;
import app.billing.MiscUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * Клики по элементам {@code SettingsActivity}. Ветка {@link #action} несёт тело
 * соответствующего {@code View.OnClickListener} — один класс закрывает все.
 *
 * <ul>
 *   <li>0 → {@code settingsActivity.finish()};</li>
 *   <li>1 → показ формы настроек конфиденциальности UMP;</li>
 *   <li>прочие → {@link MiscUtils#deleteRecursively} для {@code filesDir}.</li>
 * </ul>
 */
public final class SettingsClickListener implements View.OnClickListener {

    /**
     * 0 and 1 have their own bodies; every other value takes the delete branch.
     */
    public final int action;
    public final SettingsActivity settingsActivity;

    public SettingsClickListener(SettingsActivity settingsActivity, int action) {
        this.action = action;
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View it) {
        switch (action) {
            case 0: {
                int i = SettingsActivity.defaultValue;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                settingsActivity.finish();
                return;
            }
            case 1: {
                int i2 = SettingsActivity.defaultValue;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                AtomicBoolean initialized = ConsentManager.initialized;
                PrivacyFormErrorListener listener = new PrivacyFormErrorListener();
                t2.n_2 formManager = (t2.n_2) ((t2.U_2) t2.c_2.c(settingsActivity).f).i_5();
                t2.D_2.a();
                t2.Y_2 consentInfo = (t2.Y_2) ((t2.U_2) t2.c_2.c(settingsActivity).l).i_5();
                // The labeled block lets the retry path leave early and skip the warning log;
                // every path then continues to the consentInformation check below.
                showForm: {
                    // With no consent info, a task built from the listener and code 0 is posted,
                    // and no form is shown.
                    if (consentInfo == null) {
                        t2.D_2.a.post(new t2.m_2(listener, 0));
                    } else if (consentInfo.c.c.get() != null || consentInfo.a() == Z2.d_2.NOT_REQUIRED) {
                        if (consentInfo.a() == Z2.d_2.NOT_REQUIRED) {
                            t2.D_2.a.post(new t2.m_2(listener, 2));
                        } else {
                            t2.k_2 form = (t2.k_2) formManager.d.get();
                            // Without a stored form, code 3 is posted. Otherwise the form is shown
                            // on this activity with the listener, and a follow-up task for
                            // formManager runs on its executor b.
                            if (form == null) {
                                t2.D_2.a.post(new t2.m_2(listener, 3));
                            } else {
                                form.a(settingsActivity, listener);
                                d.j_2 cleanupTask = new d.j_2(25, formManager);
                                formManager.b.execute(cleanupTask);
                            }
                        }
                    } else {
                        // Code 1 is posted before the retry check, so the listener is notified
                        // even when a retry then starts.
                        t2.D_2.a.post(new t2.m_2(listener, 1));
                        if (consentInfo.c()) {
                            boolean retryInProgress;
                            // The flag g is read inside a block synchronized on consentInfo.e and
                            // copied to a local, so the lock is not held while the request is
                            // built.
                            synchronized (consentInfo.e) {
                                retryInProgress = consentInfo.g;
                            }
                            // The request starts only when no retry is in progress.
                            // consentInfo.b(true) is called, then a RequestTask carrying the
                            // activity, params h and the success and failure callbacks runs on the
                            // loader's executor c.
                            if (!retryInProgress) {
                                // повторный запрос обновления сведений о согласии
                                consentInfo.b(true);
                                Z2.e_2 params = consentInfo.h;
                                V1.a_2 onSuccess = new V1.a_2(6, consentInfo);
                                M1.u_2 onFailure = new M1.u_2(9, consentInfo);
                                t2.c0_2 requestLoader = consentInfo.b;
                                support.RequestTask loadTask = new support.RequestTask(requestLoader, settingsActivity, params, onSuccess, onFailure, 3, 0);
                                requestLoader.c.execute(loadTask);
                                break showForm;
                            }
                        }
                        // Logged when consentInfo.c() is false or a retry is already in progress,
                        // and the message prints both values.
                        Log.w("UserMessagingPlatform",
                                "Retry request is not executed. consentInfoUpdateHasBeenCalled=" + consentInfo.c()
                                + ", retryRequestIsInProgress=" + consentInfo.d());
                    }
                }
                // ConsentManager.consentInformation must be set before this click; otherwise
                // UninitializedPropertyAccessException is thrown after the form flow has already
                // run.
                t2.Y_2 consentInformation = ConsentManager.consentInformation;
                if (consentInformation == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
                    throw null;
                }
                if (consentInformation.c()) {
                    consentInformation.a.b.getInt("consent_status", 0);
                }
                return;
            }
            default: {
                int i3 = SettingsActivity.defaultValue;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                int i4 = MiscUtils.ZERO;
                // Only filesDir is passed; the activity stays open and nothing else is refreshed
                // afterward.
                File filesDir = settingsActivity.getFilesDir();
                MiscUtils.deleteRecursively(filesDir);
                return;
            }
        }
    }
}

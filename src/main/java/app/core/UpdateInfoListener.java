package app.core;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Acts on the in-app update info: a downloaded update is installed, an available one starts its flow.
 */
public final class UpdateInfoListener implements OnSuccessListener<AppUpdateInfo> {
    public final AppUpdateManager manager;
    public final Activity activity;

    public UpdateInfoListener(AppUpdateManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppUpdateInfo appUpdateInfo) {
        try {
            // An update that has already downloaded is installed first; only otherwise does an available
            // update start a new flow.
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                manager.completeUpdate();
            } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                int updateType = appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                        ? AppUpdateType.IMMEDIATE : AppUpdateType.FLEXIBLE;
                // Only flexible updates get an install state listener.
                if (updateType == AppUpdateType.FLEXIBLE) {
                    manager.registerListener(new AppUpdateListener(manager));
                }
                // 1234 is the request code the activity receives with the flow's result.
                manager.startUpdateFlowForResult(appUpdateInfo, updateType, activity, 1234);
                // Set only after the flow has started; a SendIntentException leaves it unchanged.
                AppUpdateHelper.initialized = true;
            }
        } catch (IntentSender.SendIntentException exception) {
            exception.printStackTrace();
        }
    }
}

/*
 * Listens to the install state of an in-app update on one AppUpdateManager, and removes itself
 * from that manager once it has completed the update.
 */
package app.core;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

public final class AppUpdateListener implements InstallStateUpdatedListener {
   public final AppUpdateManager updateManager;

   public AppUpdateListener(AppUpdateManager updateManager) {
      this.updateManager = updateManager;
   }

   @Override
   public final void onStateUpdate(InstallState install) {
      // Install status 11: the update is downloaded, complete it and stop listening
      if (install.installStatus() == 11) {
         this.updateManager.completeUpdate();
         AppUpdateManager manager = this.updateManager;
         // Holds the manager's monitor while unregistering, so this runs in turn with any other
         // block synchronized on the same manager.
         synchronized(manager) {
            manager.unregisterListener(this);
         }
      }
   }
}

package app.core;

import com.google.android.play.core.install.zza;

/**
 * Listens for install state changes and unregisters itself once the downloaded update is
 * completed.
 */
public final class AppUpdateListener implements V2.a_2 {
   public final com.google.android.play.core.appupdate.b_2 updateManager;

   public AppUpdateListener(com.google.android.play.core.appupdate.b_2 updateManager) {
      this.updateManager = updateManager;
   }

   public final void a(zza install) {
      // Install status 11: the update is downloaded, complete it and stop listening
      if (install.a == 11) {
         ((com.google.android.play.core.appupdate.f_2)this.updateManager).a();
         com.google.android.play.core.appupdate.f_2 manager = (com.google.android.play.core.appupdate.f_2)this.updateManager;
         // Unregistering is done under the manager's own lock.
         synchronized(manager) {
            manager.b.c(this);
         }
      }
   }
}

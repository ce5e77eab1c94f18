/*
 * Keeps one process-wide AppUpdateManager and also serves as the completion and failure listener
 * for update tasks. get() builds the manager once through AppUpdateManagerFactory and returns the
 * cached one after that. When a task completes, the shared loading flag is cleared; failures are
 * only printed.
 */
package app.core;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AppUpdateHelper implements OnCompleteListener, OnFailureListener {
   public static final AppUpdateHelper INSTANCE = new AppUpdateHelper();
   public static boolean initialized;
   public static AppUpdateManager cachedUpdateManager;
   public static final AtomicBoolean loading = new AtomicBoolean(false);

   /**
    * Returns the cached update manager, or builds one with AppUpdateManagerFactory.
    */
   public static AppUpdateManager get(Context context) {
      AppUpdateManager manager = cachedUpdateManager;
      if (manager == null) {
         // The factory prefers the application context.
         manager = AppUpdateManagerFactory.create(context);
      }

      // Only the first manager stored is kept, so later calls reuse it.
      if (cachedUpdateManager == null) {
         cachedUpdateManager = manager;
      }

      return manager;
   }

   @Override
   public final void onFailure(Exception exception) {
      exception.printStackTrace();
   }

   @Override
   public final void onComplete(Task task) {
      // Runs on success and on failure alike, so the flag is released whenever a task ends.
      loading.set(false);
   }
}

package app.core;

import A2.OnCompleteListener;
import A2.OnFailureListener;
import A2.Task;

import U.p_2;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shared Task listener: failures are printed, and completion clears the loading flag.
 */
public final class AppUpdateHelper implements OnCompleteListener, OnFailureListener {
   public static final AppUpdateHelper INSTANCE = new AppUpdateHelper();
   public static boolean initialized;
   public static com.google.android.play.core.appupdate.b_2 cachedUpdateManager;
   public static final AtomicBoolean loading = new AtomicBoolean(false);

   /**
    * Returns the cached update manager, or builds one from the shared component.
    */
   public static com.google.android.play.core.appupdate.b_2 get(Context context) {
      com.google.android.play.core.appupdate.b_2 manager = cachedUpdateManager;
      if (manager == null) {
         y3.c_2 component;
         // Locking on the class ensures the shared component is created only once. The application
         // context is preferred, and the given context is used if it is null.
         synchronized(com.google.android.play.core.appupdate.c_2.class) {
            if (com.google.android.play.core.appupdate.c_2.a == null) {
               Context applicationContext = context.getApplicationContext();
               p_2 module = new p_2(applicationContext != null ? applicationContext : context);
               com.google.android.play.core.appupdate.c_2.a = new y3.c_2(module);
            }
            component = com.google.android.play.core.appupdate.c_2.a;
         }
         manager = (com.google.android.play.core.appupdate.b_2)((U2.c_2)component.g).i_5();
      }

      // Only the first manager built is cached; later calls reuse it.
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
      loading.set(false);
   }
}

/*
 * Keeps a FullscreenActivity in fullscreen: it listens for system UI visibility changes and calls
 * hideSystemBars whenever the bars return.
 */
package app.core;

import android.view.View;

public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
   public final FullscreenActivity activity;

   public SystemUiVisibilityListener(FullscreenActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onSystemUiVisibilityChange(int visibility) {
      // Re-enter fullscreen once the fullscreen flag (4) is cleared
      if ((visibility & 4) == 0) {
         this.activity.hideSystemBars();
      }
   }
}

/*
 * Computes facts about the display for a FullscreenActivity, one fact per kind, as a Function0.
 * Kind 0 gives the current Display, 1 its DisplayCutout, 2 its DisplayMetrics, 3 the cutout's safe
 * insets as a Rect, and other kinds the Size left inside those insets. Kinds 1 and 2 read the
 * display through activity.getNavigationBarsLazy(). Kind 3 and later kinds use the activity's
 * getDisplayCutout() and getDisplayMetrics().
 */
package app.core;

import kotlin.Lazy;

import kotlin.jvm.functions.Function0;

import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

public final class DisplayInfoProvider implements Function0 {
   public final int kind;
   public final FullscreenActivity activity;

   public DisplayInfoProvider(FullscreenActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      FullscreenActivity activity = this.activity;
      switch(this.kind) {
      case 0:
         // Current display
         // A context that has no display of its own (a test host's) falls back to the window manager's.
         try {
            // Context.getDisplay exists only from API 30; older releases use the window manager's
            // default display.
            return Build.VERSION.SDK_INT >= 30 ? activity.getDisplay() : activity.getWindowManager().getDefaultDisplay();
         } catch (UnsupportedOperationException e) {
            return activity.getWindowManager().getDefaultDisplay();
         }
      case 1: {
         // Display cutout, if any
         int sdk = Build.VERSION.SDK_INT;
         DisplayCutout cutout = null;
         // Cutouts have an API only from 28, so older releases return null.
         if (sdk >= 28) {
            // From 29 the cutout comes from the Display. On 28 it comes from the decor view's root
            // insets, which are null before the view is attached, so null can be returned then.
            if (sdk >= 29) {
               Display display = (Display)activity.getNavigationBarsLazy().getValue();
               if (display != null) {
                  cutout = display.getCutout();
               }
            } else {
               Window window = activity.getWindow();
               if (window != null) {
                  View decorView = window.getDecorView();
                  if (decorView != null) {
                     WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
                     if (rootWindowInsets != null) {
                        cutout = rootWindowInsets.getDisplayCutout();
                     }
                  }
               }
            }
         }
         return cutout;
      }
      case 2: {
         // Display metrics
         Lazy currentDisplay = activity.getNavigationBarsLazy();
         DisplayMetrics metrics;
         if (currentDisplay.getValue() != null) {
            metrics = new DisplayMetrics();
            // getRealMetrics reports the full display size; getMetrics can leave out areas such as
            // system bars.
            if (Build.VERSION.SDK_INT >= 30) {
               ((Display)currentDisplay.getValue()).getRealMetrics(metrics);
            } else {
               ((Display)currentDisplay.getValue()).getMetrics(metrics);
            }
         } else {
            // Without a display, the metrics of the activity's resources are used instead.
            metrics = activity.getResources().getDisplayMetrics();
         }
         return metrics;
      }
      case 3: {
         // Safe insets of the cutout
         if (Build.VERSION.SDK_INT >= 28 && activity.getDisplayCutout() != null) {
            // A cutout with no bounding rects counts as no cutout and gives zero insets.
            if (activity.getDisplayCutout().getBoundingRects().size() > 0) {
               int safeInsetLeft = activity.getDisplayCutout().getSafeInsetLeft();
               int safeInsetTop = activity.getDisplayCutout().getSafeInsetTop();
               int safeInsetRight = activity.getDisplayCutout().getSafeInsetRight();
               int safeInsetBottom = activity.getDisplayCutout().getSafeInsetBottom();
               // The four Rect fields hold inset widths here, not coordinates.
               return new Rect(safeInsetLeft, safeInsetTop, safeInsetRight, safeInsetBottom);
            }
         }
         return new Rect(0, 0, 0, 0);
      }
      default: {
         // Size of the area outside the cutout insets
         if (Build.VERSION.SDK_INT >= 28 && activity.getDisplayCutout() != null) {
            if (activity.getDisplayCutout().getBoundingRects().size() > 0) {
               int widthPixels = activity.getDisplayMetrics().widthPixels;
               int safeInsetLeft = activity.getDisplayCutout().getSafeInsetLeft();
               // Example: width 1080 with zero side insets, height 2400 with top 80 and bottom 0,
               // gives Size(1080, 2320).
               int width = widthPixels - (activity.getDisplayCutout().getSafeInsetRight() + safeInsetLeft);
               int heightPixels = activity.getDisplayMetrics().heightPixels;
               int safeInsetTop = activity.getDisplayCutout().getSafeInsetTop();
               int height = heightPixels - (activity.getDisplayCutout().getSafeInsetBottom() + safeInsetTop);
               return new Size(width, height);
            }
         }
         int widthPixels = activity.getDisplayMetrics().widthPixels;
         int heightPixels = activity.getDisplayMetrics().heightPixels;
         return new Size(widthPixels, heightPixels);
      }
      }
   }
}

/*
 * Base activity that keeps the window in immersive fullscreen when immersiveEnabled is set, and
 * starts one in-app update check unless skipUpdateCheck is set. Each setContentView overload and
 * each regained window focus reapply hideSystemBars. The static current field is set on every
 * create, but on resume only when this activity tops the first app task. Display values come from
 * DisplayInfoProvider instances, each computed on first access and then cached for the activity's
 * lifetime.
 */
package app.core

import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.DisplayCutout
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.tasks.SystemBarsHelper
import com.calnebex.jampad.R

abstract class FullscreenActivity(
    val immersiveEnabled: Boolean,
    val skipUpdateCheck: Boolean
) : AppCompatActivity() {

    /**
     * The typed getters below cast these untyped values, so each provider index must yield the
     * type its getter expects.
     */
    val navigationBarsLazy = lazy(DisplayInfoProvider(this, 0)) // the current display
    val displayCutoutLazy = lazy(DisplayInfoProvider(this, 1))
    val displayMetricsLazy = lazy(DisplayInfoProvider(this, 2))
    val visibleFrameLazy = lazy(DisplayInfoProvider(this, 3))
    val displayStateLazy = lazy(DisplayInfoProvider(this, 4))

    companion object {
        // Written in onCreate and onResume and read elsewhere, for example by SwitchCallback.
        @JvmField
        var current: FullscreenActivity? = null
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        if (immersiveEnabled && android.os.Build.VERSION.SDK_INT < 30) {
            window.decorView.setOnSystemUiVisibilityChangeListener(SystemUiVisibilityListener(this))
        }

        FullscreenActivity.Companion.current = this

        if (intent.getBooleanExtra("crash", false)) {
            Toast.makeText(this, R.string.sorry_pad_show_more_details, Toast.LENGTH_SHORT).show()
        }

        if (!skipUpdateCheck) {
            // One in-app update check at a time, and none once an update flow has started.
            if (!AppUpdateHelper.initialized && !AppUpdateHelper.loading.getAndSet(true)) {
                try {
                    val manager = AppUpdateHelper.get(applicationContext)
                    val task = manager.appUpdateInfo
                    val listener = UpdateInfoListener(manager, this)
                    // Success goes to UpdateInfoListener; failure and completion both go to the
                    // shared AppUpdateHelper instance.
                    task.addOnSuccessListener(listener)
                    task.addOnFailureListener(AppUpdateHelper.INSTANCE)
                    task.addOnCompleteListener { AppUpdateHelper.INSTANCE.onComplete(it) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val am = getSystemService("activity") as android.app.ActivityManager

        // The suppression covers getRunningTasks, used only below API 23; newer versions read the
        // top activity of the first app task.
        @Suppress("DEPRECATION")
        val focused = if (android.os.Build.VERSION.SDK_INT >= 23)
            am.appTasks.firstOrNull()?.taskInfo?.topActivity
        else
            am.getRunningTasks(1)?.firstOrNull()?.topActivity

        if (componentName == focused) {
            FullscreenActivity.Companion.current = this
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Focus returning to the window reapplies the hidden bars.
        if (hasFocus && immersiveEnabled) {
            hideSystemBars()
        }
    }

    final override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        if (immersiveEnabled) {
            hideSystemBars()
        }
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        if (immersiveEnabled) {
            hideSystemBars()
        }
    }

    final override fun setContentView(view: View, layoutParams: ViewGroup.LayoutParams) {
        super.setContentView(view, layoutParams)
        if (immersiveEnabled) {
            hideSystemBars()
        }
    }

    override fun setTitle(title: CharSequence) {
        super.setTitle(title)
    }

    fun dpToPx(dp: Float): Float {
        // densityDpi over 160 is the pixels-per-dp factor: at 480 dpi, 10 dp becomes 10 * 3 = 30
        // px.
        return dp * (getDisplayMetrics().densityDpi.toFloat() / 160f)
    }

    fun hideSystemBars() {
        // Lets the window extend outside the screen bounds, under the system bars.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        if (Build.VERSION.SDK_INT >= 30) {
            SystemBarsHelper.prepareWindow(window)
            val insetsController = window.insetsController
            if (insetsController != null) {
                insetsController.hide(
                    WindowInsets.Type.navigationBars() or WindowInsets.Type.statusBars()
                )
                SystemBarsHelper.configureController(insetsController)
            }
        } else {
            // IMMERSIVE_STICKY lets a swipe show the bars briefly, after which they hide again on
            // their own.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    fun getDisplayCutout(): DisplayCutout? {
        // Cast to a nullable type, unlike the other getters, whose casts fail if their provider
        // yields null.
        return displayCutoutLazy.value as DisplayCutout?
    }

    fun getDisplayMetrics(): DisplayMetrics {
        return displayMetricsLazy.value as DisplayMetrics
    }

    fun getVisibleFrame(): Rect {
        return visibleFrameLazy.value as Rect
    }
}

/*
 * Routes one shared click handler by an integer action code: 0 runs the main screen's exit flow, 1
 * saves a recording, 2 opens a render's pack from the menu, and any other code records a gift-pack
 * rejection. The host and extra objects are cast to the types that branch expects, so passing the
 * wrong pair throws ClassCastException on the first click. The exit flow tries four early-finish
 * checks in order, and only if all of them fail does it stop audio, show a spinner and request an
 * exit ad.
 */
package app.ui.handlers

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import ads.AdManager
import ads.AdType
import app.databinding.ActivityMainBinding
import app.analytics.AdTracker
import app.analytics.AnalyticsEvent
import app.billing.AppFlags
import util.EnumUtils
import app.core.FullscreenActivity
import app.pack.PaidType
import app.pack.sync.BasePackActivity
import app.rensatro.PackPickerDialog
import app.tasks.AppContextHolder
import com.facebook.internal.AppHelpers
import com.calnebex.core.components.font.AppFontButton
import com.calnebex.jampad.activities.MainActivity
import com.calnebex.jampad.activities.MenuActivity
import com.calnebex.jampad.activities.SaveAudioFileActivity
import com.calnebex.jampad.components.RenderPlayerItem
import com.calnebex.jampad.data.Audio
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class ActionClickListener(
    private val host: Any,
    private val action: Int,
    private val extra: Any,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // Exit: closes the activity, showing an exit ad first when allowed
                val activity = host as MainActivity
                val binding = extra as ActivityMainBinding

                System.currentTimeMillis()
                // Every early exit below clears the static isRecording flag before finishing, so
                // each finish path leaves that shared state the same way.
                if (activity.isTutorial) {
                    MainActivity.isRecording = false
                    activity.finish()
                    return
                }

                if (AppContextHolder.isAdFree()) {
                    MainActivity.isRecording = false
                    activity.finish()
                    return
                }

                val pack = activity.pack
                val paid = pack.paidState.get() == PaidType.BOUGHT
                // A bought pack whose installed flag is not set for this pack name finishes
                // without an ad.
                if (paid && !AppFlags.isPackInstalled(activity.applicationContext, activity.pack.name)) {
                    MainActivity.isRecording = false
                    activity.finish()
                    return
                }

                // The ad passes the counter if exitAdFlag is set or exitHistory holds fewer than 3
                // entries; for example, 3 entries with the flag unset means the activity finishes
                // immediately.
                val counterPassed = AppFlags.exitAdFlag.isSet() || AppFlags.exitHistory.get().size < 3
                if (!counterPassed || !AppContextHolder.canShowAds()) {
                    MainActivity.isRecording = false
                    activity.finish()
                    return
                }

                // Audio playback and voice recording are stopped before the ad is requested, so
                // nothing keeps playing behind it.
                val audio = Audio.INSTANCE
                audio.shutdown()
                audio.stopVoiceRecord(true)

                val progressBar = ProgressBar(activity).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = 17
                    }
                }
                // The spinner is added to mainLayout and stays there while the ad is requested.
                binding.mainLayout.addView(progressBar)

                // FinishActivityCoroutine is scheduled to run 6000 ms later, independently of the
                // ad callback; show requires FullscreenActivity.current to be non-null, or the !!
                // throws.
                AppHelpers.launchDelayed(activity, FinishActivityCoroutine(activity, null), 6000L)
                AdManager.INSTANCE.show(AdType.ExitMainActivity, FullscreenActivity.current!!, MainActivityCallback(activity, 5))
            }
            1 -> {
                // Save: starts saving the audio file only on the first click
                val activity = host as SaveAudioFileActivity
                val button = extra as AppFontButton
                // The destroyed flag acts as a once-only guard: it is set after the first click
                // whether or not that click saved, so every later click skips this block.
                if (!activity.destroyed) {
                    AdTracker.trackEvent(button.context, AnalyticsEvent.app_record_button_save_click)

                    // A pending rename in the focused name field is applied before the save task
                    // is launched.
                    if (activity.getNameEditText().isFocused) {
                        activity.renameFile()
                    }
                    val save: suspend CoroutineScope.() -> Unit = { saveAudioFileTask(activity) }
                    // The save runs on the IO dispatcher, and saveFlag is set right after the
                    // launch, not when saving finishes.
                    AppHelpers.launch(activity, Dispatchers.IO, save)
                    SaveAudioFileActivity.saveFlag = true
                }
                activity.destroyed = true
            }
            2 -> {
                // Opens the render's pack from the menu
                val item = host as RenderPlayerItem
                val button = extra as Button
                // Nothing happens unless the item has a pack and the button sits inside a
                // MenuActivity.
                if (item.pack != null && button.context is MenuActivity) {
                    val activity = button.context as MenuActivity
                    val pack = item.pack!!
                    val projectNumber = item.projectNumber
                    // A null project number is passed as 0.
                    BasePackActivity.startPackActivity(
                        activity,
                        pack,
                        "projects",
                        "none",
                        false,
                        false,
                        projectNumber ?: 0L,
                        0
                    )
                }
            }
            else -> {
                // Gift pack rejected: logs the event and closes the dialog
                val context = host as Context
                val dialog = extra as PackPickerDialog
                // The event name is the rejection event and the dialog slot joined by an
                // underscore, in the form event_slot.
                val eventName = String.format(
                    "%s_%s",
                    AnalyticsEvent.gift_pack_reject.toString(),
                    dialog.slot.toString()
                )
                Log.i("Analytics_Events", EnumUtils.toLogText(eventName))
                // Only the first registered tracker receives this event.
                AdTracker.trackers[0].logEvent(context, eventName)
                // Any pending job that would show the dialog's button is cancelled and dropped
                // before the rejection is saved and the dialog state is redrawn.
                dialog.showButtonJob?.cancel(null)
                dialog.showButtonJob = null
                AppFlags.giftPackRejected.set(true)
                dialog.updateState()
            }
        }
    }
}

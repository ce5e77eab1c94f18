/*
 * Runs one of eleven behaviours picked by kind, with target as the object acted on and p1 as the
 * callback argument. Each branch casts both to the types it expects, so a kind paired with the
 * wrong target throws ClassCastException. Every branch returns Unit except kind 7, which returns a
 * Boolean.
 */
package app.core

import android.view.View
import app.billing.ForegroundWatcher
import app.editor.tutorial.PadRowView
import app.preset.PreviewListenCallback
import app.tasks.AppContextHolder
import app.ui.scroll.ScrollItem
import com.calnebex.jampad.activities.AdPack
import com.calnebex.jampad.activities.PaidPack
import com.calnebex.jampad.activities.PremiumActivity
import com.calnebex.jampad.activities.SaveAudioFileActivity
import com.calnebex.jampad.activities.SearchActivity
import com.calnebex.jampad.components.RenderPlayerItem
import com.calnebex.jampad.components.packview.PackView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import com.calnebex.jampad.ext.Pack as PackInfo

// One callback type shared by several call sites; `kind` selects the behaviour.
class SwitchCallback(
    val kind: Int,
    val target: Any,
) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val audioPlayer = p1 as AudioPlayerBase
                val self = target as AudioPlayerBase
                // Turns looping off and clears the file path on the target player; p1 must still
                // be a player for the cast.
                self.setLooping(false)
                self.audioFilePath = null
                return Unit
            }
            1 -> {
                val viewsBound = p1 as Boolean
                val self = target as AdPack
                if (viewsBound) {
                    self.onDone.run()
                    self.showAdView()
                }
                return Unit
            }
            2 -> {
                val adShown = p1 as Boolean
                val self = target as PaidPack
                if (adShown) {
                    AppContextHolder.setLastShownTime(System.currentTimeMillis())
                    self.onDone.run()
                    self.hideCountdown()
                }
                return Unit
            }
            3 -> {
                val view = p1 as View
                val self = target as PremiumActivity
                // Requires a current FullscreenActivity; the container moves down by the visible
                // frame's top, so y 0 with top 63 becomes 63.
                self.binding.topContainer.let { it.y += FullscreenActivity.current!!.getVisibleFrame().top }
                return Unit
            }
            4 -> {
                val success = p1 as Boolean
                val self = target as Job
                if (success) {
                    SaveAudioFileActivity.lastSaveTime = System.currentTimeMillis()
                }
                // The job is cancelled whether or not the save succeeded; only success updates
                // lastSaveTime.
                self.cancel(null)
                return Unit
            }
            5 -> {
                val view = p1 as View
                val self = target as SearchActivity
                // Premium users keep their padding; others get bottom padding equal to the view's
                // measured height.
                if (!AppContextHolder.isPremium())
                    self.setBottomPadding(view.height)
                return Unit
            }
            6 -> {
                p1 as Boolean
                val ref = target as Ref.ObjectRef<Job>
                // The job is read from the ref at call time, so it may be assigned after this
                // callback is built.
                ref.element.cancel(null)
                return Unit
            }
            7 -> {
                val item = p1 as PackInfo
                val styles = target as Collection<*>
                // Matching uses identity, not equality. With styles [A, B], a pack whose style is
                // A returns false; an empty collection always returns true.
                val matched = !styles.none { x -> x === item.style }

                return !matched
            }
            8 -> {
                val item = target as RenderPlayerItem
                RenderPlayerItem.onPlaybackStarted(item, p1 as AudioPlayerBase?)
                return Unit
            }
            9 -> {
                val player = p1 as AudioPlayerBase?
                val self = target as PackView
                if (player != null) {
                    val startTime = System.currentTimeMillis()
                    // Only a non-null player starts timing, while the redraw below happens in both
                    // cases.
                    ForegroundWatcher.INSTANCE.setEndCallback(PreviewListenCallback(startTime, self))
                }
                self.postInvalidate()
                return Unit
            }

            else -> {
                val item = p1 as ScrollItem
                val self = target as PadRowView
                // Any other kind toggles the row and mirrors the new state into pressedFlags[0].
                self.setExpanded(!self.expanded)
                self.pressedFlags[0] = self.expanded
                return Unit
            }
        }
    }
}

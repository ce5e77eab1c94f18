/*
 * Maps a fixed case number, given at construction, to one MainActivity UI action. Depending on the
 * case, it hides or clears the tutorial helper, or logs a tutorial step to the first analytics
 * tracker. Other cases build a dialog whose views get ClickAction or MenuButtonClickListener
 * handlers carrying index codes, size the main banner from the display, show a hint bubble, or
 * reload the pattern of the track cell being edited. Because it is a () -> Any, it can be passed
 * wherever such a function is taken, and each call repeats the action.
 */
package app.ui.handlers

import app.analytics.AnalyticsEvent
import app.analytics.toLogString
import app.analytics.AdTracker as MessageTracker
import app.tutorial.Edge
import app.core.FullscreenActivity
import app.dialog.DialogBuilder
import app.ui.scroll.ScrollContainer
import com.calnebex.jampad.R.drawable
import com.calnebex.jampad.R.id
import com.calnebex.jampad.R.layout
import com.calnebex.jampad.R.string
import com.calnebex.jampad.activities.MainActivity
import app.editor.cell.TrackCell
import ads.AdManager
import ads.AdType
import ads.BannerProvider
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.Button

/**
 * Runs one UI action on MainActivity, chosen by caseId. Cases 4 to 6 and 10 return the built
 * dialog, banner or menu. Every other id, including unknown ones, returns Unit.
 */
class MainActivityAction(
    private val activity: MainActivity,
    private val caseId: Int
) : () -> Any {
    override fun invoke(): Any {

        // The case id is a private val set at construction, so each instance always runs the same
        // branch.
        when (caseId) {

            0 -> {
                activity.tutorialHelper?.hide()
            }

            1 -> {
                val applicationContext: Context = activity.applicationContext
                // The name joins the event's string and the step number with an underscore, e.g.
                // "<event>_3"; only trackers[0] receives it, so the tracker list must not be
                // empty.
                val eventName = String.format(
                    "%s_%s",
                    AnalyticsEvent.tutorial_step.toString(),
                    3.toString()
                )
                Log.i("Analytics_Events", eventName.toLogString())
                MessageTracker.trackers[0].logEvent(applicationContext, eventName)
                activity.tutorialHelper?.hide()
                // Nulling the helper makes later ?.hide() calls in cases 0, 2 and 3 do nothing.
                activity.tutorialHelper = null
            }

            2 -> {
                activity.tutorialHelper?.hide()

                val applicationContext: Context = activity.applicationContext
                // Unlike case 1, the step is logged after hiding, and the helper reference is
                // kept.
                val eventName = String.format(
                    "%s_%s",
                    AnalyticsEvent.tutorial_step.toString(),
                    6.toString()
                )
                Log.i("Analytics_Events", eventName.toLogString())
                MessageTracker.trackers[0].logEvent(applicationContext, eventName)
            }

            3 -> {
                activity.tutorialHelper?.hide()
            }

            4 -> {
                val builder: DialogBuilder = DialogBuilder(
                    activity,
                    layout.dialog_pad_description,
                    drawable.ic_pad_description
                )

                val view: View = builder.view()
                // The !! throws if the inflated layout lacks the OK button; its ClickAction gets
                // code 3 and the same builder.
                view.findViewById<Button>(id.button_ok)!!
                    .setOnClickListener(
                        ClickAction(
                            activity,
                            builder,
                            3
                        )
                    )

                return builder
            }

            5 -> {
                val builder1: DialogBuilder = DialogBuilder(
                    activity,
                    layout.dialog_pad_voice,
                    drawable.ic_pad_description
                )

                val view: View = builder1.view()
                // All three handlers share builder1, with code 0 for the shadow, 1 for record and
                // 2 for delete.
                view.findViewById<View>(id.dialog_layout_shadow)!!
                    .setOnClickListener(
                        ClickAction(
                            activity,
                            builder1,
                            0
                        )
                    )
                view.findViewById<View>(id.dialog_button_record)!!
                    .setOnClickListener(
                        ClickAction(
                            activity,
                            builder1,
                            1
                        )
                    )
                view.findViewById<View>(id.dialog_button_delete)!!
                    .setOnClickListener(
                        ClickAction(
                            activity,
                            builder1,
                            2
                        )
                    )

                return builder1
            }
            6 -> {
                // The cast throws ClassCastException if the current provider's BannerMain ad is
                // not a BannerProvider, and current!! throws if no fullscreen activity is set.
                val bannerProvider = AdManager.currentProvider()
                    .getAd(AdType.BannerMain) as BannerProvider

                val fm: FullscreenActivity = FullscreenActivity.current!!
                // Worked example: a width of 1080 and densityDpi 420 give 918, a scale of 2.625
                // and wDp 349 after truncation; hDp is then 58 on a phone (divided by 6) and 43 on
                // a tablet (divided by 8).
                val width: Float = (fm.displayStateLazy.value as android.util.Size).width * 0.85f
                val densityScale: Float =
                    FullscreenActivity.current!!.getDisplayMetrics().densityDpi / 160f

                // Banner size in dp: 85% of the screen width, height a fraction of it
                val wDp = (width / densityScale).toInt()
                val hDp = (wDp / if (activity.isTablet) 8f else 6f).toInt()


                bannerProvider.applyLayout(activity, wDp, hDp)

                return bannerProvider
            }

            7 -> {
                activity.binding.mainLayout.createViewBubble(
                    string.high_record_button_start,
                    activity.binding.editorSheet.binding.patternsView,
                    Edge.NONE,
                    3000L
                )
            }

            8 -> {
                val tracksRecycler = activity.binding.tracksRecycler
                // An index of -1 or below in either direction means no cell is being edited, and
                // the case returns Unit without loading anything.
                if ((tracksRecycler.editedRow <= -1)
                    || (tracksRecycler.editedColumn <= -1)
                )
                    return Unit

                // The row item must be a ScrollContainer and its column item a TrackCell, or the
                // casts throw.
                val trackCell = (tracksRecycler.recycler.items[tracksRecycler.editedRow] as ScrollContainer)
                    .items[tracksRecycler.editedColumn] as TrackCell

                trackCell.loadPattern(
                    tracksRecycler.editedRow - 1,
                    tracksRecycler.editedColumn
                )
            }

            10 -> {
                // The editor's menu; its entries are MenuButtonClickListener 0 (render to MP3),
                // 1 (export the project), 2 (import a project) and 3 (clear the track).
                val menu = DialogBuilder(activity, layout.popup_editor_menu)
                val view: View = menu.view()
                // Each listener's index is its position in this array, so reordering the ids
                // changes which action a button runs.
                intArrayOf(id.menu_render, id.menu_export, id.menu_import, id.menu_clear).forEachIndexed { index, item ->
                    view.findViewById<View>(item)!!.setOnClickListener(MenuButtonClickListener(activity, menu, index))
                }
                return menu
            }

            else -> {}
        }

        return Unit
    }
}

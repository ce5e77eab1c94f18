/*
 * Runs the pad editing screen. onCreate inflates the layout and checks that every needed view
 * exists. It then builds the binding and wires clicks, playback and editor-sheet or track
 * callbacks to small numbered action objects that call back into this activity. onCreate also
 * registers the result launchers and places the banner. onCreate must run first, because onResume,
 * onWindowFocusChanged and finish all read the lateinit binding and pack. The shared audio engine
 * Audio.INSTANCE is initialized in onResume and shut down in onPause and finish. packBaseDeleted
 * is set in onCreate, read in onResume and cleared in onPause. The tutorial step list is built on
 * the first window-focus gain and reused after that.
 */
package com.calnebex.jampad.activities

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetBehavior
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.ScreenBackCallback
import androidx.recyclerview.widget.y_2
import com.facebook.internal.AppHelpers
import com.calnebex.core.components.font.AppFontTextView
import com.calnebex.jampad.R
import com.calnebex.jampad.components.PlayableButton
import com.calnebex.jampad.components.TutorialFrameLayout
import com.calnebex.jampad.components.bottomSheet.PatternEditorSheet
import com.calnebex.jampad.components.recycler.bpm.BpmRecycler
import com.calnebex.jampad.components.recycler.tracks.TracksRecycler
import com.calnebex.jampad.data.Audio
import com.calnebex.jampad.data.NetMemory
import com.calnebex.jampad.ext.Pack
import kotlin.jvm.internal.Ref
import ads.AdManager
import ads.AdType
import ads.BannerProvider
import app.analytics.AdTracker
import app.analytics.AnalyticsEvent
import app.pack.sync.BasePackStateActivity
import app.tasks.ActionRunnable
import app.tasks.AppContextHolder as PremiumStatus
import app.databinding.ActivityMainBinding
import app.editor.cell.TrackCell as Cell
import app.editor.cell.TracksTutorialStep
import app.ui.handlers.ActionClickListener
import app.ui.handlers.CloseConnectionsCoroutine
import app.ui.handlers.MainActivityAction
import app.ui.handlers.MainActivityCallback
import app.ui.handlers.MainActivityClickListener
import app.ui.handlers.MainActivityResultHandler
import app.ui.handlers.MainSelectionTutorialFunction
import app.ui.handlers.MainTutorialAction
import app.ui.handlers.PlayTrackAction
import app.ui.handlers.TimedTutorialStep
import app.ui.handlers.TutorialButtonStep
import app.ui.handlers.TutorialStepRunner
import steps.Message
import app.billing.AppFlags
import app.billing.PackCatalog
import tasks.PatternRunnable
import app.analytics.toLogString
import app.tutorial.ActionStep
import app.tutorial.SelectorHighlightStep
import app.tutorial.TutorialBubble
import app.tutorial.TutorialStep
import app.tutorial.ViewHighlightStep
import ui.ActivityRunnable

/**
 * isTutorial, projectNumber, isFirstOpen, getPackName and the open placement and currency getters
 * are used here but not declared here, so they come from BasePackStateActivity.
 */
class MainActivity : BasePackStateActivity(true, false) {

    /**
     * Assigned once in onCreate. Every other method here reads it, so calling any of them before
     * onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityMainBinding
    /**
     * Looked up by pack name in onCreate. Its bpm and style fill the header and the audio tempo,
     * and its storage gives the MIDI file that the tutorial loads.
     */
    lateinit var pack: Pack
    /**
     * Read from the R.bool.isTablet resource, so the value follows whatever resource qualifiers
     * define that bool.
     */
    var isTablet = false
    /**
     * Wall-clock milliseconds stamped at the very end of onCreate. finish subtracts it to get the
     * session length for the engagement event.
     */
    var startTime: Long = 0
    /**
     * Registered in onCreate with result handler case 3. The Activity Result API requires
     * registration before the activity reaches STARTED, which is why this is not done lazily.
     */
    lateinit var projectLauncher: ActivityResultLauncher<Intent>
    /**
     * Uses result handler case 1. This is separate from the one-shot LoadingActivity launcher that
     * onCreate registers with case 0 when the pack base is gone.
     */
    lateinit var loadingLauncher: ActivityResultLauncher<Intent>
    /**
     * Set in onCreate when NetMemory reports the pack base deleted. While it is true, onResume
     * skips the banner refresh and hides the editor sheet, and onCreate skips the first-open
     * callback. onPause clears it, so only the first resume after onCreate sees it.
     */
    var packBaseDeleted = false
    @JvmField var tutorialHelper: TutorialBubble? = null

    /**
     * Each lazy runs its MainActivityAction, with a distinct case number, on the first .value read
     * and caches that result for the life of this activity.
     */
    @JvmField val lazyFooter: Lazy<Any?> = lazy(MainActivityAction(this, 4))
    @JvmField val lazyFirst: Lazy<Any?> = lazy(MainActivityAction(this, 5))
    /**
     * Every use casts this value to BannerProvider, so case 6 must yield one or a
     * ClassCastException is thrown at the first banner call.
     */
    val lazyBanner: Lazy<Any?> = lazy(MainActivityAction(this, 6))
    @JvmField val lazyMenu: Lazy<Any?> = lazy(MainActivityAction(this, 10))

    companion object {
        // Companion state is shared by every MainActivity instance and outlives any single one.
        // finish sets it to true before tearing down audio.
        var isFinishing = false
        @JvmField var isRecording = false

        // Wraps a delay in milliseconds into a tutorial step bound to mainLayout. The tutorial
        // list uses delays from 200 ms to 2500 ms between its visible steps.
        fun createDelayStep(
            activity: MainActivity,
            timeMillis: Long
        ): TimedTutorialStep {
            return TimedTutorialStep(timeMillis, activity.binding.mainLayout)
        }

        // Declared external, so its body comes from a native library. onCreate calls it last,
        // after every view and callback is wired.
        external fun setActivity(activity: MainActivity)
    }

    /**
     * Forces lazyBanner and asks the provider for a view built with this activity. onCreate calls
     * this several times while placing and colouring the banner.
     */
    fun getBannerView(): View = (lazyBanner.value as BannerProvider).createView(this)

    /**
     * runOnUiThread runs PatternRunnable case 2 at once when called on the main thread and posts
     * it otherwise, so callers on any thread are handled.
     */
    fun saveVoicePattern(patternId: Int) {
        runOnUiThread(PatternRunnable(patternId, 2, this))
    }

    fun updateVoiceTimer(i: Int) {
    }

    /**
     * Same pattern as saveVoicePattern: ActivityRunnable case 3 always executes on the main
     * thread.
     */
    fun acceptEditButtonClick() {
        runOnUiThread(ActivityRunnable(3, this))
    }

    /**
     * Logs a navigation event and an engagement-length event. It then stops audio, releases native
     * references and destroys the banner before handing over to the framework.
     */
    override fun finish() {
        // Session length in milliseconds since onCreate finished.
        val time = System.currentTimeMillis() - startTime
        if (isTutorial) {
            AdTracker.logEvent(this, AnalyticsEvent.app_nav_to_menu_from_tutorial)
            val context = this.applicationContext
            // Integer division floors the value: 119,999 ms gives 1 minute and 120,000 ms gives 2.
            val minutes = time / 60000
            // Each branch is an upper bound and the first match wins. For example, 0 or 1 gives
            // "1_minutes", 7 gives "8_minutes", 20 gives "20_minutes" and anything from 21 up
            // gives "30_minutes".
            val duration = when {
                minutes <= 1L -> "1_minutes"
                minutes <= 2L -> "2_minutes"
                minutes <= 3L -> "3_minutes"
                minutes <= 5L -> "5_minutes"
                minutes <= 8L -> "8_minutes"
                minutes <= 10L -> "10_minutes"
                minutes <= 12L -> "12_minutes"
                minutes <= 15L -> "15_minutes"
                minutes <= 20L -> "20_minutes"
                else -> "30_minutes"
            }
            // Joins three parts with underscores. A 7-minute tutorial session logs
            // "tutorial_engagement_8_minutes".
            AdTracker.logCustomEvent(
                context, String.format(
                    "%s_%s_%s",
                    "tutorial",
                    "engagement",
                    duration
                )
            )
        } else {
            // Non-tutorial sessions use their own navigation event and add the pack name to the
            // engagement key.
            AdTracker.logEvent(this, AnalyticsEvent.app_nav_to_menu)
            val context = this.applicationContext
            val packName: String = getPackName()
            // Same flooring and bucketing as the tutorial branch above.
            val minutes = time / 60000
            val duration = when {
                minutes <= 1L -> "1_minutes"
                minutes <= 2L -> "2_minutes"
                minutes <= 3L -> "3_minutes"
                minutes <= 5L -> "5_minutes"
                minutes <= 8L -> "8_minutes"
                minutes <= 10L -> "10_minutes"
                minutes <= 12L -> "12_minutes"
                minutes <= 15L -> "15_minutes"
                minutes <= 20L -> "20_minutes"
                else -> "30_minutes"
            }
            // Four underscore-joined parts. A 4-minute session in pack "Trap" logs
            // "pack_Trap_engagement_5_minutes".
            AdTracker.logCustomEvent(
                context, String.format(
                    "%s_%s_%s_%s",
                    "pack",
                    packName,
                    "engagement",
                    duration
                )
            )
        }
        // Set before the teardown calls below, so anything checking the flag during them already
        // sees the activity as finishing.
        MainActivity.isFinishing = true
        // Teardown order is audio engine, then native references, then banner, and super.finish
        // runs only after all three.
        Audio.INSTANCE.shutdown()
        NetMemory.deleteNativeRefs()
        (lazyBanner.value as BannerProvider).destroy()
        super.finish()
    }

    /**
     * Builds and wires the whole screen. If the pack base was deleted, it first reloads the
     * catalog and starts LoadingActivity for a result.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the same code pick layout behaviour from the device's resource configuration.
        this.isTablet = resources.getBoolean(R.bool.isTablet)
        val rootView = layoutInflater.inflate(R.layout.activity_main, null, false)
        // Builds, but does not throw, an exception whose message uses getResourceName. A failing
        // lookup therefore reports the resource name of the view rather than only its number.
        val missingView = { id: Int ->
            NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(id)
            )
        }

        // Each lookup is cast to a nullable view type and the Elvis operator throws the named
        // exception when the result is null. A layout missing any of these views fails here at
        // startup, and a view of the wrong type fails the cast instead.
        val bpmGradient = y_2.q(rootView, R.id.gradient_bar) as BpmRecycler?
            ?: throw missingView(R.id.gradient_bar)
        val bpmInfo = y_2.q(rootView, R.id.bpm_info) as AppFontTextView?
            ?: throw missingView(R.id.bpm_info)
        // Required by the layout but not kept in the binding
        y_2.q(rootView, 2131361970) as ImageButton? ?: throw missingView(2131361970)
        val bpmLayout = y_2.q(rootView, R.id.bpm_layout) as LinearLayout?
            ?: throw missingView(R.id.bpm_layout)
        val editorSheet = y_2.q(rootView, R.id.editor_sheet) as PatternEditorSheet?
            ?: throw missingView(R.id.editor_sheet)
        val infoBannerFrame = y_2.q(rootView, R.id.info_banner_frame) as LinearLayout?
            ?: throw missingView(R.id.info_banner_frame)
        // The inflated root itself is the TutorialFrameLayout. It is passed to the binding twice,
        // as the root and as mainLayout.
        val mainLayout = rootView as TutorialFrameLayout
        // Required by the layout but not kept in the binding
        y_2.q(rootView, 2131362163) as LinearLayout? ?: throw missingView(2131362163)
        val menuButton = y_2.q(rootView, R.id.menu_button) as ImageButton?
            ?: throw missingView(R.id.menu_button)
        val packInfo = y_2.q(rootView, R.id.pack_info) as AppFontTextView?
            ?: throw missingView(R.id.pack_info)
        val playButton = y_2.q(rootView, R.id.play_button) as PlayableButton?
            ?: throw missingView(R.id.play_button)
        val playButtonContainer = y_2.q(rootView, R.id.play_layout) as LinearLayout?
            ?: throw missingView(R.id.play_layout)
        val recordTime = y_2.q(rootView, R.id.record_time_text) as AppFontTextView?
            ?: throw missingView(R.id.record_time_text)
        // Required by the layout but not kept in the binding
        y_2.q(rootView, 2131362349) as ImageButton? ?: throw missingView(2131362349)
        val speedBarLeft = y_2.q(rootView, R.id.speed_bar_left) as LinearLayout?
            ?: throw missingView(R.id.speed_bar_left)
        val tracksView = y_2.q(rootView, R.id.tracks_recycler) as TracksRecycler?
            ?: throw missingView(R.id.tracks_recycler)

        // Arguments are positional, so their order must match the binding's constructor exactly.
        // Swapping two views of the same type would compile and bind the wrong widget.
        binding = ActivityMainBinding(
            mainLayout,
            bpmGradient,
            bpmInfo,
            bpmLayout,
            editorSheet,
            infoBannerFrame,
            mainLayout,
            menuButton,
            packInfo,
            playButton,
            playButtonContainer,
            recordTime,
            speedBarLeft,
            tracksView
        )
        // Keeps the display awake while this screen's layout is shown.
        this.binding.mainLayout.keepScreenOn = true
        setContentView(this.binding.mainLayout)
        // The catalog is reloaded before findPack below, so the lookup runs against the reloaded
        // data.
        if (NetMemory.isPackBaseDeleted()) {
            PackCatalog.reload(this)
            packBaseDeleted = true
        }

        this.pack = PackCatalog.findPack(getPackName())
        // Resets the save activity's shared timestamp to the moment this screen opens.
        SaveAudioFileActivity.lastSaveTime = System.currentTimeMillis()
        // Checked again after the reload. While the pack base is still reported deleted, the
        // activity hands off to LoadingActivity instead of sending open analytics.
        if (NetMemory.isPackBaseDeleted()) {
            // Registered here, still inside onCreate, which meets the rule that launchers exist
            // before the activity starts.
            val loadingResult =
                registerForActivityResult<Intent, ActivityResult>(
                    ActivityResultContracts.StartActivityForResult(),
                    MainActivityResultHandler(this, 0)
                )
            // Passes the pack, tutorial flag, project number and the open placement and currency
            // through. open_pack and load_project are both sent as false.
            val intent = Intent(
                this,
                LoadingActivity::class.java
            ).putExtra("pack", getPackName())
                .putExtra("isTutorial", this.isTutorial)
                .putExtra("projectNumber", this.projectNumber)
                .putExtra("open_placement", getOpenPlacement())
                .putExtra("open_currency", getOpenCurrency())
                .putExtra("open_pack", false)
                .putExtra("load_project", false)
            intent.putExtra("android.intent.extra.RETURN_RESULT", true)
            loadingResult.launch(intent)
        } else if (!this.isTutorial) {
            val packName: String = getPackName()
            // Joins the event's string form and the pack style with an underscore, giving
            // "<style_open>_<style>".
            val styleEvent: String = String.format(
                "%s_%s",
                AnalyticsEvent.style_open.toString(),
                this.pack.style
            )
            Log.i("Analytics_Events", styleEvent.toLogString())
            // Only the first entry of AdTracker.trackers receives these events, so that list must
            // hold at least one tracker.
            AdTracker.trackers[0].sendEvent(this, styleEvent)
            val packEvent: String =
                String.format("%s_%s", AnalyticsEvent.pack_open.toString(), packName)
            Log.i("Analytics_Events", packEvent.toLogString())
            AdTracker.trackers[0].sendEvent(this, packEvent)
            val countEvent: String = String.format(
                "%s_%s",
                AnalyticsEvent.pack_opened_count.toString(),
                AppFlags.openedPacks.k().size.toString()
            )
            Log.i("Analytics_Events", countEvent.toLogString())
            AdTracker.trackers[0].sendEvent(this, countEvent)
        }
        // Runs on every open, including tutorial sessions and opens that go through loading.
        AppFlags.lastPack.set(getPackName())
        AppFlags.openedPacks.addElement(getPackName())
        // Posted to the main handler, so ActionRunnable case 9 runs after onCreate returns.
        AppFlags.mainHandler()
            .post(ActionRunnable({}, 9, getPackName()))
        // One tempo value feeds both the gradient bar display and the audio engine's timing.
        val bpm: Int = this.pack.bpm
        this.binding.gradientBar.bpm = bpm
        // Shows the header as "<pack name> | <style>".
        this.binding.packInfo.text = getPackName() + " | " + this.pack.style
        Audio.INSTANCE.setBPMTime(bpm)
        val playLayout = this.binding.playLayout
        val binding: ActivityMainBinding = this.binding
        // The whole play area is clickable and routes to CaseClickListener case 5 with the
        // binding.
        playLayout.setOnClickListener(
            com.google.android.material.datepicker.CaseClickListener(
                5,
                binding
            )
        )
        // The same PlayTrackAction class serves both buttons: case 0 on play and case 1 on stop.
        this.binding.playButton.playAction = (
            PlayTrackAction(
                this.binding, this.binding.playButton, 0
            )
        )
        this.binding.playButton.stopAction = (
            PlayTrackAction(
                this.binding, this.binding.playButton, 1
            )
        )
        // Each clickable control gets its own MainActivityClickListener case: 0 for the left speed
        // bar, 1 for the BPM layout and 3 for the menu button.
        this.binding.speedBarLeft.setOnClickListener(MainActivityClickListener(this, 0))
        this.binding.bpmLayout.setOnClickListener(MainActivityClickListener(this, 1))
        this.binding.menuButton.setOnClickListener(MainActivityClickListener(this, 3))
        this.binding.infoBannerFrame.setOnClickListener(
            ActionClickListener(
                this, 0, this.binding
            )
        )
        loadingLauncher = registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult(),
            MainActivityResultHandler(this, 1)
        )
        val soundLauncher = registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult(),
            MainActivityResultHandler(this, 2)
        )
        this.binding.editorSheet.setSoundImportResult(soundLauncher)
        projectLauncher = registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult(),
            MainActivityResultHandler(this, 3)
        )
        // Editor sheet and track recycler events are routed back into this activity through
        // numbered MainActivityCallback, MainSelectionTutorialFunction and MainActivityAction
        // cases.
        this.binding.editorSheet.setPlayButtonAction(
            MainActivityCallback(this, 2)
        )
        this.binding.editorSheet.setPackName(getPackName())
        this.binding.editorSheet.setTutorial(this.isTutorial)
        this.binding.editorSheet.setLongPressTipAction(
            MainSelectionTutorialFunction(this, 3)
        )
        this.binding.editorSheet.setLongPressedTipAction(
            MainSelectionTutorialFunction(this, 4)
        )
        this.binding.editorSheet.setOnHideAction(
            MainActivityAction(this, 9)
        )
        this.binding.editorSheet.setOnEmptyCellClicked(
            MainActivityCallback(this, 3)
        )
        this.binding.tracksRecycler.onTouchRecycler = (
            MainActivityCallback(this, 4)
        )
        this.binding.tracksRecycler.onEditButtonClick = (
            MainSelectionTutorialFunction(this, 0)
        )
        this.binding.tracksRecycler.onPlaceEmptyPattern = (
            MainActivityAction(this, 7)
        )
        this.binding.tracksRecycler.onPlaceBeatTip = (
            MainSelectionTutorialFunction(this, 1)
        )
        this.binding.tracksRecycler.onPlaceBassTip = (
            MainSelectionTutorialFunction(this, 2)
        )
        this.binding.editorSheet.setOnCellClickCallback(
            MainActivityAction(this, 8)
        )
        // Back presses go through ScreenBackCallback case 2 via the dispatcher rather than an
        // onBackPressed override.
        onBackPressedDispatcher.addCallback(ScreenBackCallback(this, 2))
        // addView throws IllegalStateException for a child that already has a parent, so the
        // banner view is detached first when attached elsewhere.
        if (getBannerView().parent != null) {
            (getBannerView().parent as ViewGroup).removeView(getBannerView())
        }
        val layoutParams: FrameLayout.LayoutParams =
            FrameLayout.LayoutParams(-1, -2)
        // Together with the width and height passed above, this sets how the banner is placed
        // inside the frame.
        layoutParams.gravity = 81
        // Added last, so it is drawn above the views already in mainLayout.
        this.binding.mainLayout.addView(getBannerView(), layoutParams)
        getBannerView().setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.colorBlackPrimary
            )
        )
        // Callback case 0 runs once the banner view has been laid out and its size is known.
        AppHelpers.doOnLayout(
            MainActivityCallback(this, 0),
            getBannerView()
        )
        // The first-open callback waits for the tracks recycler layout and is skipped while the
        // loading flow is running.
        if (!this.packBaseDeleted && this.isFirstOpen) {
            AppHelpers.doOnLayout(
                MainActivityCallback(this, 1),
                this.binding.tracksRecycler
            )
        }
        // Stamped after all setup, so the engagement time in finish excludes the time spent
        // building this screen.
        startTime = System.currentTimeMillis()
        // Called last, once the activity is fully wired.
        setActivity(this)
    }

    /**
     * Stops any voice recording and shuts the audio engine down whenever the screen leaves the
     * foreground. onResume re-initializes it.
     */
    override fun onPause() {
        val audio = Audio.INSTANCE
        audio.stopVoiceRecord(true)
        audio.shutdown()
        // Clearing the flag here means later resumes show the banner and no longer hide the editor
        // sheet.
        packBaseDeleted = false
        super.onPause()
    }

    /**
     * An empty results array, as when a request is interrupted, counts as denied. Only the first
     * grant result is checked.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // The toast texts tie code 112 to storage writing and 114 to audio recording. Denials
            // for any other code show nothing.
            if (requestCode == 112) {
                val context: Context = this
                Toast.makeText(
                    context,
                    "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission",
                    Toast.LENGTH_LONG
                ).show()
            } else if (requestCode == 114) {
                val context: Context = this
                Toast.makeText(
                    context,
                    "The app was not allowed to record audio.",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * The audio engine is re-initialized before the framework's resume, to pair with the shutdown
     * in onPause.
     */
    public override fun onResume() {
        Audio.INSTANCE.initialize()
        super.onResume()
        // Runs CloseConnectionsCoroutine case 2 on the Default dispatcher, off the main thread.
        AppHelpers.launch(
            this,
            kotlinx.coroutines.Dispatchers.Default,
            CloseConnectionsCoroutine(2, null)
        )
        // Premium users get the longer track length, unlocked columns and a pinned editor sheet
        // with no banner. Everyone else gets a banner refresh.
        if (PremiumStatus.isPremium()) {
            val binding: ActivityMainBinding = this.binding
            val tracksRecycler: TracksRecycler = binding.tracksRecycler
            Audio.INSTANCE.setPremiumTrackLength()
            // Cell (1, 121) serves as the unlock marker. Once columns are enabled, later resumes
            // skip the loop.
            if (!tracksRecycler.getCell(1, 121).enabled) {
                val trackCount: Int = tracksRecycler.trackCount
                var track: Int = 1
                // Tracks are counted from 1 through trackCount inclusive. With a columnCount of
                // 160, columns 120 to 159 of each track are recoloured and enabled.
                while (track <= trackCount) {
                    val columnCount: Int = tracksRecycler.columnCount
                    for (column in 120..<columnCount) {
                        val cell: Cell = tracksRecycler.getCell(track, column)
                        // The fill takes the accent colour as the cell is enabled, so unlocked
                        // cells look active.
                        cell.fillPaint.setColor(cell.accentColor)
                        cell.enabled = true
                    }
                    track++
                }
            }
            binding.editorSheet.updateSpeedBars()
            // This pins the sheet, and the content, to the bottom of the main layout. For example,
            // a 1920 px layout and a 600 px sheet give y = 1320.
            this.binding.editorSheet.y =
                (this.binding.mainLayout.height - this.binding.editorSheet.height).toFloat()
            (this.binding.tracksRecycler.parent as View).setPadding(0, 0, 0, 0)
            (lazyBanner.value as BannerProvider).destroy()
        } else {
            // While packBaseDeleted is still set, the banner is neither resumed nor shown.
            if (!packBaseDeleted) {
                (lazyBanner.value as BannerProvider).refresh()
                // Shows the main banner ad through the ad manager.
                AdManager.INSTANCE.show(AdType.BannerMain, this, null)
            }
        }
        // Hides the editor sheet when the pack base was deleted this session, whether or not the
        // user is premium.
        if (this.packBaseDeleted) {
            this.binding.editorSheet.getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_HIDDEN)
        }
    }

    /**
     * The tutorial is built only when the window gains focus and the tutorial flag is enabled.
     */
    override fun onWindowFocusChanged(focused: Boolean) {
        super.onWindowFocusChanged(focused)
        if (focused && AppFlags.tutorialEnabled.get()) {
            // A null step set means the tutorial has not been built yet. Once assigned below,
            // later focus changes skip this block.
            if (this.binding.mainLayout.tutorialSteps == null) {
                // Loads the pack's MIDI file from its resolved storage path before any tutorial
                // step is queued.
                NetMemory.loadMIDI(this.pack.storage.resolveFile(this).absolutePath)
                // Steps are queued in list order. Delays separate the actions, cell mappers and
                // highlights so each one is visible before the next.
                val steps = ArrayList<TutorialStep?>()
                val binding: ActivityMainBinding = this.binding
                // Starts with a null element and is handed to TutorialButtonStep at the end.
                // Nothing in this method assigns it.
                val tutorialStepsRef = Ref.ObjectRef<com.calnebex.core.components.font.AppFontButton>()

                // Opening sequence: wait 500 ms, run tutorial action case 0, wait 1 s, then run
                // sheet runner case 2.
                steps.add(createDelayStep(this, 500L))
                steps.add(
                    ActionStep(
                        binding.mainLayout,
                        MainTutorialAction(binding, this, 0)
                    )
                )
                steps.add(createDelayStep(this, 1000L))

                val sheet: PatternEditorSheet = binding.editorSheet
                steps.add(
                    ActionStep(
                        binding.mainLayout,
                        TutorialStepRunner(
                            sheet,
                            binding,
                            this@MainActivity,
                            binding.mainLayout,
                            2
                        )
                    )
                )
                // Seven mappers follow with the same three false flags and trailing 0 and 120.
                // Only the first two ints change: (0,0), (1,1), (2,2), (1,3), (1,5), (2,6), (1,7).
                steps.add(
                    PatternEditorSheet.createCellMapper(
                        sheet,
                        binding.mainLayout,
                        0,
                        0,
                        false,
                        false,
                        false,
                        0,
                        120
                    )
                )
                steps.add(
                    PatternEditorSheet.createCellMapper(
                        sheet,
                        binding.mainLayout,
                        1,
                        1,
                        false,
                        false,
                        false,
                        0,
                        120
                    )
                )
                steps.add(
                    PatternEditorSheet.createCellMapper(
                        sheet,
                        binding.mainLayout,
                        2,
                        2,
                        false,
                        false,
                        false,
                        0,
                        120
                    )
                )
                steps.add(
                    PatternEditorSheet.createCellMapper(
                        sheet,
                        binding.mainLayout,
                        1,
                        3,
                        false,
                        false,
                        false,
                        0,
                        120
                    )
                )
                steps.add(
                    PatternEditorSheet.createCellMapper(
                        sheet,
                        binding.mainLayout,
                        1,
                        5,
                        false,
                        false,
                        false,
                        0,
                        120
                    )
                )
                steps.add(
                    PatternEditorSheet.createCellMapper(
                        sheet,
                        binding.mainLayout,
                        2,
                        6,
                        false,
                        false,
                        false,
                        0,
                        120
                    )
                )
                steps.add(
                    PatternEditorSheet.createCellMapper(
                        sheet,
                        binding.mainLayout,
                        1,
                        7,
                        false,
                        false,
                        false,
                        0,
                        120
                    )
                )
                // MainActivityAction case 1 runs between the plain mappers and the flagged ones
                // that follow.
                steps.add(
                    ActionStep(
                        binding.mainLayout,
                        MainActivityAction(this, 1)
                    )
                )
                // This mapper reuses the (1, 5) pair with its first two flags set and trailing
                // values 0 and 96.
                steps.add(
                    PatternEditorSheet.createCellMapper(
                        sheet,
                        binding.mainLayout,
                        1,
                        5,
                        true,
                        true,
                        false,
                        0,
                        96
                    )
                )
                steps.add(createDelayStep(this, 500L))

                // This mapper uses (1, 5) again with the last two flags set and trailing values 3
                // and 8, separated by 500 ms delays.
                steps.add(
                    PatternEditorSheet.createCellMapper(
                        sheet,
                        binding.mainLayout,
                        1,
                        5,
                        false,
                        true,
                        true,
                        3,
                        8
                    )
                )
                steps.add(createDelayStep(this, 500L))
                steps.add(
                    ActionStep(
                        binding.mainLayout,
                        Message(sheet, 1, this)
                    )
                )
                steps.add(createDelayStep(this, 1000L))

                steps.add(
                    ActionStep(
                        binding.mainLayout,
                        TutorialStepRunner(
                            sheet,
                            binding,
                            this@MainActivity,
                            binding.mainLayout,
                            3
                        )
                    )
                )
                // Highlights the editor sheet's play group, then runs action case 2 and waits 2.5
                // s.
                steps.add(
                    ViewHighlightStep(
                        binding.mainLayout,
                        sheet.binding.playGroupLayout,
                        null,
                        null
                    )
                )
                steps.add(
                    ActionStep(
                        binding.mainLayout,
                        MainActivityAction(this, 2)
                    )
                )
                steps.add(createDelayStep(this, 2500L))
                steps.add(
                    ActionStep(
                        binding.mainLayout,
                        MainTutorialAction(binding, this, 1)
                    )
                )
                steps.add(createDelayStep(this, 200L))

                // Track step 1 follows tutorial action case 1 after a 200 ms pause.
                steps.add(
                    TracksTutorialStep(
                        binding.mainLayout,
                        binding.tracksRecycler,
                        1
                    )
                )
                steps.add(
                    ActionStep(
                        binding.mainLayout,
                        TutorialStepRunner(
                            sheet,
                            binding,
                            this,
                            binding.mainLayout,
                            4
                        )
                    )
                )
                // Each selector highlight sits between a sheet runner and an action: the first
                // selector, then the second.
                steps.add(
                    SelectorHighlightStep(
                        binding.mainLayout,
                        sheet.binding.firstSelector
                    )
                )
                steps.add(
                    ActionStep(
                        binding.mainLayout,
                        MainActivityAction(this, 3)
                    )
                )
                steps.add(
                    ActionStep(
                        binding.mainLayout,
                        TutorialStepRunner(
                            sheet,
                            binding,
                            this,
                            binding.mainLayout,
                            5
                        )
                    )
                )
                steps.add(
                    SelectorHighlightStep(
                        binding.mainLayout,
                        sheet.binding.secondSelector
                    )
                )
                steps.add(
                    ActionStep(
                        binding.mainLayout,
                        MainActivityAction(this, 0)
                    )
                )

                // Track step 2 comes after action case 0.
                steps.add(
                    TracksTutorialStep(
                        binding.mainLayout,
                        binding.tracksRecycler,
                        2
                    )
                )
                // This runner and the last one use other constructor overloads, taking the
                // activity first with different argument orders.
                steps.add(
                    ActionStep(
                        binding.mainLayout,
                        TutorialStepRunner(
                            this,
                            sheet,
                            binding,
                            binding.mainLayout
                        )
                    )
                )
                // Highlights the main play area before the final runner.
                steps.add(
                    ViewHighlightStep(
                        binding.mainLayout,
                        binding.playLayout,
                        null,
                        null
                    )
                )
                steps.add(
                    ActionStep(
                        binding.mainLayout,
                        TutorialStepRunner(
                            this,
                            binding,
                            binding.mainLayout,
                            sheet
                        )
                    )
                )

                // The whole list is handed to mainLayout in one step object (its setter adds the
                // skip button). Assigning it also stops later focus events from rebuilding it.
                binding.mainLayout.setTutorialSteps(TutorialButtonStep(
                    binding.mainLayout,
                    steps,
                    this,
                    tutorialStepsRef
                ))
            }
        }
    }
}

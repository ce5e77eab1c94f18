/*
 * Renders audio into a file for the pack named by the "pack" intent extra, shows its progress and
 * then lets the user play, rename, copy or share the result. onCreate builds the view binding by
 * hand and starts two coroutines on the activity. loadJob runs the render on the IO dispatcher.
 * savingInProgress is a repeating job that advances the progress bar through a counter it alone
 * holds. Until saved is set, finishing stops playback, cancels both jobs and deletes the file, so
 * an abandoned render leaves nothing behind. renameFile moves the file within the output directory
 * and adds " (n)" counters to avoid name clashes.
 */
package com.calnebex.jampad.activities

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.recyclerview.widget.y_2
import app.pack.sync.BasePackActivity
import app.patterneditor.PatternPreviewAction
import com.facebook.internal.AppHelpers
import com.calnebex.core.components.font.AppFontButton
import com.calnebex.core.components.font.AppFontTextView
import com.calnebex.jampad.components.PlayableButton
import com.calnebex.jampad.components.PlaytimeLayout
import com.calnebex.jampad.components.packview.PackImageFrameLayout
import com.calnebex.jampad.data.Audio
import com.calnebex.jampad.ext.Pack
import app.databinding.ActivitySaveAudioFileBinding
import app.ui.handlers.ActionClickListener
import app.ui.handlers.SaveAudioFileProvider
import app.ui.handlers.SaveAudioFileClickListener
import app.ui.handlers.saveAudioFileTask
import app.ui.handlers.saveAudioToFileJob
import app.ui.handlers.saveProgressJob
import kotlinx.coroutines.CoroutineScope
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import app.billing.ForegroundWatcher
import app.billing.PackCatalog
import product.StopActionCallback

class SaveAudioFileActivity : BasePackActivity(false, false) {

    /**
     * When saved is false, playback is stopped and both jobs are cancelled before the partial file
     * is deleted. When saved is true, the file and the jobs are left as they are.
     */
    override fun finish() {

        if (!saved) {

            Audio.INSTANCE.stopTrackPlaying()

            loadJob?.cancel()
            savingInProgress?.cancel()

            audioFile?.let {
                if (it.exists()) {
                    it.delete()
                }
            }
        }

        super.finish()
    }

    lateinit var binding: ActivitySaveAudioFileBinding

    /**
     * Lazily produced by SaveAudioFileProvider case 0 and read as a File in renameFile as the
     * folder that renamed files go into.
     */
    val outputDirectory = lazy(SaveAudioFileProvider(this, 0))

    @JvmField
    var audioFile: File? = null

    /**
     * Makes finish keep the rendered file instead of deleting it.
     */
    var saved = false
    var destroyed = false

    /**
     * Matches every " (digits)" group anywhere in the name, not only at its end. So "A (1) B" with
     * index 2 becomes "A B (2)", and "Beat (2)" with index 3 becomes "Beat (3)".
     */
    private val suffixRegex = Regex(" \\(\\d+\\)")

    // Replaces any existing " (n)" suffix with " (index)".
    fun withCounterSuffix(index: Int, name: String): String =
        name.replace(suffixRegex, "") + " ($index)"

    private val nameEditTextLazy = lazy(SaveAudioFileProvider(this, 1))

    fun getNameEditText(): EditText = nameEditTextLazy.value as EditText

    /**
     * Works only when the current file exists and the typed name points to a different path. The
     * loop strips and reapplies the counter on each pass, so a taken "Beat.mp3" leads to "Beat
     * (1).mp3", then "Beat (2).mp3", never "Beat (1) (2)". The edit text always loses focus, even
     * when nothing was renamed.
     */
    fun renameFile() {

        var name = getNameEditText().text.toString()

        if (audioFile != null && audioFile!!.exists()) {

            var newFileName = File(outputDirectory.value as File, "$name.mp3")
            var i = 1

            if (newFileName.absolutePath != audioFile!!.absolutePath) {

                while (newFileName.exists()) {

                    name = withCounterSuffix(i, name)
                    newFileName = File(outputDirectory.value as File, "$name.mp3")
                    i++
                }

                val success = audioFile!!.renameTo(newFileName)

                if (success) {
                    audioFile = newFileName
                }

                // Shows the real file name, so a failed renameTo puts the old name back on the
                // label.
                binding.nameText.text = audioFile!!.nameWithoutExtension
            }
        }

        getNameEditText().clearFocus()
    }

    /**
     * Render job started in onCreate. finish cancels it only while the file is unsaved.
     */
    var loadJob: Job? = null
    @JvmField var savingInProgress: Job? = null
    var pack: Pack? = null

    /**
     * Returns Nothing, so each Elvis fallback below type-checks as non-null and inflation throws
     * with the resource name instead of passing null into the binding.
     */
    private fun missingView(root: View, id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val content = layoutInflater.inflate(2131558472, null, false)

        val titleScreenButton = y_2.q(content, 2131361920) as AppFontButton? ?: missingView(content, 2131361920)
        val actionsLayout = y_2.q(content, 2131361949) as LinearLayout? ?: missingView(content, 2131361949)
        val nameText = y_2.q(content, 2131362050) as AppFontTextView? ?: missingView(content, 2131362050)
        val loadingBar = y_2.q(content, 2131362154) as ProgressBar? ?: missingView(content, 2131362154)
        // Only checked for presence
        y_2.q(content, 2131362192) as LinearLayout? ?: missingView(content, 2131362192)
        val editPackButton = y_2.q(content, 2131362257) as AppFontButton? ?: missingView(content, 2131362257)
        val packImage = y_2.q(content, 2131362278) as PackImageFrameLayout? ?: missingView(content, 2131362278)
        val playButton = y_2.q(content, 2131362298) as PlayableButton? ?: missingView(content, 2131362298)
        val playtimeView = y_2.q(content, 2131362303) ?: missingView(content, 2131362303)
        // The seek bar and time text are looked up inside the playtime view, not in the root
        // content.
        val seekBar = y_2.q(playtimeView, 2131362313) as AppCompatSeekBar? ?: missingView(playtimeView, 2131362313)
        val timeText = y_2.q(playtimeView, 2131362473) as AppFontTextView? ?: missingView(playtimeView, 2131362473)
        val playtimeBinding = playtimeView as PlaytimeLayout
        val progressBar = y_2.q(content, 2131362313) as ProgressBar? ?: missingView(content, 2131362313)
        val copyButton = y_2.q(content, 2131362330) as AppFontButton? ?: missingView(content, 2131362330)
        val nameLayout = y_2.q(content, 2131362331) as LinearLayout? ?: missingView(content, 2131362331)
        val nameEdit = y_2.q(content, 2131362332) as EditText? ?: missingView(content, 2131362332)
        val backButton = y_2.q(content, 2131362349) as AppFontButton? ?: missingView(content, 2131362349)
        val shareButton = y_2.q(content, 2131362384) as AppFontButton? ?: missingView(content, 2131362384)
        val menuButton = y_2.q(content, 2131362479) as ImageButton? ?: missingView(content, 2131362479)

        val root = content as LinearLayout
        binding = ActivitySaveAudioFileBinding(
            root, titleScreenButton, actionsLayout, nameText, loadingBar,
            editPackButton, packImage, playButton, playtimeBinding, progressBar,
            copyButton, nameLayout, nameEdit, backButton,
            shareButton, menuButton
        )

        setContentView(root)

        // Stops a touch outside the window from finishing the activity, which would delete an
        // unsaved render.
        setFinishOnTouchOutside(false)

        // May be null. The null case is handled only at the end of onCreate, after both jobs have
        // started.
        val packName = this.intent.getStringExtra("pack")
        this.pack = PackCatalog.findPack(packName)

        binding.menuButton.setOnClickListener(SaveAudioFileClickListener(this, 0))

        val renderJob: suspend CoroutineScope.() -> Unit = { saveAudioToFileJob(this@SaveAudioFileActivity, packName) }
        loadJob = AppHelpers.launch(this, Dispatchers.IO, renderJob)

        val counter = Ref.IntRef()
        // Progress runs to six steps per track iteration. For example, 10 iterations give a bar
        // maximum of 60, and the shared counter is passed to the progress job along with it.
        val maxProgress = Audio.INSTANCE.getMaxTrackIteration() * 6
        binding.progressBar.max = maxProgress
        val progressJob: suspend CoroutineScope.() -> Unit = { saveProgressJob(counter, this@SaveAudioFileActivity, maxProgress) }
        @Suppress("UNCHECKED_CAST")
        savingInProgress = AppHelpers.launchRepeating(this, progressJob as Function2<CoroutineScope, Continuation<Unit>, Any?>, Dispatchers.Default, 0L, 60L)

        binding.copyButton.setOnClickListener(
            SaveAudioFileClickListener(this, 1)
        )
        binding.shareButton.setOnClickListener(
            SaveAudioFileClickListener(this, 2)
        )

        val backView: View = binding.backButton
        // The back button starts hidden.
        backView.visibility = View.GONE
        backView.setOnClickListener(ActionClickListener(this, 1, backView))

        val playtime = binding.playtimeBinding
        val playable = binding.playButton

        // Play and stop both drive the same playtime view, so the seek bar follows whichever
        // action last ran.
        @Suppress("UNCHECKED_CAST")
        playable.playAction = PatternPreviewAction(this, playtime, playable, 2) as () -> Unit

        playable.stopAction = StopActionCallback(playtime, 2, this)

        binding.titleScreenButton.setOnClickListener(
            SaveAudioFileClickListener(this, 3)
        )
        binding.editPackButton.setOnClickListener(
            SaveAudioFileClickListener(this, 4)
        )

        // Without a pack name the activity finishes at once. Since saved is still false, this
        // cancels the jobs just launched and deletes any file.
        if (packName != null) {
            binding.packImage.pack = PackCatalog.findPack(packName)
        } else finish()
    }

    companion object {
        /**
         * Static fields shared by every instance of the activity.
         */
        @JvmField
        var saveFlag = false

        @JvmField
        var lastSaveTime = 0L
    }

    /**
     * An empty grantResults, as when the dialog is dismissed, counts as a denial for request 112.
     * Any other result, including a different request code, relaunches the save task on the IO
     * dispatcher.
     */
    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Once the permission is granted, saving starts again.
        val permissionJob: suspend CoroutineScope.() -> Unit = { saveAudioFileTask(this@SaveAudioFileActivity) }

        if (requestCode == 112 && (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {

            Toast.makeText(
                this,
                "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission",
                Toast.LENGTH_LONG
            ).show()

        } else AppHelpers.launch(this, Dispatchers.IO, permissionJob)
    }

    /**
     * Stops the foreground watcher whenever the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        ForegroundWatcher.INSTANCE.stop()
    }
}

/*
 * Holds the save-audio screen's sixteen views, root included, as final fields. The constructor
 * stores each argument unchanged, with no lookup or null check. Field names do not follow the
 * layout ids, so the field comments give the id each one maps to.
 */
package app.databinding;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.calnebex.core.components.font.AppFontButton;
import com.calnebex.core.components.font.AppFontTextView;
import com.calnebex.jampad.components.PlayableButton;
import com.calnebex.jampad.components.PlaytimeLayout;
import com.calnebex.jampad.components.packview.PackImageFrameLayout;

/** The views of res/layout/activity_save_audio_file.xml, in the order of their ids. */
public final class ActivitySaveAudioFileBinding {
    public final LinearLayout root;
    /** first_button: leaves the name field (done). */
    public final AppFontButton titleScreenButton;
    /** actions_layout: the save panel (play, rename, share, save). */
    public final LinearLayout actionsLayout;
    public final AppFontTextView nameText;
    /**
     * loadingBar and progressBar are both ProgressBars, so passing them in swapped order still
     * compiles and silently exchanges the two.
     */
    public final ProgressBar loadingBar;
    /** second_button: renames the recording to the typed name. */
    public final AppFontButton editPackButton;
    public final PackImageFrameLayout packImage;
    public final PlayableButton playButton;
    /**
     * Despite its name, this holds a PlaytimeLayout view, not a binding object.
     */
    public final PlaytimeLayout playtimeBinding;
    public final ProgressBar progressBar;
    /** copy_button: opens the rename panel. */
    public final AppFontButton copyButton;
    /** second_layout: the rename panel. */
    public final LinearLayout nameLayout;
    public final EditText nameEdit;
    /** return_button: saves the recording. */
    public final AppFontButton backButton;
    public final AppFontButton shareButton;
    /** close_button */
    public final ImageButton menuButton;

    /**
     * Several parameters share a type: five AppFontButtons, three LinearLayouts and two
     * ProgressBars. Arguments in the wrong order among these compile without error and bind the
     * wrong views.
     */
    public ActivitySaveAudioFileBinding(LinearLayout root, AppFontButton titleScreenButton, LinearLayout actionsLayout,
            AppFontTextView nameText, ProgressBar loadingBar, AppFontButton editPackButton, PackImageFrameLayout packImage,
            PlayableButton playButton, PlaytimeLayout playtimeBinding, ProgressBar progressBar, AppFontButton copyButton,
            LinearLayout nameLayout, EditText nameEdit, AppFontButton backButton, AppFontButton shareButton,
            ImageButton menuButton) {
        this.root = root;
        this.titleScreenButton = titleScreenButton;
        this.actionsLayout = actionsLayout;
        this.nameText = nameText;
        this.loadingBar = loadingBar;
        this.editPackButton = editPackButton;
        this.packImage = packImage;
        this.playButton = playButton;
        this.playtimeBinding = playtimeBinding;
        this.progressBar = progressBar;
        this.copyButton = copyButton;
        this.nameLayout = nameLayout;
        this.nameEdit = nameEdit;
        this.backButton = backButton;
        this.shareButton = shareButton;
        this.menuButton = menuButton;
    }
}

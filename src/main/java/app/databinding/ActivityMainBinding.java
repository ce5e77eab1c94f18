package app.databinding;

import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.calnebex.core.components.font.AppFontTextView;
import com.calnebex.jampad.components.PlayableButton;
import com.calnebex.jampad.components.TutorialFrameLayout;
import com.calnebex.jampad.components.bottomSheet.PatternEditorSheet;
import com.calnebex.jampad.components.recycler.bpm.BpmRecycler;
import com.calnebex.jampad.components.recycler.tracks.TracksRecycler;

/**
 * View binding of layout/activity_main (the beat editor). MainActivity looks the views up and
 * builds it; the root is the tutorial frame layout itself.
 */
public final class ActivityMainBinding {
    public final TutorialFrameLayout rootView;
    public final BpmRecycler gradientBar;
    public final AppFontTextView bpmInfo;
    public final LinearLayout bpmLayout;
    public final PatternEditorSheet editorSheet;
    /** The exit bar (back arrow and pack name): a tap leaves for the menu. */
    public final LinearLayout infoBannerFrame;
    public final TutorialFrameLayout mainLayout;
    /** Opens the editor's menu: render, export, import and clear the project. */
    public final ImageButton menuButton;
    public final AppFontTextView packInfo;
    public final PlayableButton playButton;
    public final LinearLayout playLayout;
    /** The label next to the play button ("Edit" while stopped, "Stop" while playing). */
    public final AppFontTextView recordTime;
    public final LinearLayout speedBarLeft;
    public final TracksRecycler tracksRecycler;

    public ActivityMainBinding(TutorialFrameLayout rootView, BpmRecycler gradientBar, AppFontTextView bpmInfo,
                               LinearLayout bpmLayout, PatternEditorSheet editorSheet, LinearLayout infoBannerFrame,
                               TutorialFrameLayout mainLayout, ImageButton menuButton, AppFontTextView packInfo,
                               PlayableButton playButton, LinearLayout playLayout, AppFontTextView recordTime,
                               LinearLayout speedBarLeft, TracksRecycler tracksRecycler) {
        this.rootView = rootView;
        this.gradientBar = gradientBar;
        this.bpmInfo = bpmInfo;
        this.bpmLayout = bpmLayout;
        this.editorSheet = editorSheet;
        this.infoBannerFrame = infoBannerFrame;
        this.mainLayout = mainLayout;
        this.menuButton = menuButton;
        this.packInfo = packInfo;
        this.playButton = playButton;
        this.playLayout = playLayout;
        this.recordTime = recordTime;
        this.speedBarLeft = speedBarLeft;
        this.tracksRecycler = tracksRecycler;
    }

    public TutorialFrameLayout getRoot() {
        return rootView;
    }
}

/*
 * A Runnable posted with a delay that returns a PlayableButton to its unchecked state once a
 * preview should have ended; both modes do the same thing.
 */
package app.patterneditor;

import com.calnebex.jampad.components.PlayableButton;
import com.calnebex.jampad.components.bottomSheet.PatternEditorSheet;

public final class PlayButtonResetTask implements Runnable {
    public final int mode;
    public final PlayableButton playButton;

    public PlayButtonResetTask(PlayableButton playButton, int mode) {
        this.mode = mode;
        this.playButton = playButton;

    }

    @Override
    public final void run() {
        PlayableButton playButton = this.playButton;
        switch (this.mode){
            case 0:
            {
                int defaultSelectIndex = PatternEditorSheet.defaultSelectIndex;
                // The check avoids animating a button that the user already stopped before the
                // delay ran out.
                if(playButton.isChecked()) {
                    playButton.animateCheck(false);
                }
                return;
            }
            default:
            {
                int defaultSelectIndex = PatternEditorSheet.defaultSelectIndex;
                if(playButton.isChecked()) {
                    playButton.animateCheck(false);
                }
                return;
            }
        }
    }
}

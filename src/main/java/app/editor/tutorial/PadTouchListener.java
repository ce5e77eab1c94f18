/*
 * Callback that reacts to a pad according to kind. Kind 0 toggles the pad's expanded state, plays
 * its sound and may show a tip, while any other kind forwards to the recycler's cell-selection
 * handler with the item.
 */
package app.editor.tutorial;

import kotlin.Unit;
import android.view.HapticFeedbackConstants;

import kotlin.jvm.functions.Function1;

import app.billing.AppFlags;

import app.ui.scroll.ScrollItem;

import com.calnebex.jampad.components.recycler.editor.PatternEditorRecycler;
import com.calnebex.jampad.data.Audio;

public final class PadTouchListener implements Function1 {
    public final PatternEditorRecycler recycler;
    public final PadRowView pad;
    public final int kind;

    public PadTouchListener(PatternEditorRecycler recycler, PadRowView pad, int kind) {
        this.kind = kind;
        this.recycler = recycler;
        this.pad = pad;
    }

    @Override
    public final Object invoke(Object var) {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        PatternEditorRecycler recycler = this.recycler;
        PadRowView pad = this.pad;
        // The cast runs before the switch, so for every kind an argument that is neither a
        // ScrollItem nor null throws.
        ScrollItem item = (ScrollItem) var;
        switch (kind) {
            case 0:
                // While input is blocked, kind 0 changes nothing and still returns Unit.
                if (!recycler.isInputBlocked()) {
                    int activeVoiceCount = recycler.getActiveVoiceCount();
                    Audio audio = Audio.INSTANCE;
                    // At five or more active voices, a pad whose count is not already a selected
                    // voice triggers the limit callback instead of toggling; with 5 active voices
                    // and a new pad, nothing else happens.
                    if (activeVoiceCount >= 5 && !audio.isSelectedVoiceExists(pad.getCount())) {
                        recycler.getOnLimitReached().invoke();
                    } else {
                        pad.setExpanded(!pad.getExpanded());
                        // The sound plays only when setPadTouched returns true.
                        if (audio.setPadTouched(pad.getCount(), pad.getRows())) {
                            audio.playSound(pad.getCount());
                        }
                        recycler.invalidate();
                        if (AppFlags.haptics.get()) {
                            recycler.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                        }
                        // Tips show only when the pad expands, and each one spends one of
                        // tipsRemaining, so none appear once it reaches 0.
                        if (pad.getExpanded() && recycler.tipsRemaining > 0 && !AppFlags.tipsDisabled.get() && !AppFlags.tutorialDone.get()) {
                            recycler.showTip(pad, recycler.getOnLongPressTip());
                            pad.setHold(true);
                            recycler.tipsRemaining--;
                        }
                        recycler.getOnCellClicked().invoke();
                    }
                }
                return unit;
            default:
                PatternEditorRecycler.onCellSelected(recycler, pad, item);
                return unit;
        }
    }
}

package actions;

import java.io.File;

import app.billing.ForegroundWatcher;
import app.core.SwitchCallback;
import app.ui.handlers.PlayableButtonResetAction;

import com.calnebex.jampad.components.PlayableButton;
import com.calnebex.jampad.components.RenderPlayerItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A recording row's play action (kind 3): the shared player plays the row's file under the file's
 * name, the row shows its progress once playback starts, and the end unchecks the play button.
 */
public final class Message implements Function0<Unit> {
    public final RenderPlayerItem item;
    public final int kind;
    public final PlayableButton button;

    public Message(RenderPlayerItem item, int kind, PlayableButton button) {
        this.item = item;
        this.kind = kind;
        this.button = button;
    }

    @Override
    public Unit invoke() {
        File file = item.audioFile;
        if (file != null) {
            ForegroundWatcher.INSTANCE.play(file.getAbsolutePath(), file.getName(), false, new SwitchCallback(8, item));
            ForegroundWatcher.INSTANCE.setEndCallback(new PlayableButtonResetAction(button, 0));
        }
        return Unit.INSTANCE;
    }
}

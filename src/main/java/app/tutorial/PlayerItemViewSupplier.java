/*
 * Acts as a Function0 that uses kind to choose one piece of a RenderPlayerItem to look up, wire
 * and return. Kinds 0 to 5 each return a child view or a dialog builder with listeners attached.
 * Any other kind runs the playback-stopped handler and returns Unit. Each call repeats the lookup
 * and sets new listeners, which replace the ones from earlier calls. Kind 3 builds a kind-6
 * instance of this same class and uses it as the stop callback.
 */
package app.tutorial;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import actions.Message;
import app.dialog.DialogBuilder;
import app.ui.handlers.ActionClickListener;

import com.calnebex.jampad.R;
import com.calnebex.jampad.components.PlayableButton;
import com.calnebex.jampad.components.PlaytimeLayout;
import com.calnebex.jampad.components.RenderPlayerItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlayerItemViewSupplier implements Function0 {
    /**
     * Selects the branch in invoke(). It is fixed at construction, so each instance always does
     * the same job.
     */
    public final int kind;
    public final RenderPlayerItem renderPlayerItem;

    public PlayerItemViewSupplier(RenderPlayerItem renderPlayerItem, int kind) {
        this.kind = kind;
        this.renderPlayerItem = renderPlayerItem;
    }

    @Override
    public final Object invoke() {
        final RenderPlayerItem renderPlayerItem = this.renderPlayerItem;
        // Kinds 0, 3 and 5 install listeners. Kinds 1 and 2 only look up and return a view.
        switch (this.kind) {
            case 0:
                // The stop overlay button gets an ActionClickListener with code 2. The listener
                // also keeps a reference to the button.
                final Button button = (Button) renderPlayerItem.findViewById(R.id.stop_button_overlay);
                button.setOnClickListener(new ActionClickListener(renderPlayerItem, 2, button));
                return button;
            case 1:
                return (TextView) renderPlayerItem.findViewById(R.id.sound_name_view);
            case 2:
                return (PlaytimeLayout) renderPlayerItem.findViewById(R.id.playtime_layout);
            case 3:
                PlayableButton playableButton = (PlayableButton) renderPlayerItem.findViewById(R.id.play_button);
                playableButton.setPlayAction(new Message(renderPlayerItem, 3, playableButton));
                // The stop action is another supplier of kind 6, which lands in the default branch
                // and calls onPlaybackStopped.
                playableButton.setStopAction(new PlayerItemViewSupplier(renderPlayerItem, 6));
                return playableButton;
            case 4:
                Context context = renderPlayerItem.getContext();
                // Kind 4 builds a new dialog on every call, so each invocation returns a separate
                // DialogBuilder.
                DialogBuilder dialogBuilder = new DialogBuilder(context, R.layout.dialog_layout_simple, 2131231257);
                final Button button2 = (Button) dialogBuilder.getDialog().findViewById(R.id.primary_button);
                // Each dialog button gets the null check because the dialog layout may lack that
                // id. In that case the button is skipped and the others are still wired.
                if (button2 != null) {
                    // The listener codes 0, 1 and 2 tell the shared DialogButtonListener which of
                    // the three buttons was pressed.
                    button2.setOnClickListener(new DialogButtonListener(renderPlayerItem, dialogBuilder, 0));
                }
                final Button button3 = (Button) dialogBuilder.getDialog().findViewById(R.id.delete_button);
                if (button3 != null) {
                    button3.setOnClickListener(new DialogButtonListener(renderPlayerItem, dialogBuilder, 1));
                }
                final Button closeButton = (Button) dialogBuilder.getDialog().findViewById(R.id.close_button);
                if (closeButton != null) {
                    closeButton.setOnClickListener(new DialogButtonListener(renderPlayerItem, dialogBuilder, 2));
                }
                return dialogBuilder;
            case 5:
                final ImageButton imageButton = (ImageButton) renderPlayerItem.findViewById(R.id.handler_button);
                // The handler button gets a CaseClickListener with case 12 and the item.
                imageButton.setOnClickListener(new com.google.android.material.datepicker.CaseClickListener(12, renderPlayerItem));
                return imageButton;
            default:
                // This branch covers every kind outside 0 to 5, including the 6 passed in case 3.
                RenderPlayerItem.onPlaybackStopped(renderPlayerItem);
                return Unit.INSTANCE;
        }
    }
}

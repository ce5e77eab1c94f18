/*
 * Closes the popup before anything else, then acts on the item's audio file by button index; the
 * rename screen gets the file through the "absolutePath" extra, and the pager drops the row only
 * after the file is really gone.
 */
package app.tutorial;

import android.content.Intent;
import android.view.View;

import app.dialog.DialogBuilder;

import com.calnebex.jampad.activities.MenuActivity;
import com.calnebex.jampad.activities.RenameFileActivity;
import com.calnebex.jampad.components.RenderPlayerItem;

/**
 * The buttons of a recording's popup: 0 opens the rename screen for its file, 1 deletes the file
 * and drops its row, 2 only closes the popup.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final RenderPlayerItem item;
    public final DialogBuilder dialog;
    public final int button;

    public DialogButtonListener(RenderPlayerItem item, DialogBuilder dialog, int button) {
        this.item = item;
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // With no file, every button only closes the popup.
        if (item.audioFile == null) {
            return;
        }
        if (button == 0) {
            item.getContext().startActivity(new Intent(item.getContext(), RenameFileActivity.class)
                    .putExtra("absolutePath", item.audioFile.getAbsolutePath()));
        } else if (button == 1 && item.audioFile.delete()) {
            // Reached only when delete() returned true, so a failed delete keeps the row; the
            // item's context must be a MenuActivity or this cast throws.
            MenuActivity menu = (MenuActivity) item.getContext();
            menu.getPagerAdapter().removeFile(item.audioFile, menu);
        }
    }
}

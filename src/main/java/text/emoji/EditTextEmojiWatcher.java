/*
 * A TextWatcher that runs EmojiCompat over the text just inserted into an EditText. If EmojiCompat
 * has not finished loading, it registers an ErrorState init callback instead. The static
 * restoreSelection reprocesses the whole text and then restores the selection.
 */
package text.emoji;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import emoji.EmojiCompat;

public final class EditTextEmojiWatcher implements TextWatcher {

    public final EditText editText;
    /**
     * This is always false from the shown constructor, so onTextChanged also requires
     * EmojiCompat.instance to be set.
     */
    public final boolean bypassEnabledCheck;
    public boolean enabled = true;
    public ErrorState watcher;

    public EditTextEmojiWatcher(EditText view) {
        this.editText = view;
        this.bypassEnabledCheck = false;
    }

    public static void restoreSelection(EditText view, int mode) {
        // It acts only for mode 1 on an attached view; any other mode, a null view or a detached
        // view returns at once.
        if (mode != 1 || view == null || !view.isAttachedToWindow()) {
            return;
        }
        Editable text = view.getEditableText();
        int start = Selection.getSelectionStart(text);
        int end = Selection.getSelectionEnd(text);
        EmojiCompat instance = EmojiCompat.get();
        // The selection is read before processing and written back afterwards. When only one end
        // is valid, that end becomes the cursor.
        instance.process(0, text == null ? 0 : text.length(), text);
        if (start >= 0 && end >= 0) {
            Selection.setSelection(text, start, end);
        } else if (start >= 0) {
            Selection.setSelection(text, start);
        } else if (end >= 0) {
            Selection.setSelection(text, end);
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {}

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int before, int count) {}

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
        EditText view = this.editText;
        if (view.isInEditMode() || !this.enabled) return;
        if (this.bypassEnabledCheck || EmojiCompat.instance != null) {
            // It runs only when at least as many characters were added as were removed, and only
            // on Spannable text.
            if (before <= count && (sequence instanceof Spannable)) {
                int state = EmojiCompat.get().getLoadState();
                // For load state 1, only the changed range is processed: inserting 2 characters at
                // offset 5 with nothing removed processes 5 to 7. States 0 and 3 register the
                // callback, and any other state does nothing.
                if (state != 0) {
                    if (state == 1) {
                        EmojiCompat.get().process(start, start + count, (Spannable) sequence);
                        return;
                    } else if (state != 3) {
                        return;
                    }
                }
                EmojiCompat instance = EmojiCompat.get();
                // The ErrorState is created once and reused, so repeated edits register the same
                // object.
                if (this.watcher == null) {
                    this.watcher = new ErrorState(view);
                }
                instance.registerInitCallback(this.watcher);
            }
        }
    }
}

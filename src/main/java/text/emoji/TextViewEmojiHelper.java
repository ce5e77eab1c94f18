/*
 * Wraps an EmojiTextViewHelper and forwards calls to it only while EmojiCompat.instance is set.
 * Without an instance, setAllCaps is ignored, getFilters returns its input unchanged, and
 * setEnabled just stores the flag on the helper's field.
 */
package text.emoji;

import android.text.InputFilter;
import android.widget.TextView;

import app.div.render.TextViewHelperBase;

import emoji.EmojiCompat;

public final class TextViewEmojiHelper extends TextViewHelperBase {

    public final EmojiTextViewHelper helper;

    public TextViewEmojiHelper(TextView view) {
        super(8);
        helper = new EmojiTextViewHelper(view);
    }

    @Override
    public final void setAllCaps(boolean allCaps) {
        if (!(EmojiCompat.instance != null)) return;
        helper.setAllCaps(allCaps);
    }

    @Override
    public final void setEnabled(boolean enabled) {
        boolean hasActiveInstance = EmojiCompat.instance != null;
        if (!hasActiveInstance) {
            // Only the field is set here, so the value can be in place before EmojiCompat exists.
            helper.enabled = enabled;
        } else {
            helper.setEnabled(enabled);
        }
    }

    @Override
    public final InputFilter[] getFilters(InputFilter[] filters) {
        if (!(EmojiCompat.instance != null)) return filters;
        return helper.getFilters(filters);
    }
}

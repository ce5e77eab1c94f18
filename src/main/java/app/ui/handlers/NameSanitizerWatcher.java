/*
 * Text watcher that rewrites an editable name as the user types, limiting it to characters allowed
 * in a name. Only afterTextChanged does any work, and both mode values run the same filtering.
 */
package app.ui.handlers;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class NameSanitizerWatcher implements TextWatcher {
    public final int mode;

    public NameSanitizerWatcher(int mode) {
        this.mode = mode;
    }

    // Colons become dashes; anything other than word characters, whitespace, '-', '_' and parentheses is removed.
    @Override
    public final void afterTextChanged(Editable s) {
        switch (this.mode) {
            case 0:
                if (s != null) {
                    Pattern compile = Pattern.compile("[^\\s\\w\\-_()]*");
                    Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
                    // The colon is swapped before filtering so it survives as a dash. For example,
                    // my:song!.wav becomes my-song!.wav and then my-songwav, because the period
                    // and the exclamation mark are removed.
                    Matcher matcher = compile.matcher(StringsKt.replace(s.toString(), ':', '-', false));
                    String replaceAll = matcher.replaceAll("");
                    Intrinsics.checkNotNullExpressionValue(replaceAll, "replaceAll(...)");
                    // Replacing the editable calls afterTextChanged again. On that second pass the
                    // text is already clean, the strings are equal and nothing is replaced, which
                    // ends the recursion. A null editable is skipped.
                    if (!Intrinsics.areEqual(replaceAll, s.toString())) {
                        s.replace(0, s.length(), new SpannableStringBuilder(replaceAll));
                    }
                }
                return;
            default:
                if (s != null) {
                    Pattern compile = Pattern.compile("[^\\s\\w\\-_()]*");
                    Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
                    Matcher matcher = compile.matcher(StringsKt.replace(s.toString(), ':', '-', false));
                    String replaceAll = matcher.replaceAll("");
                    Intrinsics.checkNotNullExpressionValue(replaceAll, "replaceAll(...)");
                    if (!Intrinsics.areEqual(replaceAll, s.toString())) {
                        s.replace(0, s.length(), new SpannableStringBuilder(replaceAll));
                    }
                }
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}

/*
 * Holds the agreement screen's views as final fields, each set once from the constructor's
 * arguments. The class looks up and inflates nothing itself, so whoever builds it must pass views
 * already taken from the layout.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnebex.core.components.font.AppFontButton;
import com.calnebex.core.components.font.AppFontTextView;

/** The views of the agreement screen's layout (activity_agreement). */
public final class AgreementBinding {
    public final LinearLayout root;
    public final AppFontButton agreeButton;
    public final TextView bodyText;
    public final AppFontButton backButton;
    public final AppFontTextView noticeView;
    /**
     * agreeButton, backButton and nextButton share the AppFontButton type, so two of them swapped
     * in the argument list still compile and only the field names tell them apart.
     */
    public final AppFontButton nextButton;
    public final AppFontTextView titleView;

    // The last argument is the generated binding's unused mask.
    public AgreementBinding(LinearLayout root, AppFontButton agreeButton, TextView bodyText, AppFontButton backButton,
                            AppFontTextView noticeView, AppFontButton nextButton, AppFontTextView titleView, int mask) {
        this.root = root;
        this.agreeButton = agreeButton;
        this.bodyText = bodyText;
        this.backButton = backButton;
        this.noticeView = noticeView;
        this.nextButton = nextButton;
        this.titleView = titleView;
    }
}

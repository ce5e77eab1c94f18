package app.cache2;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.calnebex.core.components.font.AppFontButton;

/**
 * The views of res/layout/activity_rename_file.xml, in the order of their ids: view1 first_button (cancel),
 * view2 first_layout, view3 second_button (rename), view4 second_layout, view5 name_edit, view6 close_button.
 */
public final class RenameFileBinding {
    public final int kind;
    public final LinearLayout root;
    public final AppFontButton view1;
    public final LinearLayout view2;
    public final AppFontButton view3;
    public final LinearLayout view4;
    public final EditText view5;
    public final ImageButton view6;

    public RenameFileBinding(LinearLayout root, AppFontButton view1, LinearLayout view2, AppFontButton view3,
            LinearLayout view4, EditText view5, ImageButton view6, int kind) {
        this.kind = kind;
        this.root = root;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.view5 = view5;
        this.view6 = view6;
    }
}

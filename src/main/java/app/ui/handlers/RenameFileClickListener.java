/*
 * Click handler for the rename screen, selected by action number. Action 0 closes the screen, and
 * 1 clears the name field's focus and closes it. Any other value renames the activity's file to
 * the trimmed text from the name field, keeping the old parent directory and adding an .mp3
 * extension. On success the activity's file field points to the renamed file.
 */
package app.ui.handlers;

import android.view.View;

import com.calnebex.jampad.activities.RenameFileActivity;

import java.io.File;

import android.widget.Toast;

import com.calnebex.jampad.R;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class RenameFileClickListener implements View.OnClickListener {
    public final int action;
    public final RenameFileActivity renameActivity;

    public RenameFileClickListener(RenameFileActivity renameFileActivity, int i) {
        this.action = i;
        this.renameActivity = renameFileActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        RenameFileActivity renameFileActivity = this.renameActivity;
        switch (i) {
            case 0:
                int i2 = RenameFileActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(renameFileActivity, "this$0");
                renameFileActivity.finish();
                return;
            case 1:
                int i3 = RenameFileActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(renameFileActivity, "this$0");
                renameFileActivity.getNameEditText().clearFocus();
                renameFileActivity.finish();
                return;
            default:
                int i4 = RenameFileActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(renameFileActivity, "this$0");
                // Leading and trailing whitespace is trimmed, so a name made only of spaces counts
                // as empty.
                String obj = StringsKt.trim((CharSequence) renameFileActivity.getNameEditText().getText().toString()).toString();
                // An empty name is refused: the screen stays open and says so.
                if (obj.isEmpty()) {
                    Toast.makeText(renameFileActivity, R.string.rename_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                File file = renameFileActivity.file;
                // A null or missing file skips the rename, but the screen still closes below.
                if (file != null && file.exists()) {
                    File file2 = renameFileActivity.file;
                    Intrinsics.checkNotNull(file2);
                    File parentFile = file2.getParentFile();
                    String str;
                    if (parentFile == null || (str = parentFile.getAbsolutePath()) == null) {
                        str = "";
                    }
                    // For example, file /music/a.mp3 with text "song" gives /music/song.mp3. If
                    // that file exists, the loop below tries song(1).mp3, song(2).mp3 and so on.
                    String join = str + "/" + obj + ".mp3";
                    File file3 = new File(join);
                    String absolutePath = file3.getAbsolutePath();
                    File file4 = renameFileActivity.file;
                    Intrinsics.checkNotNull(file4);
                    // Typing the file's current name, for example "a" for a.mp3, leaves the file
                    // untouched rather than renaming it to a(1).mp3.
                    if (!Intrinsics.areEqual(absolutePath, file4.getAbsolutePath())) {
                        // Append a counter until the target name is free
                        int i5 = 1;
                        while (file3.exists()) {
                            file3 = new File(str + "/" + obj + "(" + i5 + ").mp3");
                            i5++;
                        }
                        File file5 = renameFileActivity.file;
                        Intrinsics.checkNotNull(file5);
                        // renameTo reports failure by returning false. The field then keeps the
                        // old file, and the screen still closes without a message.
                        if (file5.renameTo(file3)) {
                            renameFileActivity.file = file3;
                        }
                    }
                }
                renameFileActivity.getNameEditText().clearFocus();
                renameFileActivity.finish();
                return;
        }
    }
}

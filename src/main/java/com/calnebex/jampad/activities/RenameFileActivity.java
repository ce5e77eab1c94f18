/*
 * Shows a rename screen for the file whose absolute path arrives in the intent extra
 * "absolutePath". onCreate inflates the layout, checks six child views by id and throws if any is
 * absent, then wraps them in a RenameFileBinding. It puts the file's name without its extension in
 * the text field, focuses the field and launches RenameShowKeyboardCoroutine against it. It then
 * attaches three RenameFileClickListener instances, told apart by the numbers 0, 1 and 2, to the
 * binding's view6, view1 and view3. The field is always reached through the nameEditText lazy
 * value.
 */
package com.calnebex.jampad.activities;

import app.ui.handlers.RenameFileClickListener;
import app.ui.handlers.RenameShowKeyboardCoroutine;

import kotlin.Lazy;

import kotlin.io.FilesKt;

import app.pack.sync.BasePackActivity;

import kotlin.LazyKt;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.y_2;

import com.facebook.internal.AppHelpers;
import com.calnebex.core.components.font.AppFontButton;

import app.callbacks.ActionCallback;

import java.io.File;

import app.cache2.RenameFileBinding;

public final class RenameFileActivity extends BasePackActivity {

    public RenameFileBinding binding;
    public File file;
    /**
     * Kotlin's Lazy runs ActionCallback with code 7 on the first getValue call and caches the
     * result. getNameEditText casts that result, so the callback must yield an EditText.
     */
    public final Lazy nameEditText = LazyKt.lazy(new ActionCallback(7, this));

    public static final int DEFAULT_VALUE = 0;

    public final EditText getNameEditText() {
        Object value = this.nameEditText.getValue();
        return (EditText) value;
    }

    public RenameFileActivity() {
        super(false, false);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        View view = getLayoutInflater().inflate(2131558473, null, false);
        // Id of the child currently looked up, reported if it is missing
        int missingId = 2131361920;
        AppFontButton firstButton = (AppFontButton) y_2.q(view, 2131361920);
        // Each lookup runs only after the previous one succeeded, and missingId is updated just
        // before it. So when control falls through to the throw, missingId holds the id of the
        // first child that came back null.
        if (firstButton != null) {
            missingId = 2131362192;
            LinearLayout firstLayout = (LinearLayout) y_2.q(view, 2131362192);
            if (firstLayout != null) {
                missingId = 2131362257;
                AppFontButton secondButton = (AppFontButton) y_2.q(view, 2131362257);
                if (secondButton != null) {
                    missingId = 2131362331;
                    LinearLayout secondLayout = (LinearLayout) y_2.q(view, 2131362331);
                    if (secondLayout != null) {
                        missingId = 2131362332;
                        EditText editText = (EditText) y_2.q(view, 2131362332);
                        if (editText != null) {
                            missingId = 2131362479;
                            ImageButton imageButton = (ImageButton) y_2.q(view, 2131362479);
                            if (imageButton != null) {
                                LinearLayout root = (LinearLayout) view;
                                // The binding keeps the found views, and later steps reach the
                                // clickable views through its view1, view3 and view6 fields.
                                this.binding = new RenameFileBinding(root, firstButton, firstLayout, secondButton, secondLayout, editText, imageButton, 15);
                                setContentView(root);
                                ((ImageButton) this.binding.view6).setOnClickListener(new RenameFileClickListener(this, DEFAULT_VALUE));
                                // Touching outside the window does not close the activity.
                                setFinishOnTouchOutside(false);
                                String string = "";
                                Bundle extras = getIntent().getExtras();
                                if (extras != null) {
                                    // A missing key gives the empty string, which the length check
                                    // below handles the same way as missing extras.
                                    string = extras.getString("absolutePath", "");
                                } else {
                                    finish();
                                }

                                // An empty path, whether the extras or only the key is absent,
                                // finishes the activity.
                                if (string.length() == 0) {
                                    finish();
                                }

                                this.file = new File(string);
                                // A path that names nothing on disk finishes the activity; for
                                // example, an existing "song.mp3" puts "song" in the field.
                                if (this.file.exists()) {
                                    // The editable text starts as the file's name without its
                                    // extension.
                                    getNameEditText().setText(FilesKt.getNameWithoutExtension(this.file), TextView.BufferType.EDITABLE);
                                } else {
                                    finish();
                                }
                                getNameEditText().requestFocus();
                                // After the field takes focus, RenameShowKeyboardCoroutine is
                                // launched against it with a delay argument of 300.
                                AppHelpers.launchDelayedInView(getNameEditText(), new RenameShowKeyboardCoroutine(this, null), 300L);
                                ((AppFontButton) this.binding.view1).setOnClickListener(new RenameFileClickListener(this, 1));
                                ((AppFontButton) this.binding.view3).setOnClickListener(new RenameFileClickListener(this, 2));
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message gives the resource name of
        // missingId.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}

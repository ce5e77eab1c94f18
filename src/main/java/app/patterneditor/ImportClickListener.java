/*
 * Handles a tap on a sound-import button. It logs an import event, passes true to the sheet's
 * playButtonAction, and opens a system picker for MPEG audio through the sheet's soundImportResult
 * launcher. The slot index given at construction is then written to the sheet's soundImportIndex.
 */
package app.patterneditor;

import app.analytics.AdTracker;
import app.analytics.AnalyticsEvent;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import com.calnebex.jampad.components.bottomSheet.PatternEditorSheet;
import androidx.activity.result.ActivityResultLauncher;

public final class ImportClickListener implements View.OnClickListener {
    public final PatternEditorSheet sheet;
    public final int index;

    public ImportClickListener(PatternEditorSheet sheet, int index) {
        this.sheet = sheet;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        int defaultSelectIndex = PatternEditorSheet.defaultSelectIndex;
        int index = this.index;
        PatternEditorSheet sheet = this.sheet;
        Intrinsics.checkNotNullParameter(sheet, "this$0");
        AdTracker tracker = AdTracker.INSTANCE;
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        tracker.logEvent(context, AnalyticsEvent.sound_import);
        sheet.playButtonAction.invoke(Boolean.TRUE);
        // The flag value 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, and the type limits the
        // picker to audio/mpeg content.
        intent = new Intent("android.intent.action.GET_CONTENT").addFlags(1).setType("audio/mpeg");
        Intrinsics.checkNotNullExpressionValue(intent, "setType(...)");
        // The picker starts only when some activity can handle GET_CONTENT for this type and the
        // launcher is registered; otherwise nothing is shown.
        if(intent.resolveActivity(sheet.getContext().getPackageManager()) != null) {
            ActivityResultLauncher<Intent> launcher = sheet.soundImportResult;
            if(launcher != null) {
                Intent chooser = Intent.createChooser(intent, "Select a mp3 file");
                // EXTRA_RETURN_RESULT asks the chooser to pass the chosen app's result back to the
                // launcher.
                chooser.putExtra("android.intent.extra.RETURN_RESULT", true);
                launcher.launch(chooser);
            }
        }
        // The index is stored on every tap, including when no picker was launched.
        sheet.soundImportIndex = index;
    }
}

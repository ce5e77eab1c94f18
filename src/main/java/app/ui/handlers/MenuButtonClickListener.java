/*
 * Handles the main screen's menu popup in four branches chosen by type: save the track as audio,
 * export the project, import a project file, or clear the project. Each branch ends by dismissing
 * the popup unless an exception escapes first. The export, import and clear branches stop playback
 * before touching the project. Any Throwable thrown in a branch is rethrown unchanged through
 * sneakyThrow, so export I/O failures reach the caller without a throws clause.
 */
package app.ui.handlers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import app.analytics.AdTracker;
import app.analytics.AnalyticsEvent;
import app.databinding.ActivityMainBinding;
import app.dialog.AlertDialogWrapper;
import androidx.activity.result.ActivityResultLauncher;
import app.tutorial.Edge;
import com.calnebex.jampad.activities.MainActivity;
import com.calnebex.jampad.activities.SaveAudioFileActivity;
import com.calnebex.jampad.components.PlayableButton;
import com.calnebex.jampad.data.Audio;
import com.calnebex.jampad.data.NetMemory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

public final class MenuButtonClickListener implements View.OnClickListener {
    public final int type;
    public final MainActivity activity;
    public final AlertDialogWrapper popup;

    public MenuButtonClickListener(MainActivity mainActivity, AlertDialogWrapper popup, int i) {
        this.type = i;
        this.activity = mainActivity;
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        try {
            AdTracker tracker = AdTracker.INSTANCE;
            Audio audio = Audio.INSTANCE;
            int type = this.type;
            AlertDialogWrapper dialog = popup;
            MainActivity activity = this.activity;
            switch (type) {
                case 0:
                    {
                        MainActivity.Companion companion = MainActivity.Companion;
                        // A track with content opens SaveAudioFileActivity for the current pack in
                        // a new task. An empty track instead shows a bubble beside the menu button
                        // for 3000 ms, using a string resource id.
                        if (!audio.isTrackEmpty()) {
                            activity.startActivity(new Intent(activity, SaveAudioFileActivity.class).putExtra("pack", activity.getPackName())
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        } else {
                            ActivityMainBinding binding = activity.binding;
                            Edge edge = Edge.NONE;
                            binding.mainLayout.createViewBubble(2131951750, binding.menuButton, edge, 3000L);
                        }
                        dialog.dismiss();
                        return;
                    }
                case 1:
                    {
                        MainActivity.Companion companion = MainActivity.Companion;
                        Context applicationContext = activity.getApplicationContext();
                        tracker.track(applicationContext, AnalyticsEvent.project_export);
                        PlayableButton playButton = activity.binding.playButton;
                        // Clicking the checked play button toggles it, so playback is not running
                        // while the project is saved and read.
                        if (playButton.isChecked()) {
                            playButton.performClick();
                        }
                        // The engine writes the project file first, so the export holds the current song.
                        NetMemory.saveProject();
                        // The export is written into the cache directory as the pack name plus
                        // .jp, overwriting any earlier export of the same pack.
                        File file = new File(activity.getCacheDir(), activity.getPackName().concat(".jp"));
                        Context applicationContext1 = activity.getApplicationContext();
                        // The size is read after saveProject, so it describes the freshly written
                        // file.
                        long length = activity.pack.saveFile.getFile(applicationContext1).length();
                        FileOutputStream output = new FileOutputStream(file);
                        // Each stream sits in its own try/finally, so it is closed even when a
                        // read or write throws; the exception then goes on to the outer catch.
                        try {
                            // The exported file starts with the project size as an 8-byte header
                            ByteBuffer buffer = ByteBuffer.allocate(8);
                            // ByteBuffer writes big-endian by default, so a 1024-byte project gets
                            // the header 00 00 00 00 00 00 04 00 and an export of 1032 bytes.
                            buffer.putLong(length);
                            byte[] header = buffer.array();
                            output.write(header);
                            Context applicationContext2 = activity.getApplicationContext();
                            File projectFile = activity.pack.saveFile.getFile(applicationContext2);
                            FileInputStream input = new FileInputStream(projectFile);
                            try {
                                // The whole project file is read into one array sized by
                                // available() and copied after the header.
                                byte[] content = new byte[input.available()];
                                input.read(content);
                                output.write(content);
                            } finally {
                                input.close();
                            }
                        } finally {
                            output.close();
                        }
                        // The file is shared through a chooser as a content URI from the
                        // FileProvider authority, with read permission granted to the receiver and
                        // a MIME type of text/plain.
                        activity.startActivity(Intent.createChooser(new Intent("android.intent.action.SEND")
                                .putExtra("android.intent.extra.STREAM",
                                FileProvider.getUriForFile(activity.getApplicationContext(), "com.example.jampad.provider",
                                file)).setType("text/plain").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION),
                                activity.getResources().getString(2131952055)));
                        dialog.dismiss();
                        return;
                    }
                case 2:
                    {
                        MainActivity.Companion companion = MainActivity.Companion;
                        Context applicationContext = activity.getApplicationContext();
                        tracker.track(applicationContext, AnalyticsEvent.project_import);
                        PlayableButton playButton = activity.binding.playButton;
                        if (playButton.isChecked()) {
                            playButton.performClick();
                        }
                        Intent intent = new Intent("android.intent.action.GET_CONTENT").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setType("application/octet-stream");
                        // The picker is launched only when some activity can handle GET_CONTENT
                        // and the activity's projectLauncher exists; otherwise the popup just
                        // closes. Any result comes back through that launcher.
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            ActivityResultLauncher<Intent> launcher = activity.projectLauncher;
                            if (launcher != null) {
                                Intent chooser = Intent.createChooser(intent, "Select a file");
                                chooser.putExtra("android.intent.extra.RETURN_RESULT", true);
                                launcher.launch(chooser);
                            }
                        }
                        dialog.dismiss();
                        return;
                    }
                default:
                    {
                        MainActivity.Companion companion = MainActivity.Companion;
                        // Pattern editing is turned off and playback stopped before clearProject.
                        // The track grid cells are then reset so the views match the emptied
                        // project.
                        audio.acceptPatternEditing(false);
                        PlayableButton playButton = activity.binding.playButton;
                        if (playButton.isChecked()) {
                            playButton.performClick();
                        }
                        audio.clearProject();
                        activity.binding.tracksRecycler.resetCells();
                        dialog.dismiss();
                        return;
                    }
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this throw is never reached; it only lets the method
            // compile without a return. Checked and unchecked Throwables alike leave onClick
            // unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the file I/O without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

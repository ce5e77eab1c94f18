/*
 * Renders one row of a recording list. Given an audio file, it reads album and track metadata,
 * shows the file name without its extension, and shows an open-pack button when an album tag
 * exists. It checks the play button when the shared player's audioFilePath names this file. Child
 * views are resolved lazily by PlayerItemViewSupplier index. The static onPlaybackStarted and
 * onPlaybackStopped hooks swap the name text for a PlaytimeLayout and back, and the stop hook also
 * pauses the shared player and cancels PlaytimeLayout's shared progress job.
 */
package com.calnebex.jampad.components;

import app.dialog.DialogBuilder;

import app.tutorial.PlayerItemViewSupplier;


import app.billing.PackCatalog;
import app.billing.ForegroundWatcher;


import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnebex.jampad.ext.Pack;

import kotlinx.coroutines.Job;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.AudioPlayerBase;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class RenderPlayerItem extends LinearLayout {
    public final Lazy openPackButtonLazy;
    public final Lazy fileNameTextLazy;
    public final Lazy playtimeLayoutLazy;
    public final Lazy playableButtonLazy;
    public final Lazy popupMenuLazy;
    public final Lazy menuButtonLazy;

    public File audioFile;
    public String album;
    /**
     * Track number tag parsed as a Long; null when the tag is absent or cannot be parsed.
     */
    public Long projectNumber;
    /**
     * Assigned only when an album tag is present; otherwise it keeps whatever value it had before.
     */
    public Pack pack;

    public RenderPlayerItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        openPackButtonLazy = LazyKt.lazy(new PlayerItemViewSupplier(this, 0));
        fileNameTextLazy = LazyKt.lazy(new PlayerItemViewSupplier(this, 1));
        playtimeLayoutLazy = LazyKt.lazy(new PlayerItemViewSupplier(this, 2));
        playableButtonLazy = LazyKt.lazy(new PlayerItemViewSupplier(this, 3));
        popupMenuLazy = LazyKt.lazy(new PlayerItemViewSupplier(this, 4));
        menuButtonLazy = LazyKt.lazy(new PlayerItemViewSupplier(this, 5));
    }

    private final Button getOpenPackButton() {
        Object value = openPackButtonLazy.getValue();
        return (Button) value;
    }

    private final TextView getFileNameText() {
        Object value = fileNameTextLazy.getValue();
        return (TextView) value;
    }

    private final PlaytimeLayout getPlaytimeLayout() {
        Object value = playtimeLayoutLazy.getValue();
        return (PlaytimeLayout) value;
    }

    private final PlayableButton getPlayableButton() {
        Object value = playableButtonLazy.getValue();
        return (PlayableButton) value;
    }

    private final DialogBuilder getPopupMenu() {
        return (DialogBuilder) popupMenuLazy.getValue();
    }

    private final ImageButton getMenuButton() {
        Object value = menuButtonLazy.getValue();
        return (ImageButton) value;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Resolves the lazily bound child views.
        getPlayableButton();

        getMenuButton();

        getOpenPackButton();
    }

    public final void setAudioFile(File file) {
        // Compared by reference, so passing the same File object again skips all work, while an
        // equal but distinct File is read again.
        if (this.audioFile != file) {
            this.audioFile = file;

            // A null file only clears the reference; the views keep what the previous file set.
            if (file != null) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(file.getAbsolutePath());
                    String album = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
                    String trackNumber = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CD_TRACK_NUMBER);
                    this.album = album;
                    // Long.parseLong accepts only a bare integer, so a tag such as "3/12" throws,
                    // and the catch below then resets both fields to null.
                    this.projectNumber = trackNumber != null ? Long.parseLong(trackNumber) : null;
                } catch (Exception e) {
                    // Any failure, including an unreadable data source, leaves both metadata
                    // fields null rather than half set.
                    this.album = null;
                    this.projectNumber = null;
                    e.printStackTrace();
                } finally {
                    try {
                        // release() declares IOException on newer platform levels, and sneakyThrow
                        // rethrows it unchecked.
                        retriever.release();
                    } catch (IOException e) {
                        throw sneakyThrow(e);
                    }
                }

                // Read back from the field, so a failed metadata read hides the button.
                if (this.album != null) {
                    getOpenPackButton().setVisibility(View.VISIBLE);
                    this.pack = PackCatalog.INSTANCE.findPack(this.album);
                } else {
                    getOpenPackButton().setVisibility(View.GONE);
                }

                TextView fileNameText = getFileNameText();
                String name = file.getName();

                try {
                    // Strips only the last extension: "take.mp3" becomes "take", "mix.final.wav"
                    // becomes "mix.final", a name with no dot is unchanged, and ".wav" alone
                    // becomes an empty string.
                    Pattern pattern = Pattern.compile("[.][^.]+$");
                    Matcher matcher = pattern.matcher(name);
                    String newName = matcher.replaceFirst("");
                    name = newName;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String newName = name;
                fileNameText.setText(newName);

                PlayableButton playableButton = getPlayableButton();
                ForegroundWatcher audioPlayer = ForegroundWatcher.INSTANCE;
                // The button is checked only if the file exists and its bare name, not its full
                // path, equals the player's audioFilePath.
                playableButton.setChecked(file.exists() && file.getName().equals(audioPlayer.audioFilePath));
            }
        }
    }

    public static void onPlaybackStarted(RenderPlayerItem item, AudioPlayerBase player) {
        // Hides the name and starts the progress loop, which also cancels a loop still running for
        // any other row.
        item.getFileNameText().setVisibility(View.GONE);
        item.getPlaytimeLayout().setVisibility(View.VISIBLE);
        item.getPlaytimeLayout().startProgressUpdates();
    }

    public static void onPlaybackStopped(RenderPlayerItem item) {
        File file = item.audioFile;
        if (file != null) {
            ForegroundWatcher audioPlayer = ForegroundWatcher.INSTANCE;
            // Only the row whose file name matches the player's current file acts; any other row
            // returns without touching the player or the shared job.
            if (file.getName().equals(audioPlayer.audioFilePath)) {
                audioPlayer.pause();

                item.getFileNameText().setVisibility(View.VISIBLE);
                item.getPlaytimeLayout().setVisibility(View.GONE);

                Job job = PlaytimeLayout.currentJob;
                if (job != null) {
                    job.cancel(null);
                }
                // Cleared so the next startProgressUpdates finds no finished job to cancel.
                PlaytimeLayout.currentJob = null;
            }
        }
    }

    public static void showPopupMenu(RenderPlayerItem item, View anchorView) {
        item.getPopupMenu().show(anchorView, Gravity.END | Gravity.CENTER_VERTICAL);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception propagates unchanged;
        // the RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}

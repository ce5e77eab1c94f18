/*
 * Handles results of activities launched from MainActivity, and the mode given at construction
 * picks one of four branches. Only an Activity.RESULT_OK (-1) result changes data. Modes 0 and 1
 * push the current pack's BPM to the Audio singleton, hand the activity to MainActivity.Companion
 * and refresh the editor sheet and the track patterns; on any other result mode 0 finishes the
 * activity, and mode 1 also resets the track cells. Mode 2 imports a picked audio file into the
 * slot selected in the editor sheet and writes its bytes to disk. Other modes restore a project
 * from a picked file whose first 8 bytes give its length, save it and start LoadingActivity again.
 */
package app.ui.handlers;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import com.calnebex.jampad.activities.LoadingActivity;
import com.calnebex.jampad.activities.MainActivity;
import com.calnebex.jampad.data.Audio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

import app.databinding.ActivityMainBinding;
import com.calnebex.jampad.ext.Pack;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Один тип кода на несколько callback'ов {@code f.a_2} из {@code MainActivity}.
 * Ветка {@link #mode} несёт соответствующее тело.
 *
 * <ul>
 *   <li>0 — при успехе применяет пак и обновляет экран, иначе закрывает activity;</li>
 *   <li>1 — то же, с предварительной очисткой {@code padsLayout}, без закрытия;</li>
 *   <li>2 — импорт выбранного звука через {@code Audio.setImportSound} и его сохранение в файл;</li>
 *   <li>прочие — загрузка проекта из выбранного файла и запуск {@code LoadingActivity}.</li>
 * </ul>
 */
public final class MainActivityResultHandler implements ActivityResultCallback<ActivityResult> {

    /**
     * Branch selector fixed at construction: 0, 1 and 2 have their own bodies, and every other
     * value takes the project-restore branch.
     */
    public final int mode;
    /**
     * Activity whose pack, binding, content resolver and launcher the branches read; each branch
     * first checks that it is non-null.
     */
    public final MainActivity activity;

    public MainActivityResultHandler(MainActivity activity, int mode) { this.mode = mode; this.activity = activity; }

    @Override
    public void onActivityResult(ActivityResult obj) {
        // Any Throwable is rethrown unchanged through sneakyThrow, including checked IOExceptions
        // from opening, reading or writing files, so it reaches the caller unwrapped.
        try {
            ActivityResult result = (ActivityResult) obj;
            Audio audio = Audio.INSTANCE;
            switch (mode) {
                case 0: {
                    MainActivity.Companion companion = MainActivity.Companion;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // -1 is Activity.RESULT_OK; in this mode any other code, such as a cancel,
                    // closes MainActivity instead of refreshing.
                    if (result.getResultCode() != -1) {
                        activity.finish();
                        return;
                    }
                    // A null pack makes the Intrinsics call throw
                    // UninitializedPropertyAccessException, so the following throw null is never
                    // reached; the same guard protects every pack and binding read below.
                    Pack pack = activity.pack;
                    if (pack == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pack");
                        throw null;
                    }
                    audio.setBPMTime(pack.getBpm());
                    MainActivity.Companion.setActivity(activity);
                    ActivityMainBinding activityMainBinding = activity.binding;
                    if (activityMainBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The editor sheet is refreshed before the track patterns, and the binding is
                    // read again and checked again before each use.
                    activityMainBinding.editorSheet.refreshPack();
                    ActivityMainBinding activityMainBinding2 = activity.binding;
                    if (activityMainBinding2 != null) {
                        activityMainBinding2.tracksRecycler.refreshPatterns();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    return;
                }
                case 1: {
                    MainActivity.Companion companion = MainActivity.Companion;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // Unlike mode 0, a non-OK result leaves the activity open and changes nothing.
                    if (result.getResultCode() != -1) {
                        return;
                    }
                    Pack pack2 = activity.pack;
                    if (pack2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pack");
                        throw null;
                    }
                    audio.setBPMTime(pack2.getBpm());
                    MainActivity.Companion.setActivity(activity);
                    ActivityMainBinding activityMainBinding3 = activity.binding;
                    if (activityMainBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    activityMainBinding3.editorSheet.refreshPack();
                    ActivityMainBinding activityMainBinding4 = activity.binding;
                    if (activityMainBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Cells are reset before refreshPatterns runs, so the patterns are refreshed
                    // onto cleared cells; this reset is the only step mode 1 adds to mode 0.
                    activityMainBinding4.tracksRecycler.resetCells();
                    ActivityMainBinding activityMainBinding5 = activity.binding;
                    if (activityMainBinding5 != null) {
                        activityMainBinding5.tracksRecycler.refreshPatterns();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    return;
                }
                case 2: {
                    MainActivity.Companion companion = MainActivity.Companion;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    if (result.getResultCode() != -1) {
                        return;
                    }
                    // A missing intent or URI ends the branch silently, with no toast.
                    Intent intent = result.getData();
                    Uri data = intent != null ? intent.getData() : null;
                    if (data == null) {
                        return;
                    }
                    // If openInputStream throws, the error propagates through the outer catch; if
                    // it returns a null stream, the error toast at the end of this branch is shown
                    // instead.
                    InputStream inputStream = activity.getContentResolver().openInputStream(data);
                    if (inputStream != null) {
                        byte[] bytes;
                        try {
                            // The whole file is read into memory before its size is checked, and
                            // the finally closes the stream even if reading throws.
                            bytes = ByteStreamsKt.readBytes(inputStream);
                        } finally {
                            inputStream.close();
                        }
                        int length = bytes.length;
                        ActivityMainBinding activityMainBinding6 = activity.binding;
                        if (activityMainBinding6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // The slot index from the editor sheet is used both for
                        // Audio.setImportSound and as the suffix of the saved file's path.
                        int index = activityMainBinding6.editorSheet.getSoundImportIndex();
                        // Accepted sizes are 1 to 1048575 bytes, below 1024 × 1024. An empty file,
                        // or one of 1048576 bytes or more, skips this block and shows the toast
                        // after it.
                        if (length > 0 && length < 1048576) {
                            // When Audio rejects the bytes, a toast is shown and nothing is
                            // written to disk.
                            if (!audio.setImportSound(index, bytes, length)) {
                                Toast.makeText(activity, activity.getString(2131952067), 0).show();
                                return;
                            }
                            Pack pack3 = activity.pack;
                            if (pack3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("pack");
                                throw null;
                            }
                            // The index is appended straight onto the absolute path with no
                            // separator, so slot 3 gives the import file's path followed by "3".
                            String path = pack3.importFile.getFile(activity).getAbsolutePath() + index;
                            File f = new File(path);
                            // FileOutputStream truncates any file already saved for the same slot,
                            // and it is only reached after Audio accepted the bytes.
                            FileOutputStream fos = new FileOutputStream(f);
                            try {
                                fos.write(bytes);
                            } finally {
                                fos.close();
                            }
                            // The imported-sounds list in the editor sheet is refreshed only after
                            // the file has been written.
                            ActivityMainBinding activityMainBinding7 = activity.binding;
                            if (activityMainBinding7 != null) {
                                activityMainBinding7.editorSheet.refreshImportedSounds();
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        }
                        Toast.makeText(activity, activity.getString(2131951801), 0).show();
                        return;
                    }
                    // Reached when the content resolver returned no stream for the URI.
                    Toast.makeText(activity, activity.getString(2131952101), 0).show();
                    return;
                }
                default: {
                    MainActivity.Companion companion = MainActivity.Companion;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    if (result.getResultCode() != -1) {
                        return;
                    }
                    Intent intent = result.getData();
                    Uri data = intent != null ? intent.getData() : null;
                    if (data == null) {
                        return;
                    }
                    // One error toast is built up front; it is shown when no stream opens or when
                    // the data length does not match the header.
                    Toast errorToast = Toast.makeText(activity, activity.getString(2131952101), 0);
                    InputStream inputStream = activity.getContentResolver().openInputStream(data);
                    if (inputStream != null) {
                        // первые 8 байт — ожидаемая длина данных проекта
                        byte[] header = new byte[8];
                        long expectedLength;
                        byte[] projectBytes;
                        try {
                            int headerRead = 0;
                            // read may return fewer bytes than asked for, so the loop repeats
                            // until 8 bytes are in or read returns -1 at end of stream; after an
                            // early end, the unread header bytes stay 0.
                            while (headerRead < header.length) {
                                int n = inputStream.read(header, headerRead, header.length - headerRead);
                                if (n < 0) {
                                    break;
                                }
                                headerRead += n;
                            }
                            // ByteBuffer reads big-endian by default, so the header bytes 00 00 00
                            // 00 00 00 03 E8 give an expected length of 1000.
                            expectedLength = ByteBuffer.wrap(header).getLong();
                            // Everything after the 8-byte header is read as project data, and the
                            // finally closes the stream either way.
                            projectBytes = ByteStreamsKt.readBytes(inputStream);
                        } finally {
                            inputStream.close();
                        }
                        // The lengths must match exactly. With a header of 1000, 1000 following
                        // bytes are saved, while 999 or 1001 bytes only show the error toast and
                        // write nothing.
                        if (projectBytes.length == expectedLength) {
                            Pack pack4 = activity.pack;
                            if (pack4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("pack");
                                throw null;
                            }
                            // The pack's save file is overwritten with the project data before
                            // LoadingActivity is started.
                            File projectFile = pack4.saveFile.getFile(activity);
                            FileOutputStream fos = new FileOutputStream(projectFile);
                            try {
                                fos.write(projectBytes);
                            } finally {
                                fos.close();
                            }
                            // If the launcher is null, the saved file stays written but no loading
                            // screen is launched.
                            ActivityResultLauncher<Intent> loadingLauncher = activity.loadingLauncher;
                            if (loadingLauncher != null) {
                                Intent loadIntent = new Intent(activity, LoadingActivity.class)
                                        .putExtra("pack", activity.getPackName()).putExtra("isTutorial", activity.isTutorial)
                                        .putExtra("projectNumber", activity.projectNumber)
                                        .putExtra("open_placement", activity.getOpenPlacement())
                                        .putExtra("open_currency", activity.getOpenCurrency()).putExtra("open_pack", false)
                                        .putExtra("load_project", true);
                                loadIntent.putExtra("android.intent.extra.RETURN_RESULT", true);
                                loadingLauncher.launch(loadIntent);
                            }
                        } else {
                            errorToast.show();
                        }
                    } else {
                        errorToast.show();
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow throws by itself, so this throw is never reached; it only tells the
            // compiler that the method ends here.
            throw sneakyThrow(thrown);
        }
    }

    // пробрасывает проверяемые исключения ввода-вывода без объявления в сигнатуре
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original Throwable is thrown as
        // is, checked or not, without a throws clause on onActivityResult.
        throw (T) thrown;
    }
}

/*
 * Stores serialized session events as UTF-8 files and keeps each session's event directory trimmed
 * to a limit. persistEvent encodes the event with the shared serializer, names the file from an
 * atomic counter, writes it under the session's directory, then lists that directory's matching
 * files, sorts them and deletes from the front until the count is within a limit read from
 * settings. listSessionFiles gathers files from three report directories into one ordered list.
 * readFile and writeFile are static helpers that read and write whole files as UTF-8 text.
 */
package app.cache2;

import android.util.Log;

import com.facebook.internal.C_2;
import com.google.android.gms.internal.ads.a4_2;
import com.google.android.gms.internal.ads.ce;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import app.tasks.FileSystemAccess;

import reports.SessionEvent;

import serialization.EventSerializer;

import sorting.FileComparator;

public final class SessionEventStore {
    public static final int MAX_CACHED_EVENTS = 15;
    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");
    public static final EventSerializer SERIALIZER = new EventSerializer();
    public static final FileComparator FILE_MODIFIED_COMPARATOR = new FileComparator(6);
    public static final C_2 FILE_FILTER = new C_2(7);
    /**
     * Shared by every persistEvent call on this store; getAndIncrement gives each event a distinct
     * number even across threads, and the number becomes part of the file name.
     */
    public final AtomicInteger eventCounter = new AtomicInteger(0);
    public final FileStoreRenderer fileStore;
    public final ce settings;
    public final FileSystemAccess fileSystem;

    public SessionEventStore(FileStoreRenderer fileStore, ce settings, FileSystemAccess fileSystem) {
        this.fileStore = fileStore;
        this.settings = settings;
        this.fileSystem = fileSystem;
    }

    /**
     * Deletes each File in the list; the boolean result of delete is ignored, so files that cannot
     * be deleted stay without any error.
     */
    public static void deleteFiles(List list) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ((File) it.next()).delete();
        }
    }

    /**
     * Collects all bytes before decoding, so a multi-byte UTF-8 character split across two 8 KB
     * reads still decodes correctly; the loop ends when read returns -1 at end of file, and the
     * stream is closed in finally even if a read throws.
     */
    public static String readFile(File file) throws IOException {
        byte[] bArr = new byte[8192];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        FileInputStream fileInputStream = new FileInputStream(file);
        try {
            while (true) {
                int read = fileInputStream.read(bArr);
                if (read <= 0) {
                    return new String(byteArrayOutputStream.toByteArray(), UTF8_CHARSET);
                }
                byteArrayOutputStream.write(bArr, 0, read);
            }
        } finally {
            fileInputStream.close();
        }
    }

    /**
     * Replaces any existing content of the file; closing the writer in finally flushes the
     * buffered text, so nothing is on disk until close runs.
     */
    public static void writeFile(File file, String str) throws IOException {
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file), UTF8_CHARSET);
        try {
            outputStreamWriter.write(str);
        } finally {
            outputStreamWriter.close();
        }
    }

    /**
     * Files from the first two directories are merged and sorted together, while the third
     * directory is sorted on its own and appended, so its files always come after all of the
     * others whatever the comparator says.
     */
    public final ArrayList listSessionFiles() {
        ArrayList arrayList = new ArrayList();
        FileStoreRenderer store = this.fileStore;
        arrayList.addAll(FileStoreRenderer.asList(((File) store.priorityReportsDir).listFiles()));
        arrayList.addAll(FileStoreRenderer.asList(((File) store.radiiOrNativeReportsDir).listFiles()));
        FileComparator comparator = FILE_MODIFIED_COMPARATOR;
        Collections.sort(arrayList, comparator);
        List reportFiles = FileStoreRenderer.asList(((File) store.reportsDir).listFiles());
        Collections.sort(reportFiles, comparator);
        arrayList.addAll(reportFiles);
        return arrayList;
    }

    public final void persistEvent(SessionEvent event, String str, boolean z) {
        FileStoreRenderer store = this.fileStore;
        int i = this.settings.d().a.b;
        SERIALIZER.getClass();
        String serialized = EventSerializer.ENCODER.encode(event);
        // The counter is zero-padded to ten digits, for example 7 becomes "0000000007", and an
        // underscore marker is added only when z is true.
        String fileName = a4_2.i("event", String.format(Locale.US, "%010d", Integer.valueOf(this.eventCounter.getAndIncrement())), z ? "_" : "");
        try {
            writeFile(store.getSessionFile(str, fileName), serialized);
        } catch (IOException e) {
            // A failed write is only logged; the method goes on and still trims the directory.
            Log.w("FirebaseCrashlytics", "Could not persist event for session " + str, e);
        }
        C_2 filter = new C_2(8);
        store.getClass();
        File file = new File((File) store.sessionsDir, str);
        // Creates the session directory if needed so that it can be listed right after.
        file.mkdirs();
        List eventFiles = FileStoreRenderer.asList(file.listFiles(filter));
        Collections.sort(eventFiles, new FileComparator(7));
        // trims the session's event files down to the configured limit
        int size = eventFiles.size();
        Iterator it = eventFiles.iterator();
        while (it.hasNext()) {
            File file2 = (File) it.next();
            // With a limit of 3 and 5 matching files, the first two files in sorted order are
            // deleted and the loop returns when size reaches 3; if the limit is already met,
            // nothing is deleted.
            if (size <= i) {
                return;
            }
            FileStoreRenderer.deleteFile(file2);
            size--;
        }
    }
}

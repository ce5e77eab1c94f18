// Stand-in for Firebase Crashlytics' FileStore (R8-merged with a DivKit span background renderer, whose part
// is not written here): the crash-report folders under one root and small file helpers.
package app.cache2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FileStoreRenderer {
    public final Object sessionsDir;
    public final Object reportsDir;
    public final Object priorityReportsDir;
    public final Object radiiOrNativeReportsDir;

    public FileStoreRenderer(File root) {
        File base = new File(root, ".crashlytics.v3");
        sessionsDir = mkdirs(new File(base, "sessions"));
        reportsDir = mkdirs(new File(base, "reports"));
        priorityReportsDir = mkdirs(new File(base, "priority-reports"));
        radiiOrNativeReportsDir = mkdirs(new File(base, "native-reports"));
    }

    private static File mkdirs(File dir) {
        dir.mkdirs();
        return dir;
    }

    /** A mutable list of the files; none for null. */
    public static List asList(File[] files) {
        return files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
    }

    /** Deletes a file or a folder with everything in it. */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /** The file in the session's folder, the folder made if needed. */
    public File getSessionFile(String sessionId, String fileName) {
        return new File(mkdirs(new File((File) sessionsDir, sessionId)), fileName);
    }
}

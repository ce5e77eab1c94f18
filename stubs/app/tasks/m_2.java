// Stands in for Firebase Crashlytics' controller (CrashlyticsController, R8 name): the user metadata (d), the
// uncaught-exception handler state (n) and the log file (i.b.j writes one timestamped line).
package app.tasks;

import java.util.ArrayList;
import java.util.List;

public final class m_2 {
    public final y3.c_2 d;
    public t_2 n;
    public final LogFiles i = new LogFiles();

    public m_2(y3.c_2 metadata) {
        d = metadata;
    }

    public static final class LogFiles {
        public final LogFile b = new LogFile();
    }

    /** Keeps the written lines in memory, each as "time message". */
    public static final class LogFile {
        public final List<String> lines = new ArrayList<>();

        public void j(long time, String message) {
            lines.add(time + " " + message);
        }
    }
}

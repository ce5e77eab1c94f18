/*
 * Tests SessionEventStore on a temporary folder. One session keeps only its newest event files,
 * named with a zero-padded number, and priority reports are listed ahead of plain reports.
 */
package app.cache2;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.internal.ads.ce;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import reports.SessionEvent;

@RunWith(RobolectricTestRunner.class)
public class SessionEventStoreTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void keepsNewestEventsPerSessionAndListsPriorityReportsFirst() throws Exception {
        FileStoreRenderer files = new FileStoreRenderer(tmp.getRoot());
        SessionEventStore store = new SessionEventStore(files, new ce(2), null);
        for (int i = 0; i < 4; i++) {
            store.persistEvent(new SessionEvent(i, "crash", "log " + i), "s1", false);
        }
        store.persistEvent(new SessionEvent(9, "crash", null), "s1", true);
        String[] names = new File((File) files.sessionsDir, "s1").list();
        Arrays.sort(names);
        // Five events were written, numbered 0 to 4 in write order rather than by timestamp: the
        // last has timestamp 9 but number 4. Numbers 0 and 1 are gone, and the event written with
        // true ends in an underscore.
        assertEquals(Arrays.asList("event0000000002", "event0000000003", "event0000000004_"), Arrays.asList(names));
        // The stored file is the event's JSON with timestamp, type and log in that order.
        assertEquals("{\"timestamp\":3,\"type\":\"crash\",\"log\":\"log 3\"}",
                SessionEventStore.readFile(new File((File) files.sessionsDir, "s1/event0000000003")));

        File report = new File((File) files.reportsDir, "r1");
        File priority = new File((File) files.priorityReportsDir, "p1");
        Files.write(report.toPath(), new byte[0]);
        Files.write(priority.toPath(), new byte[0]);
        // Both report files are empty, so only their folders can put p1 before r1.
        assertEquals(Arrays.asList(priority, report), store.listSessionFiles());
    }
}

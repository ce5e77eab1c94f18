/*
 * Starts a local PackServer that answers with a chosen status and points TextBinder at it through
 * a system property. It then fetches PacksList.json with the binder's own client, so any reaction
 * to that status happens on the given activity. A 406 must start ModActivity. That screen's title
 * shows the app's label, and its action button opens the app's market page and finishes the
 * screen.
 */
package com.calnebex.core.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import app.install.TextBinder;
import com.calnebex.jampad.R;
import com.calnebex.jampad.activities.SettingsActivity;

import java.nio.file.Path;

import okhttp3.Request;
import okhttp3.Response;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import server.PackServer;

/** A server answering 406 opens the "modified app" notice; 401 opens nothing. */
@RunWith(RobolectricTestRunner.class)
public class ModActivityTest {
    private static Intent fetchWith(int status, Activity current) throws Exception {
        // Port 0 lets the system choose a free port, and server.port() reads it back; status is
        // the code the server answers with.
        PackServer server = PackServer.start(0, status, Path.of("stubs", "server", "data"));
        // The previous value is saved so the finally block can restore it, or clear it when there
        // was none, leaving other tests unaffected.
        String old = System.getProperty(TextBinder.SERVER_PROPERTY);
        System.setProperty(TextBinder.SERVER_PROPERTY, "http://127.0.0.1:" + server.port() + "/");
        try {
            // The binder is created after the property is set, so its baseUrl points at this
            // server.
            TextBinder binder = new TextBinder(current);
            Request request = new Request.Builder().url(binder.baseUrl + "PacksList.json").build();
            try (Response response = binder.client.newCall(request).execute()) {
                // The caller gets the status unchanged; any notice is started as a side effect of
                // the call.
                assertEquals(status, response.code());
            }
            // This is null when nothing was started. It also consumes the intent, so the next call
            // only sees newer starts.
            return shadowOf(current).getNextStartedActivity();
        } finally {
            if (old == null) System.clearProperty(TextBinder.SERVER_PROPERTY);
            else System.setProperty(TextBinder.SERVER_PROPERTY, old);
            server.stop();
        }
    }

    @Test
    public void status406OpensTheNoticeAnd401Nothing() throws Exception {
        Activity current = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // 401 is checked first and must start nothing, so the intent read after the 406 call can
        // only be the notice.
        assertNull(fetchWith(401, current));
        Intent notice = fetchWith(406, current);
        assertEquals(ModActivity.class.getName(), notice.getComponent().getClassName());

        ModActivity mod = Robolectric.buildActivity(ModActivity.class, notice).setup().get();
        assertEquals(mod.getApplicationInfo().loadLabel(mod.getPackageManager()).toString(),
                ((TextView) mod.findViewById(R.id.mod_title)).getText().toString());
        mod.findViewById(R.id.mod_action_button).performClick();
        // The market link is built from the app's own package name.
        assertEquals("market://details?id=" + mod.getPackageName(),
                shadowOf(mod).getNextStartedActivity().getDataString());
        assertTrue(mod.isFinishing());
    }
}

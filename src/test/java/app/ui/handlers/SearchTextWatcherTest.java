/*
 * Feeds SearchTextWatcher a series of queries and checks the PackAdapter it filters and the clear
 * button it shows or hides. The adapter starts empty, so every list it holds afterwards was built
 * by the watcher from the full PackCatalog. A query is matched against each pack's name and style
 * (title), and upper-case input still matches. An empty query restores the whole catalogue and
 * hides the button again.
 */
package app.ui.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.adapters.PackAdapter;
import app.billing.PackCatalog;
import com.calnebex.jampad.ext.Pack;

@RunWith(RobolectricTestRunner.class)
public class SearchTextWatcherTest {
    @Test
    public void typingKeepsOnlyPacksWhoseNameOrStyleMatches() {
        View clearButton = new View(RuntimeEnvironment.getApplication());
        // The button starts hidden, so the later VISIBLE check shows that the watcher switched it
        // on.
        clearButton.setVisibility(View.GONE);
        PackAdapter adapter = new PackAdapter();
        adapter.setPacks(Collections.emptyList());
        SearchTextWatcher watcher = new SearchTextWatcher(clearButton, adapter);

        // Upper-case "RAZ" finds "Razor", so case does not matter, and exactly one pack matches.
        watcher.onTextChanged("RAZ", 0, 0, 3);

        assertEquals(1, adapter.getItemCount());
        assertEquals("Razor", ((Pack) adapter.getPacks().get(0)).name);
        assertEquals(View.VISIBLE, clearButton.getVisibility());

        // "synth" is in no pack's name, only in the SynthWave packs' style
        watcher.onTextChanged("synth", 0, 0, 5);
        // The expected count comes from the catalogue itself by counting the packs titled
        // SynthWave, so it is not a fixed number.
        int synthWave = 0;
        for (app.pack.Pack pack : PackCatalog.INSTANCE.getPackMap().values()) {
            if (pack.title.equals("SynthWave")) synthWave++;
        }
        assertEquals(synthWave, adapter.getItemCount());
        for (Object pack : adapter.getPacks()) {
            assertTrue(((Pack) pack).title.equals("SynthWave"));
        }

        // the whole catalogue, not only the built-in packs
        watcher.onTextChanged("last chance", 0, 5, 11);
        // The search covers the whole catalogue, so PackCatalog.lastChancePack can be the first
        // result.
        assertEquals(PackCatalog.lastChancePack, adapter.getPacks().get(0));

        watcher.onTextChanged("zzzz", 0, 11, 4);
        assertEquals(0, adapter.getItemCount());

        // Empty text resets the list: every pack in the catalogue comes back and the clear button
        // is hidden again.
        watcher.onTextChanged("", 0, 4, 0);
        assertEquals(PackCatalog.INSTANCE.getPackMap().size(), adapter.getItemCount());
        assertEquals(View.GONE, clearButton.getVisibility());
    }
}

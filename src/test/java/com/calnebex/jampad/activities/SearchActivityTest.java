/*
 * Builds SearchActivity, created but not started, with or without a search extra, and reads the
 * PackAdapter behind its RecyclerView. The two category tests replace the static
 * PackCatalog.catalogCache before building the screen and check what the category lists. The
 * free-text test types a query, clears it, and compares the item count with the size of
 * PackCatalog.INSTANCE's pack map.
 */
package com.calnebex.jampad.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.adapters.PackAdapter;
import app.billing.PackCatalog;
import app.pack.PackTracker;
import app.pack.sync.PackRegistry;
import com.calnebex.jampad.R;
import com.calnebex.jampad.ext.Pack;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * The category name goes in the search extra; calling create() alone is enough for the adapter
     * to be filled.
     */
    private static PackAdapter openCategory(String category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("search", category);
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class, intent).create().get();
        return (PackAdapter) screen.getRecyclerView().getAdapter();
    }

    @Test
    public void aCategoryListsItsPacksInCatalogueOrder() {
        PackRegistry registry = new PackRegistry();
        // Packs added in the order Fighter then Tribe must come back in that same order.
        PackTracker trap = registry.getOrCreateEntry("Trap", registry, PackCatalog.INSTANCE);
        trap.addUniqueName("Fighter");
        trap.addUniqueName("Tribe");
        PackCatalog.catalogCache = registry;

        PackAdapter adapter = openCategory("Trap");

        assertEquals(2, adapter.getItemCount());
        assertEquals("Fighter", ((Pack) adapter.getPacks().get(0)).name);
        assertEquals("Tribe", ((Pack) adapter.getPacks().get(1)).name);
    }

    @Test
    public void aCategoryTheCatalogueLacksListsNothing() {
        // An empty registry has no entry for any category, so Polka must give zero items and no
        // exception.
        PackCatalog.catalogCache = new PackRegistry();

        assertEquals(0, openCategory("Polka").getItemCount());
    }

    @Test
    public void theClearButtonEmptiesTheQuery() {
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).create().get();
        EditText bar = screen.findViewById(R.id.SEARCH_BAR);
        // Setting the text filters at once, with no looper drain; the first match's title must be
        // EDM.
        bar.setText("EDM");
        PackAdapter adapter = (PackAdapter) screen.getRecyclerView().getAdapter();
        assertEquals("EDM", ((Pack) adapter.getPacks().get(0)).title);

        // Clicking SEARCH_LAYOUT empties the text, and an empty query lists every pack in the
        // catalogue's map.
        screen.findViewById(R.id.SEARCH_LAYOUT).performClick();
        assertEquals("", bar.getText().toString());
        assertEquals(PackCatalog.INSTANCE.getPackMap().size(), adapter.getItemCount());
    }
}

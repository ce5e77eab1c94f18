/*
 * Drives the menu activity under Robolectric through three tests that share static state. The
 * first installs a pack registry into the static PackCatalog.catalogCache and writes a recording
 * into filesDir/audio before building the menu, then checks the category page, the recordings page
 * and the shop page's subscribe button. The second clears reviewInfo so the rating dialog takes
 * its no-review path. The third sets the static StartupActivity.startupDone flag so the gift
 * dialog appears, and resets the flag afterwards.
 */
package com.calnebex.jampad.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.billing.AppFlags;
import app.billing.PackCatalog;
import app.dialog.AlertDialogWrapper;
import app.pack.sync.PackRegistry;
import app.rensatro.PackPickerDialog;
import com.calnebex.jampad.R;

/** The menu hub: the catalogue by category, my recordings, the shop's premium offer. */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    @Test
    public void theMenuShowsTheCatalogueByCategoryMyRecordingsAndTheShop() throws Exception {
        // Each getOrCreateEntry call registers one category with one pack, so the menu should see
        // two categories and no others.
        PackRegistry registry = new PackRegistry();
        registry.getOrCreateEntry("Trap", registry, PackCatalog.INSTANCE).addUniqueName("Fighter");
        registry.getOrCreateEntry("Lo-Fi", registry, PackCatalog.INSTANCE).addUniqueName("Tribe");
        // The registry goes into the static cache before the activity is built, so the menu built
        // below reads these two categories.
        PackCatalog.catalogCache = registry;
        File audio = new File(RuntimeEnvironment.getApplication().getFilesDir(), "audio");
        audio.mkdirs();
        // An empty file is enough here; the recordings page is expected to list it as My Beat,
        // without the .mp3 extension.
        new File(audio, "My Beat.mp3").createNewFile();

        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // the banner row, then one row per category
        assertEquals(3, ((RecyclerView) menu.binding.pager.getChildAt(0)).getAdapter().getItemCount());

        // projectButton switches to the recordings page; views[1] is that page, a FrameLayout
        // whose first child is the RecyclerView.
        menu.binding.projectButton.performClick();
        RecyclerView renders = (RecyclerView) ((FrameLayout) menu.getPagerAdapter().views[1]).getChildAt(0);
        // The recordings list fills asynchronously. The loop sleeps and drains the main looper up
        // to 100 times at 20 ms, about 2 seconds, until a row is laid out; if no row appears,
        // getChildAt(0) on the next line returns null.
        for (int i = 0; i < 100 && renders.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("My Beat", ((TextView) renders.getChildAt(0).findViewById(R.id.sound_name_view)).getText().toString());

        // views[2] is the shop page; clicking its packSubscribe button must start PremiumActivity,
        // which the activity's shadow records as the next started intent.
        menu.getPagerAdapter().views[2].findViewById(R.id.packSubscribe).performClick();
        assertEquals(PremiumActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFifthStarClosesTheRatingDialogWhenNoReviewCanStart() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // The looper is drained first so work posted during setup has run before the test changes
        // reviewInfo.
        shadowOf(Looper.getMainLooper()).idle();
        // With reviewInfo null no in-app review can start, so a click on the fifth star must just
        // close the dialog.
        menu.reviewInfo = null;
        // viewModelLazy yields the rating dialog, which is then shown centred over the tutorial
        // layout.
        AlertDialogWrapper rate = (AlertDialogWrapper) menu.viewModelLazy.getValue();
        rate.show(menu.getTutorialLayout(), Gravity.CENTER);
        assertTrue(rate.isShowing());
        ((ViewGroup) rate.findViewById(R.id.starContainer)).getChildAt(4).performClick();
        // Draining the looper lets any work posted by the star click run before isShowing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rate.isShowing());
        assertTrue(AppFlags.rateShown.getValue());
    }

    @Test
    public void theGiftDialogRevealsItsRejectButtonAfterAWhile() {
        // The finally block puts startupDone back to false so later tests do not inherit the flag.
        StartupActivity.startupDone = true;
        try {
            MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
            // After one simulated second the gift dialog is up, but its claimButton is still
            // INVISIBLE.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            PackPickerDialog gift = menu.packPicker;
            assertTrue(gift.isShowing());
            assertEquals(View.INVISIBLE, gift.claimButton.getVisibility());
            // Five more simulated seconds, six in total, pass the delay after which claimButton
            // must be VISIBLE.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(View.VISIBLE, gift.claimButton.getVisibility());
        } finally {
            StartupActivity.startupDone = false;
        }
    }
}

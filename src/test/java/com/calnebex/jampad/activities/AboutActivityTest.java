/*
 * Reaches AboutActivity the way a user does, from a pack entry on MenuActivity's pager. It then
 * checks that each of the three link buttons fires an ACTION_VIEW intent for its own page, and
 * that the close button finishes the screen.
 */
package com.calnebex.jampad.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.calnebex.jampad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Test
    public void theShopsAboutEntryOpensItsButtonsOpenThePagesAndCloseFinishes() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // views[2] is the pager's third page, and clicking its packWrzesnievoice2 entry is
        // expected to start the about screen.
        menu.getPagerAdapter().views[2].findViewById(R.id.packWrzesnievoice2).performClick();
        Intent about = Shadows.shadowOf(menu).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());

        // The captured intent is reused to build the activity, so the screen starts with whatever
        // extras the menu put in.
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        // buttons and pages are parallel arrays: button i must open pages[i].
        int[] buttons = {R.id.about_store_button, R.id.about_privacy_button, R.id.about_terms_button};
        String[] pages = {"https://play.google.com/store/apps/details?id=com.example.jampad",
                "https://vendor.example/privacy.html", "https://vendor.example/terms.html"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // getNextStartedActivity consumes the intent it returns, so each loop pass sees only
            // its own button's intent.
            Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(pages[i], opened.getDataString());
        }

        activity.findViewById(R.id.about_close_button).performClick();
        assertTrue(activity.isFinishing());
    }
}

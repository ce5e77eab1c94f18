/*
 * Walks through AgreementActivity. Its back and next buttons open the privacy and terms pages, and
 * agree stores a positive acceptedPoliciesAt. Agree also starts DownloadPack on the "Last Chance"
 * pack with isTutorial set. Once tutorialPending is cleared, a pause and resume sends the user on
 * to MenuActivity and finishes the agreement.
 */
package com.calnebex.jampad.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.billing.AppFlags;
import com.calnebex.jampad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The agreement opens its links, agree starts the tutorial pack, and a passed tutorial leads to the menu. */
@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest {
    @Test
    public void agreeStartsTheTutorialPackAndAPassedTutorialLeadsToTheMenu() throws Exception {
        // The controller is kept so the same activity can be paused and resumed later.
        ActivityController<AgreementActivity> controller = Robolectric.buildActivity(AgreementActivity.class).setup();
        AgreementActivity agreement = controller.get();
        // On this screen back_button and next_button open link pages rather than navigate.
        agreement.findViewById(R.id.back_button).performClick();
        assertEquals("https://vendor.example/privacy.html", shadowOf(agreement).getNextStartedActivity().getDataString());
        agreement.findViewById(R.id.next_button).performClick();
        assertEquals("https://vendor.example/terms.html", shadowOf(agreement).getNextStartedActivity().getDataString());

        agreement.findViewById(R.id.agree_button).performClick();
        Intent tutorial = shadowOf(agreement).getNextStartedActivity();
        assertEquals(DownloadPack.class.getName(), tutorial.getComponent().getClassName());
        assertEquals("Last Chance", tutorial.getStringExtra("pack"));
        assertTrue(tutorial.getBooleanExtra("isTutorial", false));
        // Pressing agree leaves a positive value in acceptedPoliciesAt.
        assertTrue(AppFlags.acceptedPoliciesAt.get() > 0);

        // The editor clears the pending tutorial; back on the agreement the user goes on to the menu.
        AppFlags.tutorialPending.set(false);
        // The pause and resume model returning from the editor. With tutorialPending false, the
        // resumed screen moves on instead of starting the tutorial again.
        controller.pause().resume();
        assertEquals(MenuActivity.class.getName(), StartupActivityTest.next(agreement));
        assertTrue(agreement.isFinishing());
    }
}

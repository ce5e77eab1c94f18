/*
 * Opens AdPack for the Breakdance pack, clicks the ad area and pumps the main looper until the
 * screen finishes. It then expects a hand-off to DownloadPack for the same pack and a FREE paid
 * state. The second test reruns the first with AdManager's yandexEnabled and configChecked statics
 * set, and then expects the next rewarded ad to be loaded already. The statics are reset in
 * finally, so they do not leak into other tests.
 */
package com.calnebex.jampad.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import ads.AdManager;
import ads.AdType;
import app.pack.PaidType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An AD pack opens after one rewarded ad. */
@RunWith(RobolectricTestRunner.class)
public class AdPackTest {
    @Test
    public void oneRewardedAdOpensThePack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdPack.class).putExtra("pack", "Breakdance");
        AdPack screen = Robolectric.buildActivity(AdPack.class, intent).setup().get();
        screen.binding.adLayout.performClick();
        // The loop runs at most 100 rounds of 50 ms, about 5 s. Sleeping lets callbacks from other
        // threads arrive, and idling runs what they posted to the main thread.
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.isFinishing());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DownloadPack.class.getName(), next.getComponent().getClassName());
        assertEquals("Breakdance", next.getStringExtra("pack"));
        // After the reward, the pack's paid state must report PaidType.FREE.
        assertEquals(PaidType.FREE, screen.pack.paidState.k());
    }

    @Test
    public void aYandexRewardedAdIsFollowedByTheNextOne() throws Exception {
        AdManager.yandexEnabled = true;
        AdManager.configChecked = true;
        try {
            oneRewardedAdOpensThePack();
            // One more idle runs work queued after the screen finished, before the provider's next
            // rewarded ad is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(AdManager.currentProvider().getAd(AdType.Rewarded).isLoaded());
        } finally {
            AdManager.configChecked = false;
            AdManager.yandexEnabled = false;
        }
    }
}

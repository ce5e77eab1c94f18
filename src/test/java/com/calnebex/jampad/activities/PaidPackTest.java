/*
 * Opens PaidPack for the pack named Obscure and clicks its views, calling settle() after each
 * click so posted work completes. The test checks the same Pack object the screen holds. Its paid
 * state stays PAID after the first click and becomes BOUGHT after MAX_LIMIT clicks on the second
 * view. Finally the in-memory state is reset to PAID, and refreshPaidState must bring BOUGHT back.
 */
package com.calnebex.jampad.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.billing.PackCatalog;
import app.pack.PaidType;
import com.calnebex.jampad.ext.Pack;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Buying a paid pack ends cancelled; MAX_LIMIT rewarded ads unlock it for good and open it. */
@RunWith(RobolectricTestRunner.class)
public class PaidPackTest {
    /**
     * Ten rounds of a 20 ms sleep plus a main-looper drain, about 200 ms, give background work
     * time to post results and the looper time to run them.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void rewardedAdsUnlockThePackAndBuyingIsCancelled() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaidPack.class).putExtra("pack", "Obscure");
        PaidPack screen = Robolectric.buildActivity(PaidPack.class, intent).setup().get();
        Pack pack = screen.pack;
        ((View) screen.binding.k).performClick();
        settle();
        assertEquals(PaidType.PAID, pack.paidState.k());
        assertFalse(screen.isFinishing());

        // Each click on the view in binding.i must raise usageCount by exactly one. After the
        // MAX_LIMIT-th click the pack reads BOUGHT, and the screen finishes after starting
        // DownloadPack.
        for (int ad = 1; ad <= PaidPack.MAX_LIMIT; ad++) {
            ((View) screen.binding.i).performClick();
            settle();
            assertEquals(ad, screen.usageCount);
        }
        assertEquals(PaidType.BOUGHT, pack.paidState.k());
        assertTrue(screen.isFinishing());
        assertEquals(DownloadPack.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // After a restart the catalogue's pack comes back PAID and reads the unlock record
        pack.paidState.o(PaidType.PAID);
        // The screen is passed as the Context. BOUGHT can only come from a record the unlock left
        // behind, because the in-memory value was just set back to PAID.
        pack.refreshPaidState(screen);
        assertEquals(PaidType.BOUGHT, pack.paidState.k());
    }
}

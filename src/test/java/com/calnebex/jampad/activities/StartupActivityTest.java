/*
 * Runs the splash screen with Robolectric's connectivity shadow first off, then on, checking the
 * error text and retry button. It then follows started intents with next(): first to the
 * agreement, then, after the agreement is skipped, to the menu from a second splash. The default
 * uncaught-exception handler is captured when the test instance is created and put back after each
 * test.
 */
package com.calnebex.jampad.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.calnebex.jampad.R;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

/** The splash screen routes a first start to the agreement and a later one to the menu; offline it offers a retry. */
@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {
    // The splash installs a crash handler that exits the process; the test JVM gets its own back.
    private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    /**
     * Polls up to 600 times, draining the main looper and sleeping 20 ms each round, about 12
     * seconds, until the shadow records a started intent, and returns its class name. A null
     * result means nothing was started in time.
     */
    static String next(Activity activity) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) return intent.getComponent().getClassName();
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void firstStartOpensTheAgreementOfflineAfterRetryAndTheNextStartTheMenu() throws Exception {
        ShadowConnectivityManager network = shadowOf((ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
        // With no active default network the splash shows error_text and retry_button, and a retry
        // while still offline leaves the button visible.
        network.setDefaultNetworkActive(false);
        StartupActivity first = Robolectric.buildActivity(StartupActivity.class).setup().get();
        View retry = first.findViewById(R.id.retry_button);
        assertEquals(View.VISIBLE, first.findViewById(R.id.error_text).getVisibility());
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        assertEquals(View.VISIBLE, retry.getVisibility());

        network.setDefaultNetworkActive(true);
        // Once the network is active, retry hides the button and startup goes on; Aero/image.png
        // must exist under filesDir once the agreement has been started.
        retry.performClick();
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(AgreementActivity.class.getName(), next(first));
        assertTrue(new File(first.getFilesDir(), "Aero/image.png").exists());

        // Skipping the agreement makes the next start open the menu.
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        agreement.findViewById(R.id.notice_view).performClick();
        assertEquals(MenuActivity.class.getName(), next(agreement));
        // The network is still active, so the second splash never shows the retry button and goes
        // straight to the menu.
        StartupActivity second = Robolectric.buildActivity(StartupActivity.class).setup().get();
        assertEquals(View.GONE, second.findViewById(R.id.retry_button).getVisibility());
        assertEquals(MenuActivity.class.getName(), next(second));
    }
}

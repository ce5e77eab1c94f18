/*
 * Checks that starting the app under Robolectric leaves the static JamPad.appContext set.
 */
package com.calnebex.jampad;

import static org.junit.Assert.assertNotNull;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void app() {
        assertNotNull(JamPad.appContext);
    }
}

/*
 * Tests the event parameter filter against settings registered for a fixed application id. Each
 * case checks which parameter names remain in a bundle after filtering, including a "pm" key that
 * the filter itself adds.
 */
package analytics.filter;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.facebook.internal.p_2;
import com.facebook.internal.r_2;
import com.facebook.o_2;

import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventParamFilterTest {
    /**
     * Registers fresh settings under "app", puts the given list into settings.l, enables the
     * filter, reloads its list and filters three parameters. The same bundle is returned, so the
     * keys checked are the ones left after filtering in place.
     */
    private static Bundle filtered(JSONArray keep) {
        p_2 settings = new p_2();
        settings.l = keep;
        o_2.applicationId = "app";
        r_2.settingsByAppId.put("app", settings);
        EventParamFilter.enabled = true;
        EventParamFilter.instance.loadBlocklist();
        Bundle params = new Bundle();
        params.putString("fb_currency", "EUR");
        params.putString("level", "3");
        params.putString("email", "a@b.c");
        EventParamFilter.filterParameters(params);
        return params;
    }

    @Test
    public void keepsOnlyListedParamsAndMarksProtectedMode() {
        // Listing level and email keeps those two and drops fb_currency. pm is expected in both
        // cases although no input bundle carries it.
        assertEquals(new HashSet<>(Arrays.asList("level", "email", "pm")), filtered(new JSONArray(Arrays.asList("level", "email"))).keySet());
        // an empty list falls back to the default set
        assertEquals(new HashSet<>(Arrays.asList("fb_currency", "pm")), filtered(new JSONArray()).keySet());
    }
}

/*
 * Checks how loadRuleSets reads the registered settings. The entry keyed _MTSDK_Default_ fills
 * defaultKeys, other keyed entries become per-event sets in rulesByEvent, and an entry with no
 * value is left out.
 */
package analytics.filter;

import static org.junit.Assert.assertEquals;

import com.facebook.internal.p_2;
import com.facebook.internal.r_2;
import com.facebook.o_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RuleSetLoaderTest {
    @Test
    public void splitsDefaultKeysFromPerEventRulesAndSkipsIncompleteEntries() throws Exception {
        p_2 settings = new p_2();
        // Three entries: the default one with email and phone, a Purchase rule with card, and
        // NoValue, whose missing value array must keep it out of rulesByEvent.
        settings.p = new JSONArray("[{\"key\":\"_MTSDK_Default_\",\"value\":[\"email\",\"phone\"]},"
                + "{\"key\":\"Purchase\",\"value\":[\"card\"]},{\"key\":\"NoValue\"}]");
        o_2.applicationId = "rules";
        r_2.settingsByAppId.put("rules", settings);
        RuleSetLoader.instance.loadRuleSets();
        assertEquals(new HashSet<>(Arrays.asList("email", "phone")), RuleSetLoader.defaultKeys);
        assertEquals(Collections.singletonMap("Purchase", new HashSet<>(Collections.singletonList("card"))),
                RuleSetLoader.rulesByEvent);
    }
}

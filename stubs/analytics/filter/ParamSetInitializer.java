// Stand-in for the Facebook SDK's default protected-mode parameter list (a lambda that builds the set).
package analytics.filter;

import java.util.Arrays;
import java.util.HashSet;

import kotlin.jvm.functions.Function0;

public final class ParamSetInitializer {
    /** Builds the default set of parameter names that protected mode keeps. */
    public static final Function0<HashSet<String>> defaultParams = () -> new HashSet<>(Arrays.asList(
            "_currency", "_valueToSum", "fb_currency", "fb_content_id", "fb_content_type", "fb_num_items"));

    private ParamSetInitializer() {
    }
}

// Stands in for the Google data transport's log-tag helper (R8 name): j prefixes a tag.
package m0;

public final class g_2 {
    private g_2() {
    }

    public static String j(String tag) {
        return "TRuntime." + tag;
    }
}

// Stand-in for an R8-merged Kotlin/Java string helper: appends the last two parts and returns the text.
package text;

public final class StringBuilders {
    private StringBuilders() {
    }

    public static String finish(StringBuilder sb, String value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
}

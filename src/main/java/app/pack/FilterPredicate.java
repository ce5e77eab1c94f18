/*
 * A single Function1 whose behaviour is picked by mode: mode 0 formats a Byte using the stored
 * string as a format pattern, and the other modes compare a Pack's name or title against the
 * stored string, ignoring case.
 */
package app.pack;

import kotlin.text.StringsKt;

import java.util.Arrays;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FilterPredicate implements Function1 {
    public final int mode;
    public final String filter;

    public FilterPredicate(String str, int i) {
        this.mode = i;
        this.filter = str;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        String str = this.filter;
        switch (i) {
            case 0:
                Byte b = (Byte) obj;
                b.getClass();
                // With filter "%02x" and byte 10 the result is "0a"; a null Byte fails at getClass
                // before formatting.
                String format = String.format(str, Arrays.copyOf(new Object[]{b}, 1));
                return format;
            case 1: {
                // Sorting ascending by this 0 or 1 key puts matching packs before the rest.
                Pack pack = (Pack) obj;
                Intrinsics.checkNotNullParameter(str, "$filter");
                Intrinsics.checkNotNullParameter(pack, "it");
                // Gives 0 when the name contains the filter for the name and 1 otherwise.
                return Integer.valueOf(StringsKt.contains(pack.name, str, true) ? 0 : 1);
            }
            case 2: {
                Pack pack = (Pack) obj;
                Intrinsics.checkNotNullParameter(str, "$filter");
                Intrinsics.checkNotNullParameter(pack, "it");
                // Case-insensitive position of the filter in the name, or -1 if absent: name "Rock
                // Beats" with filter "beat" gives 5.
                return StringsKt.indexOf(pack.name, str, 0, true);
            }
            default: {
                Pack pack = (Pack) obj;
                Intrinsics.checkNotNullParameter(str, "$filter");
                Intrinsics.checkNotNullParameter(pack, "it");
                return StringsKt.indexOf(pack.title, str, 0, true);
            }
        }
    }
}

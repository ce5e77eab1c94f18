// Stands in for kotlin.enums.EnumEntries under the R8 name that the app's decompiled enums use for $ENTRIES:
// the enum's constants as a read-only list (made by D5.u_2.K from kotlin.enums.EnumEntriesKt).
package P6;

import java.util.List;

public interface a_2<E extends Enum<E>> extends List<E> {
}

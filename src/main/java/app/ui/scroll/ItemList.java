/*
 * List of the TouchDrawables held by a ScrollContainer. Adding an element makes the container its
 * parent, so an item whose offset is -1 falls back to the container's offset through getLeftOffset
 * and getTopOffset. The lookup and remove overrides return not-found for any object that is not a
 * TouchDrawable.
 */
package app.ui.scroll;


import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class ItemList extends ArrayList {

    public final ScrollContainer owner;

    public ItemList(ScrollContainer scrollContainer) {
        super();
        owner = scrollContainer;
    }

    @Override
    public final boolean add(Object obj) {
        TouchDrawable element = (TouchDrawable) obj;
        Intrinsics.checkNotNullParameter(element, "element");
        ((ScrollItem) element).parent = owner;
        return super.add(element);
    }

    @Override
    public final boolean contains(Object obj) {
        return obj instanceof TouchDrawable ? super.contains((TouchDrawable) obj) : false;
    }

    @Override
    public final int indexOf(Object obj) {
        return obj instanceof TouchDrawable ? super.indexOf((TouchDrawable) obj) : -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        return obj instanceof TouchDrawable ? super.lastIndexOf((TouchDrawable) obj) : -1;
    }

    @Override
    public final boolean remove(Object obj) {
        return obj instanceof TouchDrawable ? super.remove((TouchDrawable) obj) : false;
    }
}

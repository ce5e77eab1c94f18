/*
 * Kotlin no-argument callback that redraws the owning ScrollContainer's view. ScrollContainer
 * gives one to each ScrollAxis, id 0 for vertical and 1 for horizontal, but both switch branches
 * do the same thing, so the id does not change behavior and invoke always returns Unit.
 */
package app.ui.scroll;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;




public final class InvalidateCallback implements Function0 {

    public final int id;
    public final ScrollContainer owner;

    public InvalidateCallback(ScrollContainer scrollContainer, int id) {
        this.id = id;
        owner = scrollContainer;
    }

    @Override
    public final Object invoke() {
        Object unit = Unit.INSTANCE;
        int id = this.id;
        ScrollContainer owner = this.owner;
        switch (id) {
            case 0:
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.invalidateView();
                return unit;
            default:
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.invalidateView();
                return unit;
        }
    }
}

package app.ui.scroll;

import I6.z_2;

import U5.Z_2;

import U6.a_2;

public final class InvalidateCallback implements a_2 {

    public final int id;
    public final ScrollContainer owner;

    public InvalidateCallback(ScrollContainer scrollContainer, int id) {
        this.id = id;
        owner = scrollContainer;
    }

    @Override
    public final Object invoke() {
        Object unit = z_2.a;
        int id = this.id;
        ScrollContainer owner = this.owner;
        // Both branches invalidate the container. The id only tells the vertical (0) and
        // horizontal (1) scroller callbacks apart.
        switch (id) {
            case 0:
                Z_2.k(owner, "this$0");
                owner.invalidateView();
                return unit;
            default:
                Z_2.k(owner, "this$0");
                owner.invalidateView();
                return unit;
        }
    }
}

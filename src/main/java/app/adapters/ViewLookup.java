/*
 * Supplies one of the banner row's child views for BannerViewHolder's Kotlin lazy values. Kind 0
 * finds the banner pager, kind 1 the close button and any other value the pack carousel footer.
 * Each invoke runs a fresh findViewById, so caching comes only from the Lazy wrapping it.
 */
package app.adapters;


import androidx.recyclerview.widget.RecyclerView;

import com.calnebex.jampad.R;
import com.calnebex.jampad.components.BannerViewPager2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ViewLookup implements Function0 {
    // selects which child view of the holder is looked up
    public final int kind;
    public final BannerViewHolder holder;

    public ViewLookup(BannerViewHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override // Function0
    public final Object invoke() {
        int i = this.kind;
        RecyclerView.ViewHolder viewHolder = this.holder;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(viewHolder, "this$0");
                // Cast to BannerViewPager2 so BannerViewHolder can reach its inner ViewPager2.
                return (BannerViewPager2) viewHolder.itemView.findViewById(R.id.banner);
            case 1:
                Intrinsics.checkNotNullParameter(viewHolder, "this$0");
                return viewHolder.itemView.findViewById(R.id.editor_close_button);
            default:
                Intrinsics.checkNotNullParameter(viewHolder, "this$0");
                return viewHolder.itemView.findViewById(R.id.pack_carousel_footer);
        }
    }
}

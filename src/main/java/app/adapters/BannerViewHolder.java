/*
 * Builds the banner row shown first in the section list. The constructor inflates the banner
 * layout, then configures the banner's inner ViewPager2 with BannerPageTransformer, a
 * BannerPagerAdapter and an AutoScrollRunnable first posted after 15 seconds. It then attaches
 * click listeners to the close button and the footer. The three child views come from ViewLookup
 * kinds 0, 1 and 2 through Kotlin lazy values, and each is forced once here.
 */
package app.adapters;

import app.ui.handlers.MenuClickListener;

import app.ui.renders.AutoScrollRunnable;
import app.ui.renders.BannerPagerAdapter;




import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.datepicker.CaseClickListener;
import com.calnebex.jampad.R;
import com.calnebex.jampad.components.BannerViewPager2;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class BannerViewHolder extends PlainViewHolder {
    public static final int bannerIndex = 0;
    public final String label;

    public BannerViewHolder(ViewGroup viewGroup) {
        // The layout takes the parent's layout params but is not attached (false), since
        // RecyclerView attaches rows itself.
        super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_banner, viewGroup, false));
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        // Lookup kinds: 0 is the banner pager, 1 the close button and 2 the footer.
        Lazy bannerLazy = LazyKt.lazy(new ViewLookup(this, 0));
        Lazy closeButtonLazy = LazyKt.lazy(new ViewLookup(this, 1));
        Lazy footerLazy = LazyKt.lazy(new ViewLookup(this, 2));
        String string = this.itemView.getResources().getString(R.string.analytic_banner);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        this.label = string;
        Object value = bannerLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        ViewPager2 viewPager2 = ((BannerViewPager2) value).getViewPager2();
        viewPager2.setPageTransformer(new BannerPageTransformer());
        // Keeps up to three pages on each side of the current one created, so neighbours are
        // already laid out when the transformer scales them into view.
        viewPager2.setOffscreenPageLimit(3);
        Context context = viewPager2.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        viewPager2.setAdapter(new BannerPagerAdapter(context));
        // Posted with the same 15000 ms delay the runnable itself receives, so it first runs 15
        // seconds after the row is built.
        viewPager2.postDelayed(new AutoScrollRunnable(viewPager2, 15000L, 1), 15000L);
        Object value2 = closeButtonLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value2, "getValue(...)");
        ((View) value2).setOnClickListener(new MenuClickListener(11));
        Object value3 = footerLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value3, "getValue(...)");
        ((View) value3).setOnClickListener(new CaseClickListener(11, this));
    }
}

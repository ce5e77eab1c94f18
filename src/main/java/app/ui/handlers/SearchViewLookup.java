package app.ui.handlers;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.calnebex.jampad.activities.SearchActivity;

/**
 * Lazy lookup of a view in SearchActivity. viewIndex 0 returns the FrameLayout, and any other
 * value returns the RecyclerView.
 */
public final class SearchViewLookup implements U6.a_2 {
    public final int viewIndex;
    public final SearchActivity activity;

    public SearchViewLookup(SearchActivity activity, int viewIndex) {
        this.viewIndex = viewIndex;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        SearchActivity activity = this.activity;
        switch (this.viewIndex) {
            case 0:
                U5.Z_2.k(activity, "this$0");
                return (FrameLayout) activity.findViewById(2131361947);
            default:
                U5.Z_2.k(activity, "this$0");
                return (RecyclerView) activity.findViewById(2131362283);
        }
    }
}

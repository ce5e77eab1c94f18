/*
 * Looks up one of two SearchActivity views by resource id on each invoke: viewIndex 0 yields a
 * FrameLayout, and any other value yields a RecyclerView.
 */
package app.ui.handlers;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.calnebex.jampad.activities.SearchActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SearchViewLookup implements Function0 {
    public final int viewIndex;
    public final SearchActivity activity;

    public SearchViewLookup(SearchActivity activity, int viewIndex) {
        this.viewIndex = viewIndex;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        SearchActivity activity = this.activity;
        // Nothing is cached, so each call runs findViewById again against the activity's current
        // layout.
        switch (this.viewIndex) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                return (FrameLayout) activity.findViewById(2131361947);
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                return (RecyclerView) activity.findViewById(2131362283);
        }
    }
}

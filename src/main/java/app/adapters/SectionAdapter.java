/*
 * Feeds the main list: position 0 is a banner row and each later position is a category from the
 * pack catalog's cache. The constructor wraps each cached PackTracker in a PackListAdapter, so
 * items holds one inner adapter per category. onCreateViewHolder builds a banner or category
 * holder by view type. onBindViewHolder gives a category row's nested horizontal list its inner
 * adapter and a grid manager whose span count is the category's value. All nested lists share one
 * recycled view pool.
 */
package app.adapters;

import app.billing.PackCatalog;
import app.pack.PackTracker;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnebex.jampad.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class SectionAdapter extends RecyclerView.Adapter {
    /**
     * Holds one PackListAdapter per category; category i is shown at adapter position i + 1.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Shared by every category's nested list, so item views scrolled out of one row can be reused
     * by another.
     */
    public final RecyclerView.RecycledViewPool recycledPool = new RecyclerView.RecycledViewPool();

    public SectionAdapter() {
        // Categories appear in the iteration order of the catalog cache's values.
        Collection values = PackCatalog.catalogCache.values();
        Intrinsics.checkNotNullExpressionValue(values, "<get-values>(...)");
        Iterator it = values.iterator();
        while (it.hasNext()) {
            PackTracker packTracker = (PackTracker) it.next();
            Intrinsics.checkNotNull(packTracker);
            this.items.add(new PackListAdapter(packTracker));
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // Adds one row for the banner, so an empty catalog still gives a count of 1.
        return this.items.size() + 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int i) {
        // View type 0 is the banner and type 1 a category.
        return i == 0 ? 0 : 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PlainViewHolder plainViewHolder = (PlainViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(plainViewHolder, "viewHolder");
        // position 0 is the banner, the categories follow
        int index = i - 1;
        // The banner (index -1) needs no binding, because its holder configured itself when
        // created.
        if (index >= 0) {
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) plainViewHolder;
            categoryViewHolder.position = index;
            ArrayList categories = categoryViewHolder.sectionAdapter.items;
            String name = ((PackListAdapter) categories.get(index)).packStore.name;
            categoryViewHolder.title.setText(name);
            if (Intrinsics.areEqual(name, "New")) {
                // INVISIBLE rather than GONE keeps the button's space in the row.
                categoryViewHolder.button.setVisibility(View.INVISIBLE);
            } else {
                categoryViewHolder.button.setVisibility(View.VISIBLE);
            }
            RecyclerView recyclerView = categoryViewHolder.recycler;
            // The first bind attaches the adapter; a recycled holder swaps it after
            // unfreezing layout (swapAdapter keeps the views for reuse).
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter((RecyclerView.Adapter) categories.get(index));
            } else {
                RecyclerView.Adapter adapter = (RecyclerView.Adapter) categories.get(index);
                recyclerView.setLayoutFrozen(false);
                recyclerView.swapAdapter(adapter, false);
                recyclerView.requestLayout();
            }
            // A freshly created holder carries the LinearLayoutManager from onCreateViewHolder, so
            // its first bind skips the early return below and gets a grid.
            if (recyclerView.getLayoutManager() != null) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                Intrinsics.checkNotNull(layoutManager);
                if (layoutManager instanceof GridLayoutManager) {
                    RecyclerView.LayoutManager currentManager = recyclerView.getLayoutManager();
                    Intrinsics.checkNotNull(currentManager);
                    // Keeps the current grid manager when its span count already equals the category's
                    // count, so no new manager is set.
                    if (((GridLayoutManager) currentManager).getSpanCount() == ((PackListAdapter) categories.get(index)).packStore.value) {
                        return;
                    }
                }
            }
            Intrinsics.checkNotNullExpressionValue(categoryViewHolder.itemView.getContext(), "getContext(...)");
            // The category's value is the grid's span count. With orientation 0 (horizontal) that
            // is the number of rows, so value 2 lays items out in two rows that scroll sideways.
            int count = ((PackListAdapter) categories.get(index)).packStore.value;
            HashMap map = categoryViewHolder.managerCache;
            // Managers are cached per holder by span count because a LayoutManager can be attached
            // to only one RecyclerView. Rebinding to a category with the same count reuses the
            // cached manager.
            GridLayoutManager manager = (GridLayoutManager) map.get(Integer.valueOf(count));
            if (manager == null) {
                manager = new GridLayoutManager(categoryViewHolder.itemView.getContext(), count, 0, false);
                map.put(Integer.valueOf(count), manager);
            }
            recyclerView.setLayoutManager(manager);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        // Any non-zero type gets the category layout.
        if (i != 0) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category, viewGroup, false);
            View recyclerView = itemView.findViewById(R.id.category_recycler);
            Intrinsics.checkNotNullExpressionValue(recyclerView, "findViewById(...)");
            RecyclerView categoryRecycler = (RecyclerView) recyclerView;
            categoryRecycler.setRecycledViewPool(this.recycledPool);
            // Keeps two off-screen item views cached per list, and a null item animator disables
            // change animations when the adapter is swapped.
            categoryRecycler.setItemViewCacheSize(2);
            categoryRecycler.setItemAnimator(null);
            itemView.getContext();
            // A horizontal linear manager serves as a placeholder until the first bind replaces it
            // with a grid.
            categoryRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext(), 0, false));
            return new CategoryViewHolder(this, itemView);
        }
        // The banner holder inflates its own layout from the parent.
        return new BannerViewHolder(viewGroup);
    }
}

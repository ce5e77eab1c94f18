/*
 * Holds one category row of SectionAdapter: a title, a nested RecyclerView and a button.
 * SectionAdapter writes position and binds the nested list on each bind. The button's
 * ItemClickAction (kind 0) reads position at click time to find which category to search.
 */
package app.adapters;


import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnebex.jampad.R;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryViewHolder extends PlainViewHolder {
    public final View button;
    // grid layout managers by span count
    public final HashMap managerCache;
    public final RecyclerView recycler;
    public final SectionAdapter sectionAdapter;
    /**
     * This is an index into sectionAdapter.items (the adapter position minus one, for the banner),
     * not the RecyclerView position. It stays 0 until the first bind.
     */
    public int position;
    public final TextView title;

    public CategoryViewHolder(SectionAdapter sectionAdapter, View view) {
        super(view);
        this.sectionAdapter = sectionAdapter;
        View titleView = view.findViewById(R.id.category_title);
        Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(...)");
        this.title = (TextView) titleView;
        View recyclerView = view.findViewById(R.id.category_recycler);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "findViewById(...)");
        this.recycler = (RecyclerView) recyclerView;
        this.button = view.findViewById(R.id.category_button);
        this.managerCache = new HashMap();
        // Passes the item view, the adapter and this holder so the click can resolve the bound
        // category.
        this.button.setOnClickListener(new ItemClickAction(view, sectionAdapter, this, 0));
    }
}

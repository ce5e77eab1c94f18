/*
 * Filters and orders the pack catalog as the user types in the search field. On each change,
 * onTextChanged shows the clear button only for a non-empty query. It keeps the catalog's packs
 * whose name or title contains the query, ignoring case, and sorts them with a chain of
 * comparators built partly from the query. The sorted list then replaces the adapter's list.
 */
package app.ui.handlers;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.calnebex.jampad.activities.SearchActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.adapters.PackAdapter;
import app.pack.FilterPredicate;
import app.SortRule;
import app.billing.PackCatalog;
import com.calnebex.jampad.ext.Pack;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Текстовый наблюдатель поиска: показывает {@code clearButton} при непустом запросе
 * и при каждом изменении фильтрует и сортирует список паков в {@code onTextChanged}.
 */
public final class SearchTextWatcher implements TextWatcher {

    public final View clearButton;
    public final PackAdapter adapter;

    public SearchTextWatcher(View clearButton, PackAdapter adapter) {
        this.clearButton = clearButton;
        this.adapter = adapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);

        Collection<Pack> packs = (Collection) PackCatalog.INSTANCE.getPackMap().values();
        String filterKey = s.toString();
        Intrinsics.checkNotNullParameter(filterKey, "filter");
        // compareBy tries these in order, and the first one that tells two packs apart decides;
        // the three FilterPredicates take the query, while the two SortRules do not.
        Function1[] comparators = {
                new FilterPredicate(filterKey, 1),
                new FilterPredicate(filterKey, 2),
                new FilterPredicate(filterKey, 3),
                new SortRule(11),
                new SortRule(12)};
        ArrayList filtered = new ArrayList();
        Iterator<Pack> iterator = packs.iterator();
        while (true) {
            if (!iterator.hasNext())
                break;
            Object next = iterator.next();
            Pack pack = (Pack) next;
            // The non-short-circuit | evaluates both contains calls. An empty query is contained
            // in every string, so with an empty query every pack is kept.
            if ((kotlin.text.StringsKt.contains(pack.name, filterKey, true)
                    | kotlin.text.StringsKt.contains(pack.title, filterKey, true))) {
                filtered.add(next);
            }
        }
        List<Pack> filteredPacks = kotlin.collections.CollectionsKt.sortedWith(filtered, kotlin.comparisons.ComparisonsKt.compareBy(comparators));

        // The whole list is replaced, and notifyDataSetChanged makes the adapter redraw every row
        // rather than only the changed ones.
        adapter.packs = filteredPacks;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void afterTextChanged(Editable s) {}
}

/*
 * Configures a gallery recycler view from parsed gallery data, reading each property through the
 * binding context's expression resolver. bind first sets the scrollbars and the spacing
 * decoration, then the scroll mode and its snap helper, then a linear or grid layout manager
 * chosen by column count. When the div view holds a state snapshot, bind restores a position
 * through the layout manager and adds a listener under the gallery's key. The position is the
 * saved page and offset, or else the configured scroll offset and the start padding. Scroll and
 * touch-interception listeners are attached last.
 */
package app.div.render;

import app.div.decoration.DivItemSpacing;
import app.div.gallery.DivLayoutManager;
import app.div.gallery.DivScrollListener;
import app.div.gallery.PagerSnapStartHelper;
import app.div.gallery.SnapDirection;
import app.div.state.DivPageState;
import app.div.state.DivStateSnapshot;

import app.field.parse.DivOrientation;
import app.field.parse.DivScrollMode;
import app.field.parse.DivScrollbarMode;
import app.field.parse.DivGalleryData;

import app.div.base.DivBaseBinder;
import app.div.core.DivViewCreator;

import app.div.widget.DivRecyclerView;
import app.div.widget.DivInterceptListener;

import app.util.Views;

import android.util.DisplayMetrics;

import androidx.fragment.app.z_2;
import androidx.recyclerview.widget.DivLinearLayoutManager;
import androidx.recyclerview.widget.W_2;
import androidx.recyclerview.widget.m0_2;

import com.facebook.internal.D_2;
import com.yandex.div.core.view2.divs.gallery.DivGridLayoutManager;

import java.util.ArrayList;

public final class DivGalleryBinder {

    public final Object divBinder;
    public final Object divActionBinder;
    public final Object divView;
    public final Object divLayoutSpec;
    /**
     * Angle handed to the recycler view on every bind.
     */
    public final float scrollInterceptionAngle;

    public DivGalleryBinder(DivBaseBinder divBaseBinder, DivViewCreator divViewCreator, app.div.path.DivPathProvider divPathProvider, app.div.expression.DivExpressionResolver expressionResolver, float f9) {
        this.divBinder = divBaseBinder;
        this.divView = divViewCreator;
        this.divActionBinder = divPathProvider;
        this.divLayoutSpec = expressionResolver;
        this.scrollInterceptionAngle = f9;
    }

    public final void bind(app.div.core.DivBindingContext bindingContext, DivRecyclerView divRecyclerView, DivGalleryData divGallery) {
        DisplayMetrics metrics = divRecyclerView.getResources().getDisplayMetrics();
        values.ExpressionProperty expressionResolver = bindingContext.expressionResolver;
        DivOrientation divOrientation = (DivOrientation) divGallery.orientation.get(expressionResolver);
        // Horizontal maps to 0 and every other orientation to 1; the scrollbars, the spacing
        // decoration and the layout manager all take this int.
        int orientation = divOrientation == DivOrientation.HORIZONTAL ? 0 : 1;
        DivScrollbarMode divScrollbarMode = (DivScrollbarMode) divGallery.scrollbarMode.get(expressionResolver);
        // Scrollbars appear only in AUTO mode and only along the scroll axis, so a horizontal
        // gallery gets a horizontal bar and no vertical one.
        boolean orientationStandard = divScrollbarMode == DivScrollbarMode.AUTO;
        divRecyclerView.setVerticalScrollBarEnabled(orientationStandard && orientation == 1);
        divRecyclerView.setHorizontalScrollBarEnabled(orientationStandard && orientation == 0);
        divRecyclerView.setScrollbarFadingEnabled(false);
        values.ExpressionLong expressionLong = divGallery.columnCount;

        // A missing column count counts as one column, which picks zero cross spacing and the
        // linear layout manager below.
        long intValue = expressionLong != null ? ((Number) expressionLong.get(expressionResolver)).longValue() : 1L;
        divRecyclerView.setClipChildren(false);
        values.ExpressionLong expressionLong2 = divGallery.itemSpacing;
        DivItemSpacing itemSpacing;
        // With one column only the main-axis spacing is set and the cross spacing is 0.
        if (intValue == 1) {
            Long valueOf4 = (Long) expressionLong2.get(expressionResolver);
            itemSpacing = new DivItemSpacing(D_2.S(valueOf4, metrics), 0, orientation, 61);
        } else {
            Long valueOf5 = (Long) expressionLong2.get(expressionResolver);
            int pixels = D_2.S(valueOf5, metrics);
            // cross spacing falls back to the item spacing
            values.ExpressionLong expressionLong3 = divGallery.crossSpacing;
            itemSpacing = new DivItemSpacing(pixels, D_2.S(
                    (Long) (expressionLong3 == null ? expressionLong2 : expressionLong3).get(expressionResolver), metrics), orientation, 57);
        }
        // Removes every existing decoration, walking from the last index down so that removals
        // never shift an index still to visit; without this, binding the same view again would
        // stack spacing decorations.
        for (int itemDecorationCount = divRecyclerView.getItemDecorationCount() - 1;
             -1 < itemDecorationCount; itemDecorationCount--) {
            divRecyclerView.removeItemDecorationAt(itemDecorationCount);
        }
        divRecyclerView.addItemDecoration(itemSpacing);
        DivScrollMode scrollMode = (DivScrollMode) divGallery.scrollMode.get(expressionResolver);
        divRecyclerView.setScrollMode(scrollMode);
        // DEFAULT acts only on a helper already attached, if there is one; PAGING creates a helper
        // on the first bind and stores it on the view so later binds reuse it, then hands it the
        // view.
        switch (scrollMode) {
            case DEFAULT: {
                W_2 pagerSnapStartHelper = divRecyclerView.getPagerSnapStartHelper();
                if (pagerSnapStartHelper != null) {
                    pagerSnapStartHelper.a(null);
                }
                break;
            }
            case PAGING: {
                Long valueOf6 = (Long) expressionLong2.get(expressionResolver);
                DisplayMetrics metrics2 = divRecyclerView.getResources().getDisplayMetrics();
                D_2.S(valueOf6, metrics2);
                PagerSnapStartHelper pagerSnapStartHelper2 = divRecyclerView.getPagerSnapStartHelper();
                if (pagerSnapStartHelper2 == null) {
                    pagerSnapStartHelper2 = new PagerSnapStartHelper();
                    divRecyclerView.setPagerSnapStartHelper(pagerSnapStartHelper2);
                }
                pagerSnapStartHelper2.a(divRecyclerView);
                break;
            }
            default:
                break;
        }
        DivLayoutManager divLayoutManager;
        // One column gives a linear layout manager and two or more give a grid; both receive the
        // same orientation int.
        if (intValue == 1) {
            divLayoutManager = new DivLinearLayoutManager(bindingContext, divRecyclerView, divGallery, orientation);
        } else {
            divLayoutManager = new DivGridLayoutManager(bindingContext, divRecyclerView, divGallery, orientation);
        }
        divRecyclerView.setLayoutManager(divLayoutManager.getLayoutManager());
        divRecyclerView.setScrollInterceptionAngle(this.scrollInterceptionAngle);
        ArrayList arrayList = divRecyclerView.k0;
        if (arrayList != null) {
            arrayList.clear();
        }
        // Position restore and the extra listener only happen when the div view has a current
        // state snapshot.
        DivStateSnapshot currentState = bindingContext.divView.getCurrentState();
        if (currentState != null) {
            // A gallery without an id is keyed by its hash code as a string, and this key is used
            // both to look up the page state and for the listener added below.
            String str = divGallery.id;
            if (str == null) {
                str = String.valueOf(divGallery.hashCode());
            }
            DivPageState divPageState = (DivPageState) currentState.states.get(str);
            int i5;
            // A saved page state takes priority over the configured scroll offset.
            if (divPageState != null) {
                i5 = divPageState.page;
            } else {
                long scrollOffset = ((Number) divGallery.scrollOffset.get(expressionResolver)).longValue();
                // clamp the long value to the int range
                long highBits = scrollOffset >> 31;
                // Worked example: 3000000000 >> 31 is 1, neither 0 nor -1, so the positive value
                // becomes Integer.MAX_VALUE; -5 >> 31 is -1, so -5 is cast unchanged.
                i5 = highBits != 0L && highBits != -1L ? scrollOffset > 0L ? Integer.MAX_VALUE : Integer.MIN_VALUE : (int) scrollOffset;
            }
            // Without a saved state the offset is the start padding: the right padding in a
            // right-to-left layout, the left padding otherwise.
            int i6 = divPageState != null ? divPageState.offset : Views.isRtl(divRecyclerView) ? divRecyclerView.getPaddingRight() : divRecyclerView.getPaddingLeft();
            SnapDirection snapDirection;
            // PAGING restores with centered snapping; any scroll mode other than DEFAULT and
            // PAGING throws.
            switch (scrollMode) {
                case DEFAULT:
                    snapDirection = SnapDirection.DEFAULT;
                    break;
                case PAGING:
                    snapDirection = SnapDirection.CENTER;
                    break;
                default:
                    throw new z_2(0, 0);
            }
            m0_2 layoutManager = divRecyclerView.getLayoutManager();
            // Restore is skipped when the installed layout manager is not a DivLayoutManager.
            DivLayoutManager divLayoutManager2 = layoutManager instanceof DivLayoutManager ? (DivLayoutManager) layoutManager : null;
            if (divLayoutManager2 != null) {
                divLayoutManager2.restoreState(i5, i6, snapDirection);
            }
            divRecyclerView.addOnScrollListener(new com.google.android.material.datepicker.q_2(str, currentState, divLayoutManager));
        }
        // Added on every bind, whether or not a snapshot exists.
        divRecyclerView.addOnScrollListener(new DivScrollListener(bindingContext, divRecyclerView, divLayoutManager, divGallery));
        // When interception is disabled, null is passed in place of the shared listener instance.
        divRecyclerView.setOnInterceptTouchEventListener(((Boolean) divGallery.interceptTouchEnabled.get(expressionResolver)).booleanValue() ? DivInterceptListener.INSTANCE : null);
    }
}

/*
 * Accessibility helper that exposes virtual children for two kinds of host. Kind 0, built from a
 * Chip, uses virtual view 0 for the chip body and 1 for its close icon. It routes clicks on them
 * to performClick or the chip's close listener and describes each in the node tree. Kind 1, built
 * from a u_2, exposes one virtual view per entry of the host's v list. It finds entries by
 * hit-testing their bounds and runs an entry's task on click. The overridden o, p, u, v, w and x
 * each switch on kind.
 */
package app.chip;

import D5.N0_2;

import L.g_2;

import O.b_2;


import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import com.facebook.appevents.j_2;
import com.google.android.material.chip.Chip;
import com.calnebex.jampad.R;

import j6.u_2;

import java.util.ArrayList;
import java.util.List;

import H2.f_2;
import app.div.binding.RewardedShowTask;
import kotlin.jvm.internal.Intrinsics;

public final class ChipAccessHelper extends b_2 {
    // 0: a chip with its close icon, 1: a view with a list of items
    public final int kind;
    /**
     * The host view, cast to Chip for kind 0 and to u_2 for kind 1.
     */
    public final TextView chip;

    /**
     * The first argument is kept for the callbacks; the second goes to the base class.
     */
    public ChipAccessHelper(Chip chip, Chip host) {
        super(host);
        this.kind = 0;
        this.chip = chip;
    }

    public ChipAccessHelper(u_2 itemsView) {
        super(itemsView);
        this.kind = 1;
        this.chip = itemsView;
    }

    /**
     * Returns the entry at index in the host's v list, or null for -1, an empty list or an index
     * outside 0..size-1; with three entries, index 3 gives null. Both u and w use it.
     */
    public final e6.c_2 findItem(int index) {
        e6.c_2 item = null;
        if (index != -1) {
            u_2 itemsView = (u_2) this.chip;
            if (itemsView.v.size() != 0 && index < itemsView.v.size() && index >= 0) {
                item = (e6.c_2) itemsView.v.get(index);
            }
        }
        return item;
    }

    @Override // O.b_2
    public final int o(float x, float y) {
        TextView textView = this.chip;
        int i = this.kind;
        int index = 0;
        switch (i) {
            case 0:
                Chip chip = (Chip) textView;
                Rect rect = Chip.x;
                // Returns 1 (close icon) when d() holds and the point lies in Chip.a's rect, and
                // otherwise 0, the chip body.
                return (chip.d() && Chip.a(chip).contains(x, y)) ? 1 : 0;
            default:
                for (Object o : ((u_2) textView).v) {
                    int next = index + 1;
                    // index counts up from 0, so it turns negative only after passing
                    // Integer.MAX_VALUE.
                    if (index < 0) {
                        j_2.w();
                        throw null;
                    }
                    e6.c_2 item = (e6.c_2) o;
                    // Bounds are inclusive, so an entry with i 10, j 30, k 0 and l 50 matches (50,
                    // 30). The first matching entry wins, and no match gives -1.
                    if (item.i <= y && item.j >= y && item.k <= x && item.l >= x) {
                        return index;
                    }
                    index = next;
                }
                return -1;
        }
    }

    @Override // O.b_2
    public final void p(ArrayList arrayList) {
        TextView textView = this.chip;
        int i = this.kind;
        int index = 0;
        switch (i) {
            case 0:
                // Id 0, the chip body, is always listed. Id 1 is added only when d() holds, the
                // drawable exists with L set and a close listener i is attached.
                arrayList.add(0);
                Chip chip = (Chip) textView;
                Rect rect = Chip.x;
                if (chip.d()) {
                    f_2 drawable = chip.f;
                    if (drawable != null && drawable.L && chip.i != null) {
                        arrayList.add(1);
                    }
                }
                return;
            default:
                // Lists one id per entry, 0 to size - 1 in list order, matching the indices o
                // returns.
                for (Object o : ((u_2) textView).v) {
                    int next = index + 1;
                    if (index < 0) {
                        j_2.w();
                        throw null;
                    }
                    arrayList.add(Integer.valueOf(index));
                    index = next;
                }
                return;
        }
    }

    @Override // O.b_2
    public final boolean u(int virtualViewId, int action, Bundle bundle) {
        int i = this.kind;
        boolean handled = false;
        TextView textView = this.chip;
        switch (i) {
            case 0:
                // 16 is AccessibilityNodeInfo.ACTION_CLICK; the chip handles no other action.
                if (action == 16) {
                    if (virtualViewId == 0) {
                        // Id 0 clicks the whole chip and returns performClick's result.
                        handled = ((Chip) textView).performClick();
                    } else if (virtualViewId == 1) {
                        // Id 1 plays the click sound and calls the close listener i, and counts as
                        // handled only if that listener exists. When t is set, s.z(1, 1) runs as
                        // well.
                        Chip chip = (Chip) textView;
                        chip.playSoundEffect(0);
                        View.OnClickListener onClickListener = chip.i;
                        if (onClickListener != null) {
                            onClickListener.onClick(chip);
                            handled = true;
                        }
                        if (chip.t) {
                            chip.s.z(1, 1);
                        }
                    }
                }
                return handled;
            default:
                e6.c_2 item = findItem(virtualViewId);
                // Only an entry with a non-null f and a click action is handled. The task's owner
                // and items feed the call below, and true is returned.
                if (item != null) {
                    RewardedShowTask rewardedShowTask = item.f;
                    if (rewardedShowTask != null && action == 16) {
                        N0_2 owner = (N0_2) rewardedShowTask.owner;
                        List list = (List) rewardedShowTask.items;
                        Intrinsics.checkNotNullParameter(owner, "this$0");
                        owner.j.getDiv2Component$div_release().j().e(owner.a, owner.b, list);
                        return true;
                    }
                }
                return false;
        }
    }

    @Override // O.b_2
    public final void v(g_2 node) {
        int i = this.kind;
        TextView textView = this.chip;
        switch (i) {
            case 0:
                Chip chip = (Chip) textView;
                boolean checkable = chip.e();
                AccessibilityNodeInfo accessibilityNodeInfo = node.a;
                accessibilityNodeInfo.setCheckable(checkable);
                accessibilityNodeInfo.setClickable(chip.isClickable());
                node.j(chip.getAccessibilityClassName());
                CharSequence text = chip.getText();
                if (Build.VERSION.SDK_INT >= 23) {
                    node.n(text);
                    return;
                } else {
                    node.k(text);
                    return;
                }
            default:
                return;
        }
    }

    @Override // O.b_2
    public final void w(int virtualViewId, g_2 node) {
        int i = this.kind;
        TextView textView = this.chip;
        AccessibilityNodeInfo accessibilityNodeInfo = node.a;
        switch (i) {
            case 0:
                Chip chip = (Chip) textView;
                if (virtualViewId == 1) {
                    // For the close icon, the chip's own close-icon description is used when set.
                    // Otherwise the formatted resource string is used with the chip text, or ""
                    // for empty text, and trimmed.
                    CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
                    if (closeIconContentDescription != null) {
                        node.k(closeIconContentDescription);
                    } else {
                        CharSequence text = chip.getText();
                        node.k(chip.getContext().getString(R.string.m3_chip_close_icon_content_description, TextUtils.isEmpty(text) ? "" : text).trim());
                    }
                    node.i(Chip.b(chip));
                    node.b(L.e_2.e);
                    accessibilityNodeInfo.setEnabled(chip.isEnabled());
                    return;
                }
                // Any id other than 1 gets an empty description and the Chip.x bounds.
                node.k("");
                node.i(Chip.x);
                return;
            default:
                e6.c_2 item = findItem(virtualViewId);
                if (item != null) {
                    node.j(item.e);
                    u_2 itemsView = (u_2) textView;
                    accessibilityNodeInfo.setPackageName(itemsView.getContext().getPackageName());
                    // The bounds shift the entry's horizontal edges by the left padding: padding
                    // 8, k 10, l 60, i 0 and j 20 give Rect(18, 0, 68, 20).
                    int left = itemsView.getPaddingLeft() + ((int) item.k);
                    int top = (int) item.i;
                    int right = itemsView.getPaddingLeft() + ((int) item.l);
                    int bottom = (int) item.j;
                    Rect bounds = new Rect(left, top, right, bottom);
                    node.k(item.d);
                    // The node is clickable, with action 16 (click) added, only when the entry has
                    // an f task, which matches what u can perform.
                    if (item.f == null) {
                        accessibilityNodeInfo.setClickable(false);
                    } else {
                        accessibilityNodeInfo.setClickable(true);
                        node.a(16);
                    }
                    node.i(bounds);
                    return;
                }
                return;
        }
    }

    @Override // O.b_2
    public final void x(int virtualViewId, boolean focused) {
        int i = this.kind;
        TextView textView = this.chip;
        switch (i) {
            case 0:
                if (virtualViewId == 1) {
                    Chip chip = (Chip) textView;
                    chip.n = focused;
                    chip.refreshDrawableState();
                    return;
                }
                return;
            default:
                return;
        }
    }
}

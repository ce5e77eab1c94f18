// Stands in for androidx.viewbinding.ViewBindings.findChildViewById (the viewbinding library is not in the
// build) under the R8 name that the app's generated bindings call: q(root, id) finds the view with the id
// among the root's children, or null.
package androidx.recyclerview.widget;

import android.view.View;
import android.view.ViewGroup;

public final class y_2 {
    private y_2() {
    }

    public static View q(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup rootViewGroup = (ViewGroup) rootView;
        int childCount = rootViewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}

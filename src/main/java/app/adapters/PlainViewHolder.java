/*
 * Base holder for SectionAdapter's banner and category rows; it adds only a non-null check of the
 * item view.
 */
package app.adapters;


import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public class PlainViewHolder extends RecyclerView.ViewHolder {
    public PlainViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNull(view);
    }
}

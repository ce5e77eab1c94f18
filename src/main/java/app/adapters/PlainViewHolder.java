package app.adapters;

import U5.Z_2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shared base type that lets SectionAdapter bind banner and category holders alike.
 */
public class PlainViewHolder extends RecyclerView.ViewHolder {
    public PlainViewHolder(View view) {
        super(view);
        Z_2.h(view);
    }
}

package com.yc.basis.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder that finds each child view once and keeps it, as ViewHolder does for a GridView.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private final ViewHolder views;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        // The ViewHolder also stores itself in itemView's tag.
        views = new ViewHolder(itemView);
    }

    public <T extends View> T getView(int id) {
        return views.getView(id);
    }

    /**
     * Replaces any earlier click listener, so a row has only one.
     */
    public void setOnIntemClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }
}

/*
 * Binds a list to a RecyclerView with one row layout. onCreateViewHolder inflates a row and wraps
 * it in a RecyclerViewHolder. onBindViewHolder passes the row's item to convert, then sets the
 * row's tap handler, which forwards to listener.
 */
package com.yc.basis.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * One layout for every row; convert binds a row, and a tap on a row reaches the listener with its
 * position.
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    protected Context context;
    protected List<T> mDatas;
    private final int layoutId;
    protected RecyclerOnIntemClickListener listener;

    public CommonRecyclerAdapter(Context context, List<T> mDatas, int layoutId) {
        this.context = context;
        this.mDatas = mDatas;
        this.layoutId = layoutId;
    }

    public abstract void convert(RecyclerViewHolder holder, T obj, int position);

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
        // The handler is set again on each bind. It reads the holder's position and the listener
        // at tap time, so a row that has moved reports where it is now, and a listener set after
        // binding still gets the tap.
        holder.setOnIntemClickListener(view -> {
            if (listener != null)
                listener.onClick(view, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void setRecyclerOnIntemClickListener(RecyclerOnIntemClickListener listener) {
        this.listener = listener;
    }
}

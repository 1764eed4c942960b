/*
 * Shows a flat list of FontEntity rows in which each entry's type picks either a group header
 * layout or a selectable child layout. Only child rows react to taps, forwarding the tapped
 * TextView and position to the listener given to setRecyclerOnIntemClickListener.
 */
package com.yc.cardid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.base.RecyclerOnIntemClickListener;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.cardid.R;
import com.yc.cardid.entity.FontEntity;

import java.util.List;

public class Type2DataAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    private List<FontEntity> mData;
    private Context context;


    public Type2DataAdapter(Context context, List<FontEntity> mData) {
        this.context = context;
        this.mData = mData;
    }

    /**
     * A type of 1 selects the group layout in onCreateViewHolder, and every other value falls
     * through to the child layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (mData.size() == 0)
            return 1;
        return mData.get(position).type;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.fragment_type_2_item_data_group, parent, false);
            return new GroupHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_type_2_item_data_son, parent, false);
        return new SonHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        FontEntity fontEntity = mData.get(position);
        if (holder instanceof GroupHolder) {
            ((GroupHolder) holder).name.setText(fontEntity.name);
        } else {
            SonHolder sonHolder = (SonHolder) holder;
            sonHolder.name.setText(fontEntity.name);
            // The position is captured when the row is bound, while the listener field is read at
            // click time, so a listener registered after binding still receives clicks.
            sonHolder.setOnIntemClickListener(view -> {
                if (listener != null)
                    listener.onClick(sonHolder.name, position);
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class SonHolder extends RecyclerViewHolder {
        TextView name;

        public SonHolder(View view) {
            super(view);
            name = getView(R.id.tv_2_data_son);

        }
    }

    class GroupHolder extends RecyclerViewHolder {
        TextView name;

        public GroupHolder(View view) {
            super(view);
            name = getView(R.id.tv_2_data_group);
        }
    }

    /**
     * May stay null, and clicks on child rows are then ignored.
     */
    protected RecyclerOnIntemClickListener listener;

    public void setRecyclerOnIntemClickListener(RecyclerOnIntemClickListener listener) {
        this.listener = listener;
    }
}

/*
 * Renders the horizontal tab labels of the main screen. The row at index gets the selected colour,
 * bottom indicator and medium weight; every other row gets the unselected style.
 */
package com.yc.cardid.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.DrawableUtil;
import com.yc.cardid.R;

import java.util.List;

public class MainTypeAdapter extends CommonRecyclerAdapter<String> {

    private int colorY;
    private int colorN;

    /**
     * Owned by the caller: changing it shows nothing until the caller also calls
     * notifyDataSetChanged, as MainActivity does.
     */
    public int index = 0;//选择的position
    private Drawable dY;
    private Drawable dN;

    public MainTypeAdapter(Context context, List<String> mDatas) {
        super(context, mDatas, R.layout.activity_main_item);

        colorY = context.getResources().getColor(R.color.main_color);
        colorN = context.getResources().getColor(R.color.color_ACBEFE);

        dY = DrawableUtil.getDrawable(R.drawable.size_main_y);
        dN = DrawableUtil.getDrawable(R.drawable.size_main_n);

    }

    @Override
    public void convert(RecyclerViewHolder holder, String obj, int position) {
        TextView name = holder.getView(R.id.tv_main_item_name);
        name.setText(obj);
        // Both branches set colour, drawable and weight, so a recycled holder never keeps the
        // selected style of an earlier row.
        if (index == position) {
            name.setTextColor(colorY);
            DrawableUtil.drawableBottom(name, dY);
            DataUtils.textMedium(name, 1);
        } else {
            name.setTextColor(colorN);
            DrawableUtil.drawableBottom(name, dN);
            DataUtils.textMedium(name, 0);
        }

    }

}

/*
 * Shows categorised text entries loaded from a bundled JSON asset in three lists: a horizontal
 * category strip, a four-column grid of all categories in a toggleable panel, and a chip-style
 * data list. Both category lists share `types`, so a position means the same category in each; the
 * data list interleaves each category header (flag 1) with its entries (flag 2). Choosing a
 * category in either list updates `typeIndex`, hides the panel and scrolls the data list to that
 * header. Tapping an entry copies it to the clipboard, subject to a first-use counter, login and
 * the VIP checks from VipFragment.
 */
package com.yc.cardid.ui.fragment;

import android.content.Context;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;
import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;
import com.yc.cardid.R;
import com.yc.cardid.adapter.Type2DataAdapter;
import com.yc.cardid.entity.FontEntity;
import com.yc.cardid.pay.WeChatPay;
import com.yc.cardid.utils.AssetsUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Type2Fragment extends VipFragment {
    /**
     * Read only when data is first loaded in onResume: 3 selects yantext.json, and any other
     * value, including the default 0, selects special.json.
     */
    private int state;
    private RecyclerView type, allRlv, data;
    private TextView all;
    private View allLayout;
    private Type2DataAdapter dataAdapter;
    private CommonRecyclerAdapter<String> typeAdapter, allAdapter;
    /**
     * Backs both typeAdapter and allAdapter, so a position clicked in the grid can be used
     * directly as the strip's selected index.
     */
    private List<String> types = new ArrayList<>();
    /**
     * Flat list in load order: each category's header entity (flag 1) followed by its entries
     * (flag 2).
     */
    private List<FontEntity> mData = new ArrayList<>();


    public void setState(int state) {
        this.state = state;
    }

    @Override
    protected void initView() {
        super.initView();
        allLayout = findViewById(R.id.fl_type_2_all);
        all = findViewById(R.id.tv_type_2_qb);
        allLayout.setOnClickListener(this);
        all.setOnClickListener(this);

        type = findViewById(R.id.rlv_type_2_type);
        type.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        typeAdapter = new CommonRecyclerAdapter<String>(getContext(), types, R.layout.fragment_type_2_item_type) {

            @Override
            public void convert(RecyclerViewHolder holder, String s, int position) {
                TextView textView = holder.getView(R.id.tv_2_item_type_name);
                textView.setText(s);
                // typeIndex is the selected category's position; only that item gets the
                // highlighted background and white text.
                if (typeIndex == position) {
                    textView.setBackgroundResource(R.drawable.bg_main_50dp);
                    textView.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                } else {
                    textView.setBackgroundResource(R.drawable.bg_f6f6f6_50dp);
                    textView.setTextColor(getResources().getColor(R.color.color_999999));
                }
            }
        };
        type.setAdapter(typeAdapter);


        allRlv = findViewById(R.id.rlv_type_2_all);
        allRlv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        allAdapter = new CommonRecyclerAdapter<String>(getContext(), types, R.layout.fragment_type_2_item_all) {
            @Override
            public void convert(RecyclerViewHolder holder, String s, int position) {
                ((TextView) holder.getView(R.id.tv_2_item_all_name)).setText(s);
            }
        };
        allRlv.setAdapter(allAdapter);


        data = findViewById(R.id.rlv_type_2_data);
        // Wraps entries into centred rows of at most seven views each.
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(getContext())
                .setChildGravity(Gravity.CENTER)
                .setScrollingEnabled(true)
                .setMaxViewsInRow(7)
                .setGravityResolver(new IChildGravityResolver() {
                    @Override
                    public int getItemGravity(int position) {
                        return Gravity.CENTER;
                    }
                })
                .setOrientation(1)
                .setRowStrategy(4)
                .withLastRow(true)
                .build();
        data.setLayoutManager(chipsLayoutManager);
        dataAdapter = new Type2DataAdapter(getContext(), mData);
        data.setAdapter(dataAdapter);
    }

    /**
     * Starts at 0, so the first category is highlighted before any click.
     */
    private int typeIndex = 0;

    @Override
    protected void initData() {
        // Start with the panel hidden and the panel label unselected, keeping the two in step.
        setAll(false);

        dataAdapter.setRecyclerOnIntemClickListener((view, position) -> {
            // Stored before any check so that, if the user pays through the dialog, VipFragment's
            // payment event can still copy this entry.
            name = mData.get(position).name;
            // While the counter for key "3" reads 0, the copy goes through with no login or VIP
            // check; otherwise the user must be logged in (else WeChat login starts) and VIP (else
            // the pay dialog opens).
            if (SPUtils.getNumber("3") == 0) {
                SPUtils.saveNumber("3");
                Toaster.toast("已复制 " + mData.get(position).name + " 到剪切板");
                DataUtils.copy(mData.get(position).name);
                ((Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
                return;
            }
            if (!SPUtils.isLogin()) {
                WeChatPay.weChatLogin(getContext());
                return;
            }
            if (!SPUtils.isVip()) {
                dialog.myShow();
                return;
            }

            SPUtils.saveNumber("3");
            Toaster.toast("已复制 " + mData.get(position).name + " 到剪切板");
            DataUtils.copy(mData.get(position).name);
            ((Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
        });
        typeAdapter.setRecyclerOnIntemClickListener((view, position) -> {
            // Clicking the already selected category does nothing.
            if (typeIndex != position) {
                typeIndex = position;
                typeAdapter.notifyDataSetChanged();
                allLayout.setVisibility(View.GONE);
                setAll(false);
                setPosition(types.get(position));
            }
        });

        allAdapter.setRecyclerOnIntemClickListener((view, position) -> {
            if (typeIndex != position) {
                typeIndex = position;
                // The grid also scrolls the strip so the chosen category becomes visible there;
                // this works because both lists hold the same `types`.
                type.smoothScrollToPosition(position);
                typeAdapter.notifyDataSetChanged();
                allLayout.setVisibility(View.GONE);
                setAll(false);
                setPosition(types.get(position));
            }
        });
    }

    private void setPosition(String s) {
        // indexOf uses FontEntity equality to find the header. For categories A with two entries
        // then B, mData is [A, a1, a2, B, …], so B's header is at index 3.
        int indexOf = mData.indexOf(new FontEntity(s));
        if (indexOf < 0) {
            // When no match is found, the list scrolls to index 1.
            indexOf = 1;
        }
        data.smoothScrollToPosition(indexOf);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading runs only while mData is empty, so resuming again does not append a second copy;
        // if nothing was added, the next resume retries.
        if (mData.size() == 0) {
            setTypes();
        }
    }

    private void setTypes() {
        if (state == 3) {
            setData3();
        } else {
            setData4();
        }
    }

    private void setData3() {

        // Expects an object whose keys are category names and whose values are arrays of objects
        // carrying "yanText".
        String assetsData = AssetsUtils.getAssetsData("yantext.json");
        if (DataUtils.isEmpty(assetsData)) {
            Toaster.toast("数据获取错误");
            return;
        }

        try {
            JSONObject object = new JSONObject(assetsData);
            // Categories are added in the order keys() yields them, and the header is added before
            // that category's entries.
            Iterator<String> iterator = object.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();

                types.add(key);
                mData.add(new FontEntity(key, 1));

                JSONArray jsonArray = object.getJSONArray(key);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);


                    mData.add(new FontEntity(DataUtils.getString(jsonObject, "yanText"), 2));
                }
            }

            // All three adapters are refreshed only after the lists are filled; on a JSONException
            // these calls are skipped, although entries added before the failure remain in the
            // lists.
            typeAdapter.notifyDataSetChanged();
            allAdapter.notifyDataSetChanged();
            dataAdapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setData4() {
        // Expects an array of objects, each with a "title" string and a "texts" array of strings.
        String assetsData = AssetsUtils.getAssetsData("special.json");
        if (DataUtils.isEmpty(assetsData)) {
            Toaster.toast("数据获取错误");
            return;
        }

        try {
            JSONArray jsonArray = new JSONArray(assetsData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // The same title is both the category name and its header entry, which is what
                // lets setPosition locate the header.
                types.add(DataUtils.getString(jsonObject, "title"));
                mData.add(new FontEntity(DataUtils.getString(jsonObject, "title"), 1));

                JSONArray jsonArray1 = jsonObject.getJSONArray("texts");
                for (int j = 0; j < jsonArray1.length(); j++) {
                    mData.add(new FontEntity(jsonArray1.getString(j), 2));
                }
            }

            typeAdapter.notifyDataSetChanged();
            allAdapter.notifyDataSetChanged();
            dataAdapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setAll(boolean flag) {
        // The label's selected state mirrors the panel's visibility, so baseClick can toggle by
        // reading all.isSelected().
        all.setSelected(flag);
        if (flag) {
            allLayout.setVisibility(View.VISIBLE);
        } else {
            allLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void baseClick(View v) {
        if (v.getId() == R.id.tv_type_2_qb) {
            // Only the label toggles the panel; clicks with any other view id are ignored.
            setAll(!all.isSelected());
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_type_2;
    }

}

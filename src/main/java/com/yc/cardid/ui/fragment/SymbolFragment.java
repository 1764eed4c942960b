/*
 * Shows a tappable grid of emoji read from the emojis.json asset and copies the tapped one to the
 * clipboard. initView sets up a chips layout, initData builds the adapter over mData, and onResume
 * fills mData only while it is empty. Taps are gated by the counter stored under "1": while it
 * reads 0 a copy needs no checks, and otherwise only a logged-in VIP user can copy, with the
 * inherited dialog shown to the rest.
 */
package com.yc.cardid.ui.fragment;

import android.content.Context;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;
import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;
import com.yc.cardid.R;
import com.yc.cardid.pay.WeChatPay;
import com.yc.cardid.utils.AssetsUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * @describe 特殊符号页面
 */
public class SymbolFragment extends VipFragment {

    private RecyclerView rlv;
    private CommonRecyclerAdapter<String> adapter;
    /**
     * The adapter holds this same list, so it is refilled in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<String> mData = new ArrayList<>();
    @Override
    protected int setLayout() {
        return R.layout.fragment_type_1;
    }

    @Override
    protected void initView() {
        super.initView();
        rlv = findViewById(R.id.rlv_type_1);
        // Rows hold at most seven chips, and each chip is centred both by setChildGravity and by
        // the resolver, which returns CENTER for every position.
        ChipsLayoutManager manager = ChipsLayoutManager.newBuilder(getContext())
                .setChildGravity(Gravity.CENTER)
                .setScrollingEnabled(true)
                .setMaxViewsInRow(7)
                .setGravityResolver(new IChildGravityResolver() {
                    @Override
                    public int getItemGravity(int i) {
                        return Gravity.CENTER;
                    }
                })
                .setOrientation(1)
                .setRowStrategy(4)
                .withLastRow(true)
                .build();
        rlv.setLayoutManager(manager);
    }

    /**
     * emoji 表情
     */
    private void setData3() {
        mData.clear();
        String data= AssetsUtils.getAssetsData("emojis.json");
        if (DataUtils.isEmpty(data)){
            Toaster.toast("数据获取错误");
            return;
        }

        try {
            JSONObject object=new JSONObject(data);
            // Only the values are used: each key maps to an object whose "char" field is the emoji
            // text, and items follow the iterator's key order.
            Iterator<String> iterator=object.keys();
            while (iterator.hasNext()){
                String key= iterator.next();
                JSONObject entity=object.getJSONObject(key);
                mData.add(DataUtils.getString(entity,"char"));
            }
            // The null check covers a call made before initData has built the adapter; the adapter
            // is then created over the already filled list.
            if (adapter!=null){
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mData.size()==0){
            setData3();
        }
    }

    @Override
    protected void initData() {
        adapter=new CommonRecyclerAdapter<String>(getContext(), mData, R.layout.fragment_type_2_item_data_son) {
            @Override
            public void convert(RecyclerViewHolder helper, String item, int position) {
                TextView name=helper.getView(R.id.tv_2_data_son);
                name.setText(item);
            }
        };
        rlv.setAdapter(adapter);

        adapter.setRecyclerOnIntemClickListener((view, position) -> {
            // The inherited name field is set before the checks, so it is current even when the
            // VIP dialog is shown instead of copying.
            name= mData.get(position);
            // While getNumber("1") returns 0, the login and VIP checks are skipped. For any other
            // value, a logged-out user is sent to login and a non-VIP user sees the dialog, and in
            // neither case is anything copied.
            if (SPUtils.getNumber("1")==0) {
            }else{
                if (!SPUtils.isLogin()){
                    WeChatPay.weChatLogin(getContext());
                    return;
                }
                if (!SPUtils.isVip()){
                    dialog.myShow();
                    return;
                }
            }
            // The counter is saved only after the checks pass, just before the copy, the toast and
            // a 200 ms vibration.
            SPUtils.saveNumber("1");
            Toaster.toast("已复制 " + mData.get(position) + " 到剪切板");
            DataUtils.copy(mData.get(position));
            ((Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
        });
    }

    @Override
    public void baseClick(View v) {

    }
}

/*
 * Lists styled versions of the user's text and copies a tapped one to the clipboard, in one of two
 * modes chosen by setType. In mode 0, each entry of combination.json is a hex code that
 * convertToUnderLineFont appends after every input character, so the list holds finished strings.
 * In mode 1, each entry of decorated.json is a format pattern filled with nameTxt when it is drawn
 * or copied. onResume loads the list only while it is empty; setName rebuilds it in mode 0 and
 * only redraws it in mode 1.
 */
package com.yc.cardid.ui.fragment;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.DrawableUtil;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;
import com.yc.cardid.R;
import com.yc.cardid.entity.FontEntity;
import com.yc.cardid.pay.WeChatPay;
import com.yc.cardid.utils.AssetsUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 *
 * @describe 装饰样式页面   ——     个性签名页面
 */
public class Type1Fragment extends VipFragment {

    private String nameTxt;//用户输入的内容
    /**
     * Must be set before the first onResume, which loads one asset or the other. Values other than
     * 0 and 1 load nothing, though they still draw and copy as mode 1.
     */
    private int type;//页面类型：0：（个性签名）自动拼接下划线；1：（装饰样式）
    public void setType(int type) {
        this.type = type;
    }
    public void setName(String name) {
        nameTxt=name;
        // Mode 0 bakes nameTxt into each entry, so a new name needs a full rebuild. Mode 1 formats
        // at bind time, so a redraw is enough.
        if (type==0){
            setData2();
        }else {
            if (adapter!=null){
                adapter.notifyDataSetChanged();
            }
        }
    }
    private RecyclerView rlv;
    private CommonRecyclerAdapter<FontEntity> adapter;
    private List<FontEntity> mData = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.fragment_type_1;
    }

    @Override
    protected void initView() {
        super.initView();
        rlv = findViewById(R.id.rlv_type_1);
        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter=new CommonRecyclerAdapter<FontEntity>(getContext(), mData, R.layout.fragment_type_1_item) {
            @Override
            public void convert(RecyclerViewHolder helper, FontEntity item, int position) {
                TextView name = helper.getView(R.id.tv_type_1_item_name);
                if (type==0){
                    name.setText(item.name);
                }else {
                    // String.format fills the pattern's %s with nameTxt; for instance "[%s]" with
                    // nameTxt "ab" shows "[ab]".
                    name.setText(String.format(item.name,nameTxt));
                }

                // FontEntity type is fixed by row index at load time (i<5 gives 1), so rows 0 to 4
                // get the huo icon and row 5 onward the xulie icon.
                if (item.type==1){
                    DrawableUtil.drawableLeft(name,R.drawable.huo);
                }else {
                    DrawableUtil.drawableLeft(name,R.drawable.xulie);
                }
            }
        };
    }

    /**
     * 在每个字符后拼接组合字符
     * @param org 输入的内容
     * @param str 组合字符的十六进制编码
     */
    public String convertToUnderLineFont(String org,String str) {
        StringBuffer stringBuffer = new StringBuffer();
        for(int i=0; i<org.length(); i++){
            stringBuffer.append("\\u"+Integer.toHexString(org.charAt(i))+"\\u"+str);
        }
        return  unicodeToString(stringBuffer.toString());
    }

    private String unicodeToString(String unicodeContent) {
        StringBuffer string = new StringBuffer();
        String[] hex = unicodeContent.split("\\\\u");
        for (int i = 1; i < hex.length; i++) {
            int data = Integer.parseInt(hex[i], 16);
            string.append((char) data);
        }
        return string.toString();
    }

    /**
     * 花式字体
     */
    private void setData1() {
        String data= AssetsUtils.getAssetsData("decorated.json");
        if (DataUtils.isEmpty(data)){
            Toaster.toast("数据获取错误");
            return;
        }
        try {
            JSONArray array=new JSONArray(data);
            int length=array.length();
            for (int i = 0; i < length; i++) {
                mData.add(new FontEntity(array.getString(i),i<5?1:2));
            }
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 下划线字体
     */
    private void setData2() {
        // Cleared first because setName runs this again for each new input.
        mData.clear();
        String data= AssetsUtils.getAssetsData("combination.json");
        if (DataUtils.isEmpty(data)){
            Toaster.toast("数据获取错误");
            return;
        }
        try {
            JSONArray array=new JSONArray(data);
            int length=array.length();
            for (int i = 0; i < length; i++) {
                String json=array.getString(i);
                // The built string becomes the entry's name directly, so convert and the click
                // handler use it without formatting.
                mData.add(new FontEntity(convertToUnderLineFont(nameTxt,json),i<5?1:2));
            }
            if (adapter!=null){
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        rlv.setAdapter(adapter);

        adapter.setRecyclerOnIntemClickListener((view, position) -> {
            if (type==0){
                // The inherited name field gets the same text that would be copied, before the
                // checks, so the dialog has it even when the copy is refused.
                name= mData.get(position).name;
            }else {
                name= String.format(mData.get(position).name,nameTxt);
            }
            // Below 3 stored uses, the copy is free: the use is recorded and the new count is
            // shown. From 3 on, a logged-out user is sent to login and a non-VIP user sees the
            // dialog, and neither copies.
            if (SPUtils.getNumber("3")>=3) {
                if (!SPUtils.isLogin()){
                    WeChatPay.weChatLogin(getContext());
                    return;
                }
                if (!SPUtils.isVip()){
                    dialog.myShow();
                    return;
                }
            }else{
                SPUtils.saveNumber("3");
                Toaster.toast("可免费使用3次，已使用"+SPUtils.getNumber("3")+"次");
            }
            // Mode 1 formats the pattern again at copy time, so the copied text uses the current
            // nameTxt.
            if(type==0){
                Toaster.toast("已复制 " + mData.get(position).name + " 到剪切板");
                DataUtils.copy(mData.get(position).name);
            }else{
                Toaster.toast("已复制 " + String.format(mData.get(position).name,nameTxt) + " 到剪切板");
                DataUtils.copy(String.format(mData.get(position).name,nameTxt));
            }
            ((Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A load runs only when the list is empty, so the asset is read on the first resume and
        // again only if an earlier load left nothing.
        if (mData.size()==0){
            if (type == 0) {
                setData2();
            } else if (type == 1) {
                setData1();
            }
        }
    }

    @Override
    public void baseClick(View v) {
    }
}

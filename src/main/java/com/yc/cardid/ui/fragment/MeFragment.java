/*
 * Fills the profile screen from values kept in SPUtils. The avatar, the name and the login button
 * text depend on whether a token is stored, and the VIP line adds an expiry date when one is
 * stored. Clicks go to the base class first and then close the host, which must be a MainActivity
 * for the cast to succeed.
 */
package com.yc.cardid.ui.fragment;

import android.content.Intent;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import com.yc.basis.entity.User;
import com.yc.basis.ui.fragment.MeBasisFragment;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.GlideUtil;
import com.yc.basis.utils.SPUtils;
import com.yc.cardid.R;
import com.yc.cardid.pay.WeChatPay;
import com.yc.cardid.ui.MainActivity;
import com.yc.cardid.ui.VipActivity;

/**
 * @describe 我的——界面
 */
public class MeFragment extends MeBasisFragment {

    @Override
    public void baseClick(View v) {
        super.baseClick(v);
        ((MainActivity)getActivity()).close();
    }

    @Override
    protected void setUser() {

        vivo();

        // Login state is judged here by an empty token, while login() asks SPUtils.isLogin().
        if (DataUtils.isEmpty(SPUtils.getToken())) {
            //未登录
            userPhoto.setImageResource(R.drawable.user_default);
            userName.setText("未登录");
            login.setText("登录");
        } else {
            //已登录
            User user = SPUtils.getUser();
            GlideUtil.userPhoto(user.photo, userPhoto);
            userName.setText(user.name);
            login.setText("退出登录");
        }
    }

    @Override
    protected void setVipText() {
        if (SPUtils.isVip()) {
            vipKg.setSelected(SPUtils.getAd());
            Long time=SPUtils.getUser().time;
            // The date, formatted as yyyy-MM-dd, appears only when the stored time is above 1000;
            // a value of 1000 or less gives the bare title.
            if (time>1000){
                vip.setText("会员中心    到期时间:"+ DataUtils.timeToData(time,"yyyy-MM-dd"));
            }else {
                vip.setText("会员中心");
            }
        } else {
            vipKg.setSelected(false);
            vip.setText("会员中心");
        }
        TextView linkTv=findViewById(R.id.linkTv);
        // Links in linkTv are detected again on every call, so they are refreshed along with the
        // VIP line.
        Linkify.addLinks(linkTv, Linkify.ALL);
    }

    @Override
    protected void login() {
        if (!SPUtils.isLogin()) {
            WeChatPay.weChatLogin(getActivity());
        }
    }

    @Override
    protected void startVipActivity() {
        startActivity(new Intent(getContext(), VipActivity.class));
    }

}

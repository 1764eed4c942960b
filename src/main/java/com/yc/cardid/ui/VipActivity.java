/*
 * Runs the VIP purchase screen. initView builds a grid of plans and a payment callback. initData
 * shows the stored user's expiry text and then refreshes it from the server. The plan list, the
 * selected index and the payment-type flags are inherited from BasisVipActivity, and every grid
 * row is drawn from them. Server payment data goes through the callback to WeChatPay or ZFBPay,
 * and login results arrive as LoginEventEntity events on the main thread and redraw the expiry
 * text.
 */
package com.yc.cardid.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.basis.base.CommonAdapter;
import com.yc.basis.base.ViewHolder;
import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.entity.User;
import com.yc.basis.entity.VipEntity;
import com.yc.basis.entity.WeChatPayEntity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.response.HttpCommon;
import com.yc.basis.http.response.HttpVip;
import com.yc.basis.ui.BasisVipActivity;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;
import com.yc.cardid.R;
import com.yc.cardid.pay.WeChatPay;
import com.yc.cardid.pay.ZFBPay;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * @describe 会员界面
 */
public class VipActivity extends BasisVipActivity {

    private TextView vipName, time;
    private User user;
    private GridView gv;//vip具体内容

    @Override
    protected void initView() {
        setContentView(R.layout.activity_vip);
        setTextBlack(false);
        // Every branch, error included, removes the loading layout, so the screen is unblocked
        // whatever the order outcome. The payment call runs before the layout is removed.
        typeListener = new HttpVip.PayTypeListener() {
            @Override
            public void weChat(WeChatPayEntity entity) {
                WeChatPay.pay(VipActivity.this,entity);
                removeLoadLayout();
            }

            @Override
            public void aliPay(String payInfo) {
                ZFBPay.startAlipay(VipActivity.this,payInfo);
                removeLoadLayout();
            }

            @Override
            public void error() {
                removeLoadLayout();
            }

        };
        vipName=findViewById(R.id.tv_vip_name);
        time=findViewById(R.id.tv_vip_time);
        zfbZf=findViewById(R.id.tv_vip_zfb);
        wxZf=findViewById(R.id.tv_vip_wx);
        wxZfLayout=findViewById(R.id.fl_vip_wx);
        zfbZfLayout=findViewById(R.id.fl_vip_zfb);
        gv=findViewById(R.id.gv_vip);
        adapter=new CommonAdapter<VipEntity>(this, mData, R.layout.activity_vip_item) {
            @Override
            public void convert(ViewHolder holder, VipEntity vipEntity, int position) {
                View ll_vip_item=holder.getView(R.id.ll_vip_item);
                TextView tv_vip_item_name=holder.getView(R.id.tv_vip_item_name);
                TextView tv_vip_item_zfb=holder.getView(R.id.tv_vip_item_zfb);
                TextView tv_vip_item_wx=holder.getView(R.id.tv_vip_item_wx);
                ImageView iv_vip_tj=holder.getView(R.id.iv_vip_tj);

                // The highlight is recomputed from the inherited index on each bind, so moving the
                // selection only needs a redraw.
                ll_vip_item.setSelected(position==index);
                tv_vip_item_name.setText(vipEntity.name);

                tv_vip_item_zfb.setText(DataUtils.getYuan()+vipEntity.zfbMoney);
                tv_vip_item_wx.setText(DataUtils.getYuan()+vipEntity.wxMoney);
                // Each price line is hidden when its payment type is off in payType, so a plan may
                // show one price, both or none.
                tv_vip_item_wx.setVisibility(payType.isWxPay?View.VISIBLE:View.GONE);
                tv_vip_item_zfb.setVisibility(payType.isZfbPay?View.VISIBLE:View.GONE);

               // The header plan name is set as a side effect of binding. It changes only when the
               // row whose id equals user.vipId is drawn, and it keeps its old text if no row
               // matches.
               if (user!=null&&!DataUtils.isEmpty(user.vipId)&&user.vipId.equals(vipEntity.id)){
                   vipName.setText(vipEntity.name);
               }

               // Only the last plan shows the badge. The GONE branch is needed because GridView
               // reuses row views, which could otherwise keep a badge from another position.
               if (position==mData.size()-1){
                   iv_vip_tj.setVisibility(View.VISIBLE);
               }else {
                   iv_vip_tj.setVisibility(View.GONE);
               }
            }
        };
        gv.setAdapter(adapter);

        gv.setOnItemClickListener((parent, view, position, id) -> setIndex(position));
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleText("会员中心");
        // A logged-out user is sent to login and the server refresh is skipped; onEventMainThread
        // redraws the text after the login result.
        if (!SPUtils.isLogin()){
            WeChatPay.weChatLogin(this);
        }else {
            user=SPUtils.getUser();
            // The stored user is shown at once and reread from SPUtils after getUserInfo succeeds.
            // On error the shown text simply stays.
            setTimeText(user,time);
            HttpCommon.getUserInfo(new BaseHttpListener() {
                @Override
                public void success(Object object) {
                    user=SPUtils.getUser();
                    setTimeText(user,time);
                }

                @Override
                public void error(String error) {

                }
            });
        }
    }

    @Override
    public void baseClick(View v) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEventEntity loginEventEntity) {
        // Flag "1" means success and reloads the user. For any other flag, the previous user,
        // which may still be null, is passed to setTimeText.
        if ("1".equals(loginEventEntity.flag)){
            Toaster.toast("登录成功");
            user=SPUtils.getUser();
        }else {
            Toaster.toast("登录失败");
        }
        setTimeText(user,time);
    }

    @Override
    protected void login() {
        WeChatPay.weChatLogin(this);
    }
}

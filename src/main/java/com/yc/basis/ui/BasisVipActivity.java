package com.yc.basis.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.entity.PayEntity;
import com.yc.basis.entity.User;
import com.yc.basis.entity.VipEntity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.response.HttpVip;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The VIP center: the subclass binds the plan grid's adapter, the pay buttons and typeListener in
 * initView; this class loads the plans, keeps the selected one and orders it. It is on EventBus
 * while it lives.
 */
public abstract class BasisVipActivity extends BasisBaseActivity {

    /**
     * Must be set in initView; pay hands it to every order.
     */
    protected HttpVip.PayTypeListener typeListener;
    protected TextView zfbZf, wxZf;
    protected View zfbZfLayout, wxZfLayout;
    protected BaseAdapter adapter;
    protected List<VipEntity> mData = new ArrayList<>();
    /**
     * Position in mData of the selected plan.
     */
    protected int index = 0;
    protected HttpVip.PayType payType = new HttpVip.PayType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This class stays on EventBus from here until onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so EventBus keeps no reference to a finished
        // screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    protected abstract void login();

    @Override
    protected void initData() {
        // initData runs again after a payment, which sets these same listeners again.
        zfbZfLayout.setOnClickListener(v -> pay("alipay"));
        wxZfLayout.setOnClickListener(v -> pay("wechat"));
        HttpVip.getVipList(mData, payType, new BaseHttpListener() {
            @Override
            public void success(Object object) {
                // A pay button shows only when the server offers that pay type.
                zfbZfLayout.setVisibility(payType.isZfbPay ? View.VISIBLE : View.GONE);
                wxZfLayout.setVisibility(payType.isWxPay ? View.VISIBLE : View.GONE);
                // Keeps the selection inside the new list. If index 4 was selected and the reload
                // has 3 plans, index becomes 2.
                setIndex(Math.min(index, mData.size() - 1));
            }

            @Override
            public void error(String error) {
            }
        });
    }

    private void pay(String type) {
        // When not logged in, the subclass's login runs instead of an order.
        if (!SPUtils.isLogin()) {
            login();
            return;
        }
        if (mData.isEmpty())
            return;
        showLoadLayout();
        // The order is for the selected plan.
        HttpVip.payVip(mData.get(index).id, type, typeListener);
    }

    /**
     * Selects the plan at i and redraws the grid.
     */
    protected void setIndex(int i) {
        index = i;
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the user's member state: not a member, or the expiry date.
     */
    protected void setTimeText(User user, TextView view) {
        if (user == null || !user.isVip) {
            view.setText("您还不是会员");
        } else if (user.time > 1000) {
            view.setText("会员到期时间: " + DataUtils.timeToData(user.time, "yyyy-MM-dd"));
        } else {
            view.setText("会员: " + user.timeText);
        }
    }

    protected void setTitleText(String text) {
        title.setText(text);
    }

    /**
     * Dark status bar icons when black is true, light ones otherwise.
     */
    protected void setTextBlack(boolean black) {
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light status bar bit changes; the other flags are kept.
        decor.setSystemUiVisibility(black ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * MAIN thread mode, since the handler shows a toast and redraws the plans.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEntity payEntity) {
        Toaster.toast(payEntity.flag);
        if ("支付成功".equals(payEntity.flag)) {
            // The plans and the user are loaded again, so the new member state shows.
            initData();
        }
    }
}

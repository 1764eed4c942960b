/*
 * Base for fragments that sell access to copying a chosen name. initView registers with EventBus
 * and builds a dialog whose confirm opens VipActivity and whose cancel requests a single 1.68
 * payment. Subclasses set `name` before showing the dialog; when a PayEntity with the success flag
 * arrives on the main thread, that name is copied and the device vibrates. Subclasses must call
 * super.initView() so the registration and dialog exist.
 */
package com.yc.cardid.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.yc.basis.base.BaseFragment;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.entity.PayEntity;
import com.yc.basis.entity.WeChatPayEntity;
import com.yc.basis.http.response.HttpVip;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.Toaster;
import com.yc.cardid.MyApp;
import com.yc.cardid.pay.WeChatPay;
import com.yc.cardid.pay.ZFBPay;
import com.yc.cardid.ui.VipActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class VipFragment extends BaseFragment {

    /**
     * Entry to copy after a successful payment; an empty value means the payment event copies
     * nothing, and closeName clears it.
     */
    protected String name;
    protected CommonDialog dialog;

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        dialog = new CommonDialog(getActivity());
        dialog.setOk("立即开通");
        dialog.setDesc("已经免费复制一次昵称了哦，快去开通会员免费使用全部资源!");
        dialog.setcancel("单次支付1.68");
        dialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void ok(Object object) {
                Intent intent = new Intent(MyApp.context, VipActivity.class);
                startActivity(intent);
            }

            @Override
            public void cancel(Object object) {
                super.cancel(object);
                showLoadLayout();
                // Requests amount "1.68" with "alipay"; the callback invoked decides between the
                // WeChat and Alipay flows, and each of the three callbacks removes the loading
                // layout so it does not stay on screen.
                HttpVip.payAmount("1.68", "alipay", new HttpVip.PayTypeListener() {
                    @Override
                    public void weChat(WeChatPayEntity weChatPayEntity) {
                        WeChatPay.pay(getContext(), weChatPayEntity);
                        removeLoadLayout();
                    }

                    @Override
                    public void aliPay(String payMsg) {
                        ZFBPay.startAlipay(getActivity(), payMsg);
                        removeLoadLayout();
                    }

                    @Override
                    public void error() {
                        removeLoadLayout();
                    }
                });
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayEntity payEntity) {
        // Events with any other flag are ignored.
        if ("支付成功".equals(payEntity.flag)) {
            if (DataUtils.isEmpty(name)) {
                return;
            }
            Toaster.toast("已复制 " + name + " 到剪切板");
            DataUtils.copy(name);
            ((Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
        }
    }

    public void closeName() {
        name = "";
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in initView; without it the fragment would keep receiving
        // payment events after its view is gone, and EventBus rejects registering the same
        // subscriber twice when initView runs again.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}

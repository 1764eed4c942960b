/*
 * Runs an Alipay payment off the main thread and reports the outcome on EventBus as a PayEntity.
 * startAlipay stores the activity and signed order string in static fields. The shared runnable
 * reads them on a new thread and blocks in payV2, and the result map comes back through mHandler.
 */
package com.yc.cardid.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alipay.sdk.app.PayTask;
import com.yc.basis.entity.PayEntity;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ZFBPay {

    private static final int SDK_PAY_FLAG = 1001;//支付宝支付code

    private static Activity myActivity;//接收到callback返回的activity


    /**
     * Shared with payRunnable: a second startAlipay call made before the previous thread reads
     * this field replaces the order that thread pays.
     */
    private static String orderInfo = "";//接收到callback返回的orderInfo:签名信息，在后台生成的


    private static Runnable payRunnable = new Runnable() {
        @Override
        public void run() {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(myActivity);
            // 调用支付接口
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    };


    //开启支付
    public static void startAlipay(Activity activity, String orderInfo) {
        myActivity = activity;
        ZFBPay.orderInfo = orderInfo;
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * A Handler built without a Looper binds to the Looper of the thread that initializes this
     * class, so results arrive on that thread.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                /**
                 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                // Only status 9000 is reported as success; every other status posts the failure
                // entity.
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    EventBus.getDefault().post(new PayEntity("支付成功"));
                } else {
                    // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                    EventBus.getDefault().post(new PayEntity("支付失败"));
                }
            }
        }
    };
}

package com.yc.cardid.pay;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yc.basis.entity.WeChatPayEntity;
import com.yc.basis.utils.Toaster;
import com.yc.cardid.dialog.LoginDialog;

/**
 * WeChat pay, and the login entry that every "not logged in" branch calls.
 */
public class WeChatPay {

    /**
     * Opens the login dialog.
     */
    public static void weChatLogin(Context context) {
        LoginDialog.login(context);
    }

    /**
     * Hands the server's signed request to WeChat, which shows the payment.
     */
    public static void pay(Context context, WeChatPayEntity entity) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, entity.appId);
        // Without the WeChat app no request is sent and the user is only told to install it, so no
        // payment answer follows.
        if (!api.isWXAppInstalled()) {
            Toaster.toast("请先安装微信");
            return;
        }
        PayReq req = new PayReq();
        req.appId = entity.appId;
        req.partnerId = entity.partnerId;
        req.prepayId = entity.prepayId;
        req.packageValue = entity.packageValue;
        req.nonceStr = entity.nonceStr;
        req.timeStamp = entity.timeStamp;
        req.sign = entity.sign;
        // The fields go to WeChat exactly as the server signed them; changing any one would no
        // longer match sign.
        api.sendReq(req);
    }
}

/*
 * Reads the VIP plans and places orders. getVipList fills a list and a PayType that the caller
 * owns. payVip and payAmount share order, which adds pay_type to the form and turns the reply into
 * an order string or a set of signed pay fields, depending on the pay type asked for.
 */
package com.yc.basis.http.response;

import com.yc.basis.entity.VipEntity;
import com.yc.basis.entity.WeChatPayEntity;
import com.yc.basis.http.BaseCallbackString;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.BasisInfo;
import com.yc.basis.http.HttpBody;
import com.yc.basis.http.OkhttpManager;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.Toaster;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The VIP plans and the orders that pay for a plan or for a single amount. Pay types are "alipay"
 * and "wechat".
 */
public class HttpVip {

    /**
     * On success an order calls either weChat or aliPay; on any failure it calls error.
     */
    public interface PayTypeListener {
        void weChat(WeChatPayEntity entity);

        void aliPay(String payInfo);

        void error();
    }

    /**
     * Which pay types the server offers.
     */
    public static class PayType {
        public boolean isWxPay;
        public boolean isZfbPay;
    }

    /**
     * Fills list with the plans and payType with the pay types on offer.
     */
    public static void getVipList(List<VipEntity> list, PayType payType, BaseHttpListener listener) {
        OkhttpManager.getInstance().post(BasisInfo.ip + "vip-list", new HttpBody().build(), new BaseCallbackString() {
            @Override
            public void success(String t) throws JSONException {
                JSONObject j = new JSONObject(t);
                // Each type is matched in the array's JSON text together with its quotes, so only
                // a whole "alipay" or "wechat" element counts.
                String types = j.getJSONArray("pay_types").toString();
                payType.isZfbPay = types.contains("\"alipay\"");
                payType.isWxPay = types.contains("\"wechat\"");
                JSONArray array = j.getJSONArray("list");
                // If the reply lacks pay_types or list, the code throws before this clear, so the
                // old plans are kept.
                list.clear();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    VipEntity entity = new VipEntity();
                    entity.id = DataUtils.getString(item, "id");
                    entity.name = DataUtils.getString(item, "name");
                    entity.zfbMoney = DataUtils.getString(item, "alipay_price");
                    entity.wxMoney = DataUtils.getString(item, "wechat_price");
                    list.add(entity);
                }
                // The listener gets the same list object that the caller passed in.
                listener.success(list);
            }

            @Override
            public void failure(String code, String msg) {
                // The message is shown here and also passed on.
                Toaster.toast(msg);
                listener.error(msg);
            }
        });
    }

    /**
     * An order for the plan vipId.
     */
    public static void payVip(String vipId, String payType, PayTypeListener listener) {
        order("vip-order", new HttpBody().add("id", vipId), payType, listener);
    }

    /**
     * An order for a single payment of amount yuan.
     */
    public static void payAmount(String amount, String payType, PayTypeListener listener) {
        order("pay-amount", new HttpBody().add("amount", amount), payType, listener);
    }

    private static void order(String path, HttpBody body, String payType, PayTypeListener listener) {
        // pay_type goes last into the body that payVip or payAmount started.
        body.add("pay_type", payType);
        OkhttpManager.getInstance().post(BasisInfo.ip + path, body.build(), new BaseCallbackString() {
            @Override
            public void success(String t) throws JSONException {
                JSONObject j = new JSONObject(t);
                // Any pay type other than "alipay" is read as a reply carrying the WeChat fields.
                if ("alipay".equals(payType)) {
                    listener.aliPay(DataUtils.getString(j, "order_string"));
                    return;
                }
                WeChatPayEntity entity = new WeChatPayEntity();
                entity.appId = DataUtils.getString(j, "appid");
                entity.partnerId = DataUtils.getString(j, "partnerid");
                entity.prepayId = DataUtils.getString(j, "prepayid");
                entity.packageValue = DataUtils.getString(j, "package");
                entity.nonceStr = DataUtils.getString(j, "noncestr");
                entity.timeStamp = DataUtils.getString(j, "timestamp");
                entity.sign = DataUtils.getString(j, "sign");
                listener.weChat(entity);
            }

            @Override
            public void failure(String code, String msg) {
                // Unlike getVipList, the message only goes to the toast, because error takes no
                // argument.
                Toaster.toast(msg);
                listener.error();
            }
        });
    }
}

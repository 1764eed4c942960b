// Stand-in for the WeChat OpenSDK, which is not served: see WXAPIFactory.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {
    boolean isWXAppInstalled();

    boolean sendReq(PayReq req);
}

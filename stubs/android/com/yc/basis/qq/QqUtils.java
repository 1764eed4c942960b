// Stand-in for QQ sign-in, a sign-in service that is not rebuilt: QQ is not on this machine, so
// login tells the user and reports a failed login.
package com.yc.basis.qq;

import android.app.Activity;

import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.utils.Toaster;

import org.greenrobot.eventbus.EventBus;

public class QqUtils {

    private static final QqUtils instance = new QqUtils();

    public static QqUtils getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        Toaster.toast("未安装QQ，请用手机号登录");
        EventBus.getDefault().post(new LoginEventEntity("0"));
    }
}

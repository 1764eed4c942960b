/*
 * Bottom sheet offering login choices: QQ login, the phone-number login screen, or cancel. Each
 * handled tap starts the chosen flow and then dismisses the dialog.
 */
package com.yc.cardid.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.yc.basis.dialog.BaseDialog;
import com.yc.basis.qq.QqUtils;
import com.yc.cardid.R;
import com.yc.cardid.pay.WeChatPay;
import com.yc.cardid.ui.LoginActivity;

public class LoginDialog extends BaseDialog implements View.OnClickListener {

    public LoginDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_login);
        setWidth();
        setGravity(Gravity.BOTTOM);

        findViewById(R.id.iv_login_qq).setOnClickListener(this);
        findViewById(R.id.iv_login_wx).setVisibility(View.GONE);
        findViewById(R.id.iv_login_sj).setOnClickListener(this);

        findViewById(R.id.iv_dialog_cancel).setOnClickListener(this);
    }

    /**
     * Builds a fresh dialog on each call and shows it.
     */
    public static void login(Context context) {
        LoginDialog dialog = new LoginDialog(context);
        dialog.myShow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dialog_cancel:
                myDismiss();
                break;
            case R.id.iv_login_qq://qq
                // The cast requires the dialog to have been created with an Activity context; any
                // other Context throws ClassCastException here.
                QqUtils.getInstance().login((Activity) context);
                myDismiss();
                break;
            case R.id.iv_login_wx://微信
                WeChatPay.weChatLogin(context);
                myDismiss();
                break;
            case R.id.iv_login_sj://手机
                context.startActivity(new Intent(context, LoginActivity.class));
                myDismiss();
                break;
        }
    }


}

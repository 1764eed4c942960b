/*
 * Drives the login dialog and LoginActivity against the loopback server. It covers the dialog's
 * choices, sending and checking an SMS code, the agreement tick that login requires, and the
 * agreement links that open the server's pages.
 */
package com.yc.cardid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yc.basis.entrance.MyApplication;
import com.yc.basis.utils.SPUtils;
import com.yc.cardid.pay.WeChatPay;
import com.yc.cardid.ui.LoginActivity;
import com.yc.cardid.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class LoginTest extends AppTest {

    /**
     * WeChatPay.weChatLogin opens the dialog through LoginDialog.login. The newest dialog
     * Robolectric recorded is taken as that dialog, and it must be showing.
     */
    private static Dialog openLoginDialog(MainActivity activity) {
        WeChatPay.weChatLogin(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void loginDialogOffersPhoneAndQqAndCancels() {
        MainActivity activity = start(MainActivity.class);
        Dialog dialog = openLoginDialog(activity);
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_login_wx).getVisibility());
        dialog.findViewById(R.id.iv_login_sj).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        dialog = openLoginDialog(activity);
        dialog.findViewById(R.id.iv_login_qq).performClick();
        // The QQ choice is expected to toast that QQ is missing and not log in.
        assertEquals("未安装QQ，请用手机号登录", ShadowToast.getTextOfLatestToast());
        assertFalse(SPUtils.isLogin());

        dialog = openLoginDialog(activity);
        dialog.findViewById(R.id.iv_dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void phoneLoginSendsTheCodeThenLogsInWithTheAgreementTicked() throws Exception {
        LoginActivity activity = start(LoginActivity.class);
        EditText phone = activity.findViewById(R.id.et_login_phone);
        TextView send = activity.findViewById(R.id.tv_login_send);
        // Seven digits are refused at once; the eleven-digit number below goes to the server.
        phone.setText("1380013");
        send.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        phone.setText("13800138000");
        send.performClick();
        // The code request is answered asynchronously, so the looper runs until the success toast
        // arrives. The send button then stays disabled.
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(send.isEnabled());

        ((EditText) activity.findViewById(R.id.et_login_yzm)).setText(server.codes.get("13800138000"));
        View login = activity.findViewById(R.id.tv_login_dl);
        login.performClick();
        assertEquals("请先阅读和同意协议", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.tv_login_xy).performClick();
        assertTrue(SPUtils.getAgree());
        login.performClick();
        // A successful login finishes the activity. The saved name carries the number's last four
        // digits: 13800138000 gives 用户8000.
        waitFor(activity::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("用户8000", SPUtils.getUser().name);
    }

    @Test
    public void wrongCodeShowsTheServersMessageAndStays() throws Exception {
        LoginActivity activity = start(LoginActivity.class);
        server.codes.put("13900139000", "135790");
        ((EditText) activity.findViewById(R.id.et_login_phone)).setText("13900139000");
        ((EditText) activity.findViewById(R.id.et_login_yzm)).setText("111111");
        activity.findViewById(R.id.tv_login_xy).performClick();
        activity.findViewById(R.id.tv_login_dl).performClick();
        // The toast text comes from the server's answer. The activity must stay open and no token
        // may be saved.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertFalse(SPUtils.isLogin());
    }

    @Test
    public void agreementLinksOpenTheServersPages() throws Exception {
        LoginActivity activity = start(LoginActivity.class);
        TextView xy = activity.findViewById(R.id.tv_login_xy);
        // The agreement text carries two clickable spans: index 0 for the user agreement and index
        // 1 for the privacy policy.
        ClickableSpan[] links = ((Spanned) xy.getText()).getSpans(0, xy.length(), ClickableSpan.class);
        links[1].onClick(xy);
        // The span starts its VIEW intent from the application context, so the intent is read from
        // that context's shadow, not the activity's.
        Intent page = shadowOf(MyApplication.context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The URL is fetched over real HTTP from the loopback server, and the page must contain
        // the privacy policy title.
        try (InputStream in = new URL(page.getDataString()).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("隐私政策"));
        }
        links[0].onClick(xy);
        assertTrue(shadowOf(MyApplication.context).getNextStartedActivity().getDataString().endsWith("agreement/user"));
    }
}

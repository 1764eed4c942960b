/*
 * Phone-number login screen: the user requests an SMS code, ticks the agreement line and submits
 * phone plus code. The agreement TextView carries two clickable spans that open the agreement
 * pages, while the view's own click toggles the stored agreement flag. Sending a code starts a
 * 60-second countdown on the send button, and a successful login closes the screen. All network
 * work goes through HttpData, with a loading layout shown until its listener answers.
 */
package com.yc.cardid.ui;

import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.BasisInfo;
import com.yc.basis.utils.DrawableUtil;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;
import com.yc.cardid.R;
import com.yc.cardid.http.HttpData;

public class LoginActivity extends BasisBaseActivity {

    private TextView xy;
    private String value;
    private String desc = "用户协议";
    private String desc2 = "隐私政策";

    private CountDownTimer timer;

    private TextView send;

    private EditText phone;

    private EditText yzm;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_login);
        phone = findViewById(R.id.et_login_phone);
        yzm = findViewById(R.id.et_login_yzm);

        send = findViewById(R.id.tv_login_send);

        xy = findViewById(R.id.tv_login_xy);
        // The whole sentence is built here so that initData can locate desc and desc2 inside it
        // with indexOf.
        value = "我已阅读并同意" + getString(R.string.app_name) + desc + "与" + desc2;

        send.setOnClickListener(this);
        xy.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        title.setText("登录");
        // 设置点击一半变色的监听
        int start = value.indexOf(desc);
        int start2 = value.indexOf(desc2);

        SpannableString spannableString = new SpannableString(value);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The view is disabled for 200 ms around the page launch, so taps arriving in that
                // window are ignored by xy.
                xy.setEnabled(false);
                BasisInfo.startXY();
                xy.postDelayed(() -> xy.setEnabled(true), 200);
            }

            // Not calling super keeps the default link colour and underline off; the
            // ForegroundColorSpans below supply the colour.
            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                // 取消下划线
                paint.setUnderlineText(false);
            }
        }, start, start + desc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                xy.setEnabled(false);
                BasisInfo.startZC();
                xy.postDelayed(() -> xy.setEnabled(true), 200);

            }

            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                // 取消下划线
                paint.setUnderlineText(false);
            }

        }, start2, start2 + desc2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Applied over the same ranges as the clickable spans, giving both phrases the main
        // colour.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), start, start + desc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), start2, start2 + desc2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        xy.setText(spannableString);
        xy.setHighlightColor(getResources().getColor(R.color.color_00000000));
        // LinkMovementMethod is what lets the ClickableSpans receive taps; without it the phrases
        // do nothing.
        xy.setMovementMethod(LinkMovementMethod.getInstance());

        // The agreement flag is cleared each time the screen opens, so the unchecked icon shows
        // and the user must tick it again before logging in.
        SPUtils.setAgree(false);
        if (SPUtils.getAgree()) {
            DrawableUtil.drawableLeft(xy, R.drawable.login_y);
        } else {
            DrawableUtil.drawableLeft(xy, R.drawable.login_n);
        }


    }

    private void time() {
        // Counts down 60 s in 1 s ticks. onTick shows whole seconds left, so 59000 ms becomes 59S,
        // and the button stays disabled until onFinish.
        timer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long l) {
                send.setEnabled(false);
                send.setText(l / 1000 + "S");
            }

            @Override
            public void onFinish() {
                send.setEnabled(true);
                send.setText("获取");
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from updating send after the activity is gone.
        if (timer != null)
            timer.cancel();
        super.onDestroy();
    }


    @Override
    public void baseClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_xy:
                // Each tap flips the stored flag and swaps the left icon to match.
                if (SPUtils.getAgree()) {
                    DrawableUtil.drawableLeft(xy, R.drawable.login_n);
                    SPUtils.setAgree(false);
                } else {
                    DrawableUtil.drawableLeft(xy, R.drawable.login_y);
                    SPUtils.setAgree(true);
                }
                break;
            case R.id.tv_login_send:
                // Only the length is checked: exactly 11 characters are required.
                if (phone.getText().toString().length() != 11) {
                    Toaster.toast("请输入正确的手机号");
                    return;
                }
                showLoadLayout();
                HttpData.sms(phone.getText().toString(), new BaseHttpListener() {
                    @Override
                    public void success(Object object) {
                        // The countdown starts only after the server accepts the request, so a
                        // failed send leaves the button usable.
                        time();
                        Toaster.toast("发送成功");
                        removeLoadLayout();
                    }

                    @Override
                    public void error(String error) {
                        removeLoadLayout();
                    }
                });
                break;
            case R.id.tv_login_dl:
                if (phone.getText().toString().length() != 11) {
                    Toaster.toast("请输入正确的手机号");
                    return;
                }

                // Checks run in the order phone, code length of 6, then agreement; the first
                // failure shows a toast and stops before any request.
                if (yzm.getText().toString().length() != 6) {
                    Toaster.toast("请输入正确的验证码");
                    return;
                }

                if (!SPUtils.getAgree()) {
                    Toaster.toast("请先阅读和同意协议");
                    return;
                }

                showLoadLayout();
                HttpData.mobileLogin(phone.getText().toString(), yzm.getText().toString(), new BaseHttpListener() {
                    @Override
                    public void success(Object object) {
                        Toaster.toast("登录成功");
                        finish();
                        removeLoadLayout();
                    }

                    @Override
                    public void error(String error) {
                        removeLoadLayout();
                    }
                });

                break;
        }
    }

}

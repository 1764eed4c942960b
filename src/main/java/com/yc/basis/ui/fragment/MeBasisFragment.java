/*
 * Base of the user panel. The subclass draws the user and the VIP text in setUser and setVipText,
 * which run on every onResume, so changes made on other screens show up on return. baseClick
 * handles logging in or out, the VIP center and the ad switch.
 */
package com.yc.basis.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.basis.R;
import com.yc.basis.base.BaseFragment;
import com.yc.basis.entity.User;
import com.yc.basis.utils.SPUtils;
import com.yc.cardid.utils.BuildConfigUtils;

/**
 * The user panel: photo, name, the login / logout button, the VIP center and the ad switch. It is
 * drawn again each time it shows.
 */
public abstract class MeBasisFragment extends BaseFragment {

    protected ImageView userPhoto;
    protected TextView userName, login, vip;
    protected View vipKg;

    @Override
    protected int setLayout() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView() {
        userPhoto = findViewById(R.id.iv_me_photo);
        userName = findViewById(R.id.tv_me_name);
        login = findViewById(R.id.tv_me_login);
        vip = findViewById(R.id.tv_me_vip);
        vipKg = findViewById(R.id.iv_me_ad);
        // The taps reach baseClick through BaseFragment.onClick.
        login.setOnClickListener(this);
        vip.setOnClickListener(this);
        vipKg.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        setUser();
        setVipText();
    }

    protected abstract void setUser();

    protected abstract void setVipText();

    protected abstract void login();

    protected abstract void startVipActivity();

    /**
     * While the vivo channel's review lasts, the VIP row and the ad switch are hidden.
     */
    protected void vivo() {
        int visibility = BuildConfigUtils.isVivo() ? View.GONE : View.VISIBLE;
        vip.setVisibility(visibility);
        findViewById(R.id.ll_me_ad).setVisibility(visibility);
    }

    @Override
    public void baseClick(View v) {
        if (v == login) {
            if (SPUtils.isLogin()) {
                // Logging out clears the token and saves a blank User. The panel is then redrawn
                // at once, because onResume does not run again here.
                SPUtils.saveToken("");
                SPUtils.saveUser(new User());
                setUser();
                setVipText();
            } else {
                login();
            }
        } else if (v == vip) {
            startVipActivity();
        } else if (v == vipKg) {
            // Only a member can flip the ad switch; anyone else is sent to the VIP center. The
            // switch's selected state is read back from the stored setting.
            if (SPUtils.isVip()) {
                SPUtils.setAd(!SPUtils.getAd());
                vipKg.setSelected(SPUtils.getAd());
            } else {
                startVipActivity();
            }
        }
    }
}

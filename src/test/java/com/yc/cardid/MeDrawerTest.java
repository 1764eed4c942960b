/*
 * Tests the me panel in MainActivity's drawer: the user shown, the login and logout button, the
 * contact link, and the VIP row and ad switch, which lead non-members to VipActivity. openDrawer
 * starts the activity and keeps it and the drawer in fields for the helpers.
 */
package com.yc.cardid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.yc.basis.entity.User;
import com.yc.basis.utils.SPUtils;
import com.yc.cardid.dialog.LoginDialog;
import com.yc.cardid.ui.MainActivity;
import com.yc.cardid.ui.VipActivity;
import com.yc.cardid.utils.BuildConfigUtils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MeDrawerTest extends AppTest {

    private MainActivity activity;
    private DrawerLayout drawer;

    private MainActivity openDrawer() {
        activity = start(MainActivity.class);
        activity.findViewById(R.id.iv_main_wd).performClick();
        drawer = activity.findViewById(R.id.dl_main);
        settle(drawer);
        return activity;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so each call returns the
     * next start.
     */
    private String nextStarted() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void panelShowsTheUserAndIsRedrawnWhenItShowsAgain() throws Exception {
        openDrawer();
        assertEquals("未登录", text(com.yc.basis.R.id.tv_me_name));
        assertEquals("登录", text(com.yc.basis.R.id.tv_me_login));

        // The controller at index 0 is the one openDrawer started. Stopping and restarting it
        // makes the panel draw the logged-in user when it shows again.
        ActivityController<?> main = controllers.get(0);
        main.pause().stop();
        logIn("13700137000");
        main.restart().start().resume();
        // The name carries the number's last four digits: 13700137000 gives 用户7000.
        assertEquals("用户7000", text(com.yc.basis.R.id.tv_me_name));
        assertEquals("退出登录", text(com.yc.basis.R.id.tv_me_login));
    }

    @Test
    public void loginButtonOpensTheLoginDialogOrLogsOutAndClosesTheDrawer() throws Exception {
        openDrawer();
        activity.findViewById(com.yc.basis.R.id.tv_me_login).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        // The login click also closes the drawer, whose frames must run before its state is read.
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        logIn("13700137001");
        // When logged in, the same button logs out, and the panel shows the logged-out name at
        // once.
        activity.findViewById(com.yc.basis.R.id.tv_me_login).performClick();
        assertFalse(SPUtils.isLogin());
        assertEquals("未登录", text(com.yc.basis.R.id.tv_me_name));
    }

    @Test
    public void vipRowStartsTheVipCenterAndShowsTheExpiryOfAMember() {
        User vip = new User();
        vip.isVip = true;
        // The expiry time in milliseconds is shown as a year-month-day date after the VIP row's
        // label.
        vip.time = 1893456000000L;
        SPUtils.saveToken("token");
        SPUtils.saveUser(vip);
        openDrawer();
        assertEquals("会员中心    到期时间:2030-01-01", text(com.yc.basis.R.id.tv_me_vip));
        activity.findViewById(com.yc.basis.R.id.tv_me_vip).performClick();
        assertEquals(VipActivity.class.getName(), nextStarted());
    }

    @Test
    public void adSwitchTogglesForAMemberAndLeadsOthersToTheVipCenter() {
        openDrawer();
        View ad = activity.findViewById(com.yc.basis.R.id.iv_me_ad);
        // A non-member's click on the ad switch starts VipActivity instead of toggling it.
        ad.performClick();
        assertEquals(VipActivity.class.getName(), nextStarted());

        User vip = new User();
        vip.isVip = true;
        SPUtils.saveToken("token");
        SPUtils.saveUser(vip);
        // For a member each click flips the selected state, and the first click saves the ad
        // switch as on.
        ad.performClick();
        assertTrue(ad.isSelected());
        assertTrue(SPUtils.getAd());
        ad.performClick();
        assertFalse(ad.isSelected());
    }

    @Test
    public void contactLineIsALinkAndVipRowShowsOutsideTheVivoReview() {
        openDrawer();
        TextView link = activity.findViewById(com.yc.basis.R.id.linkTv);
        // The contact line holds exactly one URL span, and both the VIP row and the ad row are
        // expected to be visible here.
        assertEquals(1, ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class).length);
        assertEquals(View.VISIBLE, activity.findViewById(com.yc.basis.R.id.tv_me_vip).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(com.yc.basis.R.id.ll_me_ad).getVisibility());
    }

    @Test
    public void reviewTimeIsOverAfterTheBuildsDate() {
        // Both build checks are expected to be false under test.
        assertFalse(BuildConfigUtils.isTime());
        assertFalse(BuildConfigUtils.isVivo());
    }
}

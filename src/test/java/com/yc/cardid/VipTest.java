/*
 * Tests VipActivity against the loopback server: the login dialog for a logged-out user, the plan
 * grid, and Alipay and WeChat orders ending in failure, a missing app or a refusal, each of which
 * removes the loading layout. PayTask.paid is set for a paid outcome, and AppTest resets it to
 * false after each test.
 */
package com.yc.cardid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.yc.basis.utils.SPUtils;
import com.yc.cardid.dialog.LoginDialog;
import com.yc.cardid.ui.MainActivity;
import com.yc.cardid.ui.VipActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class VipTest extends AppTest {

    /**
     * Each test logs in with its own number, then waits until the plans have arrived and the grid
     * has laid out all three, since children are read by index.
     */
    private VipActivity openWithPlans(String mobile) throws Exception {
        logIn(mobile);
        VipActivity activity = start(VipActivity.class);
        GridView plans = activity.findViewById(R.id.gv_vip);
        waitFor(() -> plans.getAdapter().getCount() == 3 && plans.getChildCount() == 3);
        return activity;
    }

    private static View loadLayout(VipActivity activity) {
        // The loading layout is found while an order is pending and is null once the order ends.
        return activity.findViewById(com.yc.basis.R.id.fl_basis_load);
    }

    @Test
    public void loggedOutOpensTheLoginDialog() {
        VipActivity activity = start(VipActivity.class);
        assertEquals("会员中心", ((TextView) activity.findViewById(com.yc.basis.R.id.tv_title)).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_login_qq).performClick();
        // In this flow the QQ choice is expected to end in the login-failure toast.
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void plansAreShownAndOneIsSelected() throws Exception {
        VipActivity activity = openWithPlans("13600136000");
        assertEquals("您还不是会员", ((TextView) activity.findViewById(R.id.tv_vip_time)).getText().toString());
        GridView plans = activity.findViewById(R.id.gv_vip);
        assertEquals("¥30", ((TextView) plans.getChildAt(1).findViewById(R.id.tv_vip_item_zfb)).getText().toString());
        assertEquals(View.VISIBLE, plans.getChildAt(2).findViewById(R.id.iv_vip_tj).getVisibility());
        // Selection appears only after the looper runs, hence the wait after performItemClick.
        plans.performItemClick(plans.getChildAt(1), 1, 1);
        waitFor(() -> plans.getChildAt(1).findViewById(R.id.ll_vip_item).isSelected());
        assertTrue(!plans.getChildAt(0).findViewById(R.id.ll_vip_item).isSelected());
    }

    @Test
    public void alipayOrderEndsUnpaid() throws Exception {
        VipActivity activity = openWithPlans("13600136001");
        activity.findViewById(R.id.fl_vip_zfb).performClick();
        assertNotNull(loadLayout(activity));
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(loadLayout(activity));
    }

    @Test
    public void wechatOrderTellsTheUserWeChatIsMissing() throws Exception {
        VipActivity activity = openWithPlans("13600136002");
        activity.findViewById(R.id.fl_vip_wx).performClick();
        waitFor(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(loadLayout(activity));
    }

    @Test
    public void refusedOrderRemovesTheLoadLayout() throws Exception {
        VipActivity activity = openWithPlans("13600136003");
        // Replacing the token with one the server does not know makes it refuse the order request.
        SPUtils.saveToken("expired");
        activity.findViewById(R.id.fl_vip_zfb).performClick();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(loadLayout(activity));
    }

    @Test
    public void singlePaymentCopiesThePendingName() throws Exception {
        logIn("13600136004");
        MainActivity activity = start(MainActivity.class);
        // The first symbol copy is free. The second opens a dialog whose cancel button is used
        // here, with payment set to succeed, and the pending entry then reaches the clipboard.
        row(page(activity, 2), R.id.rlv_type_1, 0).performClick();
        row(page(activity, 2), R.id.rlv_type_1, 1).performClick();
        assertEquals("★", clipboard());
        PayTask.paid = true;
        ShadowDialog.getLatestDialog().findViewById(com.yc.basis.R.id.tv_dialog_cancel).performClick();
        waitFor(() -> "♥".equals(clipboard()));
    }
}

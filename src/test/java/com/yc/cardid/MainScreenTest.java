/*
 * Checks MainActivity's five tabs and pages: tab clicks and swipes moving the pager, the drawer
 * opening, what each list shows for the typed name, and copy limits that go from free uses to the
 * login dialog to the VIP prompt.
 */
package com.yc.cardid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.entity.User;
import com.yc.basis.utils.SPUtils;
import com.yc.cardid.dialog.LoginDialog;
import com.yc.cardid.ui.MainActivity;
import com.yc.cardid.ui.VipActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTest {

    /**
     * Each row in these lists is itself a TextView, so its text is the row's whole content.
     */
    private static String text(View row) {
        return ((TextView) row).getText().toString();
    }

    @Test
    public void startShowsFiveTabsOverTheirPages() {
        MainActivity activity = start(MainActivity.class);
        RecyclerView tabs = activity.findViewById(R.id.rlv_main);
        assertEquals(5, tabs.getAdapter().getItemCount());
        assertEquals("颜文字", text(tabs.findViewHolderForAdapterPosition(3).itemView));
        assertEquals(5, ((ViewPager) activity.findViewById(R.id.vp_main)).getAdapter().getCount());
    }

    @Test
    public void tabsAndSwipesChangeThePageAndTheNameBar() {
        MainActivity activity = start(MainActivity.class);
        ViewPager pager = activity.findViewById(R.id.vp_main);
        RecyclerView tabs = activity.findViewById(R.id.rlv_main);
        tabs.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_main_layout).getVisibility());
        pager.setCurrentItem(1);
        // The looper is idled so the page change reaches the name bar and the tab colours before
        // they are checked.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_main_layout).getVisibility());
        TextView selected = (TextView) tabs.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(activity.getColor(R.color.main_color), selected.getCurrentTextColor());

        activity.findViewById(R.id.iv_main_wd).performClick();
        DrawerLayout drawer = activity.findViewById(R.id.dl_main);
        // The drawer slides over several frames, and settle runs those frames before its open
        // state is read.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void personalPageMarksEachCharacterOfTheNameOrHint() {
        MainActivity activity = start(MainActivity.class);
        // With no name typed, row 0 shows the hint with U+0332, a combining low line, after each
        // character.
        assertEquals("我\u0332的\u0332昵\u0332称\u0332", text(row(page(activity, 0), R.id.rlv_type_1, 0)));
        ((EditText) activity.findViewById(R.id.et_type_1_yl)).setText("ab");
        // Typing ab makes row 1 put U+0336, a combining long stroke overlay, after each of the two
        // letters.
        assertEquals("a\u0336b\u0336", text(row(page(activity, 0), R.id.rlv_type_1, 1)));
    }

    @Test
    public void decoratedPageAppliesEachFormatToTheName() {
        MainActivity activity = start(MainActivity.class);
        ((EditText) activity.findViewById(R.id.et_type_1_yl)).setText("ab");
        assertEquals("꧁ab꧂", text(row(page(activity, 1), R.id.rlv_type_1, 1)));
    }

    @Test
    public void symbolPageListsTheEmojiCharacters() {
        MainActivity activity = start(MainActivity.class);
        Fragment symbols = page(activity, 2);
        assertEquals(8, ((RecyclerView) symbols.getView().findViewById(R.id.rlv_type_1)).getAdapter().getItemCount());
        assertEquals("♥", text(row(symbols, R.id.rlv_type_1, 1)));
    }

    @Test
    public void kaomojiAndCharacterPagesGroupEntriesUnderTheirCategories() {
        MainActivity activity = start(MainActivity.class);
        Fragment kaomoji = page(activity, 3);
        // In the grouped list a category header comes first, so the first kaomoji sits at index 1.
        assertEquals("开心", text(row(kaomoji, R.id.rlv_type_2_data, 0)));
        assertEquals("(＾▽＾)", text(row(kaomoji, R.id.rlv_type_2_data, 1)));
        assertEquals("箭头", text(row(page(activity, 4), R.id.rlv_type_2_data, 0)));

        View all = kaomoji.getView().findViewById(R.id.fl_type_2_all);
        // The all-categories panel opens on tv_type_2_qb. Picking its third category closes the
        // panel and selects tab 2, which is drawn in white.
        kaomoji.getView().findViewById(R.id.tv_type_2_qb).performClick();
        assertEquals(View.VISIBLE, all.getVisibility());
        row(kaomoji, R.id.rlv_type_2_all, 2).performClick();
        assertEquals(View.GONE, all.getVisibility());
        TextView tab = (TextView) row(kaomoji, R.id.rlv_type_2_type, 2);
        assertEquals(activity.getColor(R.color.color_FFFFFF), tab.getCurrentTextColor());
    }

    @Test
    public void copiesAreFreeThreeTimesThenNeedLoginThenVip() {
        MainActivity activity = start(MainActivity.class);
        View first = row(page(activity, 0), R.id.rlv_type_1, 0);
        // The first three copies are free, and each one toasts the running count from 1 to 3.
        for (int i = 1; i <= 3; i++) {
            first.performClick();
            assertTrue(ShadowToast.showedToast("可免费使用3次，已使用" + i + "次"));
        }
        assertEquals("我\u0332的\u0332昵\u0332称\u0332", clipboard());

        // The uses on row 0 also count for row 1, so this fourth copy shows the login dialog. The
        // clipboard keeps the last copy.
        row(page(activity, 0), R.id.rlv_type_1, 1).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        assertEquals("我\u0332的\u0332昵\u0332称\u0332", clipboard());

        // A token with a default User is logged in but not a member. The copy therefore opens a
        // CommonDialog whose OK button starts VipActivity.
        SPUtils.saveToken("token");
        SPUtils.saveUser(new User());
        row(page(activity, 0), R.id.rlv_type_1, 1).performClick();
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(com.yc.basis.R.id.tv_dialog_ok).performClick();
        assertEquals(VipActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        User vip = new User();
        vip.isVip = true;
        // Once the saved user is a member the copy goes through, and row 1's struck-through hint
        // reaches the clipboard.
        SPUtils.saveUser(vip);
        row(page(activity, 0), R.id.rlv_type_1, 1).performClick();
        assertEquals("我\u0336的\u0336昵\u0336称\u0336", clipboard());
    }

    @Test
    public void symbolAndKaomojiPagesGiveOneFreeCopy() {
        MainActivity activity = start(MainActivity.class);
        // Symbol and kaomoji pages allow one free copy each; the second copy on a page opens the
        // login dialog.
        row(page(activity, 2), R.id.rlv_type_1, 0).performClick();
        assertEquals("★", clipboard());
        row(page(activity, 2), R.id.rlv_type_1, 1).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);

        // The kaomoji page's first copy still works after the symbol page used up its own, so the
        // counts are kept apart per page.
        row(page(activity, 3), R.id.rlv_type_2_data, 1).performClick();
        assertEquals("(＾▽＾)", clipboard());
        // Resetting the recorded dialogs ensures the next check sees only a dialog opened by the
        // kaomoji copy, not the one left from the symbol page.
        ShadowDialog.reset();
        row(page(activity, 3), R.id.rlv_type_2_data, 2).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        assertFalse("ヽ(✿ﾟ▽ﾟ)ノ".equals(clipboard()));
    }
}

package com.yc.cardid;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alipay.sdk.app.PayTask;
import com.yc.basis.entrance.MyApplication;
import com.yc.basis.utils.SPUtils;
import com.yc.cardid.http.HttpData;
import com.yc.cardid.ui.MainActivity;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/**
 * What the tests share: the API server replacement on a loopback port (the app is pointed at it
 * before its classes load), activities started as the app starts them and destroyed after each
 * test, so none stays on EventBus.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static, so the server runs and api.url is set before any test touches the app classes that
     * read it.
     */
    protected static final ApiServer server = startServer();
    protected final List<ActivityController<?>> controllers = new ArrayList<>();

    private static ApiServer startServer() {
        try {
            ApiServer server = new ApiServer(0);
            // ApiServer(0) takes any free port; server.port() gives the one it got.
            System.setProperty("api.url", "http://127.0.0.1:" + server.port() + "/api/v1/");
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @After
    public void destroyActivities() {
        // Reset so a test that marks the Alipay stub as paid does not make the next test's order
        // succeed.
        PayTask.paid = false;
        // Without this, every started activity would stay registered and receive the events of
        // later tests.
        for (ActivityController<?> controller : controllers)
            controller.pause().stop().destroy();
    }

    protected <T extends Activity> T start(Class<T> type) {
        // setup() runs create, start, resume and visible, as when the app opens the activity.
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Runs the main looper until the condition holds, as the server's answers come in. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 1500 rounds of 10 ms, about 15 s, before the assertion fails.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Lets the drawer slide to its end: the frames that a drawn screen would give it. */
    protected static void settle(View drawer) {
        // 40 frames of 16 ms, about 640 ms of animation time.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    /** Logs the number in through the server, as LoginActivity does once the SMS code came. */
    protected static void logIn(String mobile) throws InterruptedException {
        server.codes.put(mobile, "246810");
        // The code is put in first so the server accepts 246810 as the code it sent.
        HttpData.mobileLogin(mobile, "246810", null);
        waitFor(SPUtils::isLogin);
    }

    /** Shows the main screen's page at index, as a swipe does; and a row of a list on a page. */
    protected static Fragment page(MainActivity activity, int index) {
        ((ViewPager) activity.findViewById(R.id.vp_main)).setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        // ViewPager's fragment adapter tags its pages "android:switcher:<pager id>:<index>"; a
        // page not yet created gives null.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":" + index);
    }

    protected static View row(Fragment page, int listId, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // Throws for a position that is not laid out, such as a row beyond the visible ones.
        return ((RecyclerView) page.getView().findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String clipboard() {
        ClipboardManager manager = (ClipboardManager) MyApplication.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Null while nothing has been copied; otherwise the text of the first item.
        return manager.getPrimaryClip() == null ? null : manager.getPrimaryClip().getItemAt(0).getText().toString();
    }
}

package com.yc.cardid;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.yc.cardid.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start in its host, left out of the test run: Robolectric builds MainActivity (running
 * MyApp first) and this prints what the main screen shows. README says how to run it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowMainScreen {

    @Test
    public void show() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Tabs: " + texts(activity.findViewById(R.id.rlv_main)));
        ViewPager pager = activity.findViewById(R.id.vp_main);
        // Only rlv_type_1 of the current page, page 0 at start, is printed.
        System.out.println("Page " + pager.getCurrentItem() + ": " + texts(activity.findViewById(R.id.rlv_type_1)));
    }

    private static String texts(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        // Uses the laid-out children, so rows out of view are not printed.
        for (int i = 0; i < list.getChildCount(); i++)
            out.append(i == 0 ? "" : " | ").append(((TextView) list.getChildAt(i)).getText());
        return out.toString();
    }
}

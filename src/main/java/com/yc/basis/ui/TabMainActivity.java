package com.yc.basis.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.drawerlayout.widget.DrawerLayout;

import com.yc.basis.base.BasisBaseActivity;

/**
 * A main screen with a side drawer: the subclass sets drawerLayout in initView and adds toggle as
 * its drawer listener.
 */
public abstract class TabMainActivity extends BasisBaseActivity {

    /**
     * Set by the subclass; close depends on it.
     */
    protected DrawerLayout drawerLayout;
    protected DrawerLayout.DrawerListener toggle;

    @Override
    protected void initData() {
        // The keyboard is put away when the drawer opens over the screen's input.
        toggle = new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(drawerView.getWindowToken(), 0);
            }
        };
    }

    /**
     * START is the layout-direction start edge: left in left-to-right layouts, right in
     * right-to-left ones.
     */
    public void close() {
        drawerLayout.closeDrawer(Gravity.START);
    }
}

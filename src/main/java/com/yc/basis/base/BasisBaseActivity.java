package com.yc.basis.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.yc.basis.R;

/**
 * Base of every screen: onCreate runs initView (which sets the layout) and then initData. Clicks
 * that reach the activity, from a listener set to it or a layout's android:onClick="onClick", are
 * handed to baseClick.
 */
public abstract class BasisBaseActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * The title bar's text, for layouts that include basis_title.
     */
    protected TextView title;
    private View loadLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView sets the content view, so the title lookup has to come after it.
        super.onCreate(savedInstanceState);
        initView();
        // Stays null when the layout has no tv_title.
        title = findViewById(R.id.tv_title);
        initData();
    }

    protected abstract void initView();

    protected abstract void initData();

    public abstract void baseClick(View v);

    @Override
    public void onClick(View v) {
        baseClick(v);
    }

    /**
     * Covers the screen with a progress view that takes the touches until removeLoadLayout.
     */
    public void showLoadLayout() {
        // The check keeps a second call from adding a second overlay.
        if (loadLayout == null) {
            // Added as the content frame's last child, so it is drawn over the screen's layout.
            loadLayout = getLayoutInflater().inflate(R.layout.basis_load, null);
            ((ViewGroup) findViewById(android.R.id.content)).addView(loadLayout);
        }
    }

    public void removeLoadLayout() {
        if (loadLayout != null) {
            ((ViewGroup) loadLayout.getParent()).removeView(loadLayout);
            // Cleared so the next showLoadLayout inflates and adds a fresh overlay.
            loadLayout = null;
        }
    }
}

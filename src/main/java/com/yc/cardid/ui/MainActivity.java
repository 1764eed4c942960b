/*
 * Main screen with a horizontal tab strip above a five-page ViewPager, and a drawer holding
 * MeFragment. Tab taps and page swipes both write the selected index into MainTypeAdapter and
 * redraw it, and every page change closes each fragment's name through VipFragment. The EditText
 * feeds its text, or its hint when empty, to the two Type1Fragment pages, and the input layout
 * shows only on those first two pages.
 */
package com.yc.cardid.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.yc.basis.ui.TabMainActivity;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.widget.MyTextWatcher;
import com.yc.basis.widget.ViewPagerFixed;
import com.yc.cardid.R;
import com.yc.cardid.adapter.MainTypeAdapter;
import com.yc.cardid.ui.fragment.MeFragment;
import com.yc.cardid.ui.fragment.SymbolFragment;
import com.yc.cardid.ui.fragment.Type1Fragment;
import com.yc.cardid.ui.fragment.Type2Fragment;
import com.yc.cardid.ui.fragment.VipFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends TabMainActivity {

    private EditText yl;
    private MainTypeAdapter adapter;

    private List<String> mData = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    private RecyclerView rlv;
    private View layout;
    private ViewPagerFixed pager;

    private FragmentPagerAdapter pagerAdapter;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.dl_main);
        layout = findViewById(R.id.ll_main_layout);
        yl = findViewById(R.id.et_type_1_yl);
        // MeFragment fills the left drawer container, which baseClick opens from the start edge.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_main_left, new MeFragment()).commit();

        mData.add("个性");
        mData.add("点缀");
        mData.add("符号");
        mData.add("颜文字");
        mData.add("字符");


        rlv = findViewById(R.id.rlv_main);
        rlv.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new MainTypeAdapter(MainActivity.this, mData);
        rlv.setAdapter(adapter);


        pager = findViewById(R.id.vp_main);
        // Page order follows the tab labels: indexes 0 and 1 become Type1Fragment with that type,
        // 2 is SymbolFragment, and 3 and 4 become Type2Fragment with state 3 or 4.
        for (int i = 0; i < mData.size(); i++) {
            if (i > 2) {
                Type2Fragment fragment = new Type2Fragment();
                fragment.setState(i);
                fragments.add(fragment);
            } else if (i == 2) {//符号
                SymbolFragment fragment = new SymbolFragment();
                fragments.add(fragment);
            } else {
                Type1Fragment fragment = new Type1Fragment();
                fragment.setType(i);
                // Each Type1Fragment starts with the EditText's hint as its name, matching the
                // empty-text case of the watcher below.
                fragment.setName(yl.getHint().toString());
                fragments.add(fragment);
            }
        }

        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        pager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps every page alive, so each fragment in the list
        // keeps its view while other pages are shown.
        pager.setOffscreenPageLimit(fragments.size());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages 2 and above hide the input layout, since only pages 0 and 1 receive the
                // typed name.
                if (position > 1) {
                    layout.setVisibility(View.GONE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                }

                adapter.index = position;//切换index

                for (int i = 0; i < fragments.size(); i++) {
                    // Every page is cast to VipFragment, so all five fragment classes must extend
                    // it or this throws ClassCastException.
                    VipFragment fragment = (VipFragment) fragments.get(i);
                    fragment.closeName();
                }

                adapter.notifyDataSetChanged();
            }
        });


    }


    @Override
    protected void initData() {
        super.initData();
        drawerLayout.addDrawerListener(toggle);

        adapter.setRecyclerOnIntemClickListener((view, position) -> {
            // Re-tapping the current tab does nothing. Otherwise setCurrentItem also fires
            // onPageSelected, which repeats these updates and closes the names.
            if (adapter.index != position) {
                adapter.index = position;//切换index
                if (position > 1) {
                    layout.setVisibility(View.GONE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                }
                pager.setCurrentItem(position);
                adapter.notifyDataSetChanged();
            }
        });


        yl.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                // Indexes 0 and 1 must be the Type1Fragment pages built in initView. The hint is
                // used whenever the field is empty.
                if (DataUtils.isEmpty(yl)) {
                    ((Type1Fragment) fragments.get(0)).setName(yl.getHint().toString());
                    ((Type1Fragment) fragments.get(1)).setName(yl.getHint().toString());
                } else {
                    ((Type1Fragment) fragments.get(0)).setName(yl.getText().toString());
                    ((Type1Fragment) fragments.get(1)).setName(yl.getText().toString());
                }


            }
        });


    }


    @Override
    public void baseClick(View v) {
        switch (v.getId()) {
            case R.id.iv_main_wd:
                drawerLayout.openDrawer(Gravity.START);
                break;
        }
    }

}

package com.yc.basis.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base of every page: the view is inflated from setLayout, then initView and initData run. Clicks
 * on views given this fragment as listener are handed to baseClick.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Layout resource inflated as this fragment's view.
     */
    protected abstract int setLayout();

    protected abstract void initView();

    protected abstract void initData();

    public abstract void baseClick(View v);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(setLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists, so initView can use findViewById; initView always runs before
        // initData.
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
        baseClick(v);
    }

    /**
     * Works only while the fragment has a view, from onCreateView until onDestroyView.
     */
    public <T extends View> T findViewById(int id) {
        return getView().findViewById(id);
    }

    /**
     * The load layout is the activity's, laid over the whole screen.
     */
    public void showLoadLayout() {
        ((BasisBaseActivity) getActivity()).showLoadLayout();
    }

    /**
     * The host activity must be a BasisBaseActivity here too.
     */
    public void removeLoadLayout() {
        ((BasisBaseActivity) getActivity()).removeLoadLayout();
    }
}

/*
 * Base fragment that keeps one view for its whole life: the first inflated root view is cached and
 * returned by every later onCreateView, and initViews runs only on the first onViewCreated.
 * lazyInit runs once, on the first onResume, and a back press navigates up through the navigation
 * controller.
 */
package com.pridelor.libbase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pridelor.libbase.qlog.QLog;

/**
 * 业务Fragment打底视图基类
 */
public abstract class BaseAlwaysFragment extends BaseFragment {


    private boolean initialized;
    private boolean firstResume = true;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The guard also skips super on later calls, so base view setup runs only for the first,
        // cached view.
        if (!initialized) {
            super.onViewCreated(view, savedInstanceState);
            initViews();
            initialized = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            lazyInit();
            firstResume = false;
        }
    }

    public abstract void initViews();

    @Override
    public void onBackPressed2() {
        QLog.i(getClass().getSimpleName(), "onBackPressed()");
        getNavController().navigateUp();
    }

    public void lazyInit() {
        QLog.i(getClass().getSimpleName(), "lazyInit()");
    }


    @Override
    public String getPageName() {
        return "BaseAlwaysFragment";
    }
}

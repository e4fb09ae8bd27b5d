/*
 * Shows the safe center screen. It binds its layout to SafeCenterViewModel and a click handler,
 * and styles the toolbar white with a dark title and back icon. The toolbar gets a 2dp elevation
 * in place of its divider. Each resume re-applies a dark status bar. The single click action
 * navigates to the logout-account screen.
 */
package com.pridelor.libbase.login.ui.safe;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.ViewModelBinding;
import com.pridelor.libbase.login.BR;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.DensityUtil;

/**
 * @Decription 安全中心
 * @Package com.pridelor.libbase.login.ui.safe
 */
public class SafeCenterFragment extends BaseFragment {
    private static final String TAG = "SafeCenterFragment";

    private SafeCenterViewModel viewModel;

    public SafeCenterFragment() {
    }

    @Override
    protected void initData() {
        viewModel = getViewModel(SafeCenterViewModel.class);
    }

    @Override
    protected ViewModelBinding getViewModelBinding() {
        return new ViewModelBinding(R.layout.safe_center_fragment, BR.viewModel, viewModel)
                .addBinding(BR.clickHandler, new SafeCenterClickHandler());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The divider is hidden because the elevation set next draws the separation as a shadow
        // instead.
        hideToolbarDivider();
        toolbar.setElevation(DensityUtil.dp2px(activity, 2.0F));
        initTitle();
    }

    private void initTitle() {
        // The title must be set before setupToolbarStyle so that the title color applies to it.
        setTitle2(getString(R.string.user_info_item_safe_center));
        setupToolbarStyle();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume rather than once, so the status bar style is restored after
        // returning from the logout-account screen.
        setDarkStatusBar();
    }

    /**
     * Only styles the toolbar white with dark title and icon.
     */
    protected void setupToolbarStyle() {
        setToolbarColor(ContextCompat.getColor(activity, com.pridelor.libbase.R.color.white));
        setTitleColor(ContextCompat.getColor(activity, com.pridelor.libbase.R.color.color_ff1a1a1a));
        setNavigationIcon(ResourcesCompat.getDrawable(getResources(), com.pridelor.libbase.R.mipmap.ic_back_black, null));
    }

    /**
     * Bound to the layout as the clickHandler variable; its method names are what the layout
     * refers to.
     */
    public class SafeCenterClickHandler {

        public void onLogOutAccountClick() {
            QLog.info(TAG, "onLogOutAccountClick");
            // Navigates through the fragment's NavController, so the current destination must
            // define the showLogoutAccountFragment action.
            getNavController().navigate(R.id.showLogoutAccountFragment);
        }

    }

    @Override
    public String getPageName() {
        return "安全中心页面";
    }
}

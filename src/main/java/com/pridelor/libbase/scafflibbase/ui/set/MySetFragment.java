/*
 * Settings list page built on SettingFragment: it supplies the icon and title arrays, styles the
 * list once the view exists, hides the user-info row unless its conditions hold, and opens user
 * info or feedback on row clicks. Back and a language change both finish the hosting activity.
 */
package com.pridelor.libbase.scafflibbase.ui.set;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.pridelor.libbase.appbase.ui.web.BrowserActivity;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.scafflibbase.R;
import com.pridelor.libbase.ui.setting.SettingFragment;
import com.pridelor.libbase.ui.setting.SettingViewModel;
import com.pridelor.libbase.utils.DensityUtil;

/**
 * 设置
 */
public class MySetFragment extends SettingFragment {

    private static final String TAG5 = "MySetFragment";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Row padding is 29dp and title text is 14sp, each converted to pixels with the current
        // display metrics.
        setItemPadding(DensityUtil.dp2px(activity, 29));
        setTitleTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_back_black, null));
        SettingViewModel mViewModel = getFragmentViewModel(this, SettingViewModel.class);
        // The view model may be absent, in which case nothing is posted.
        if (mViewModel != null) {
            mViewModel.hidesSwitchUpdated.postValue(true);
        }
    }

    @Override
    protected void onBackPressed2() {
        super.onBackPressed2();
        activity.finish();
    }

    @Override
    protected void onLanguageChanged() {
        // Skips the base back handling and only finishes the activity.
        activity.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        setDarkStatusBar();
    }

    @Override
    protected void onCustomItemClick(String data) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        // Rows are matched by their localized title text, so the strings compared here must equal
        // the entries of the title array.
        if (getResources().getString(R.string.user_info_title).equals(data)) {
            getNavController().navigate(R.id.showUserInfoFragment);
        } else if (getResources().getString(R.string.my_feedback).equals(data)) {
            //我的反馈
            BrowserActivity.open(activity, BrowserActivity.FEEDBACK_URL);
        }
    }

    @Override
    public int getIconArrayRes() {
        return R.array.array_my_setting_icon;
    }

    @Override
    public int getTitleArrayRes() {
        return R.array.array_my_setting_title;
    }

    @Override
    protected boolean isItemHidden(String title,String desc) {
        // The user-info row is hidden when its description is "default" or contains "login".
        // Otherwise it shows only while UserInfoManager reports a login. Every other row stays
        // visible.
        if (activity.getString(R.string.user_info_title).equals(title)) {
            if ("default".equals(desc)) {
                return true;
            }
            if (desc.contains("login")) {
                return true;
            }
            return !UserInfoManager.getInstance().isLogin();
        }
        return false;
    }

    @Override
    public String getPageName() {
        return "设置页面";
    }

}

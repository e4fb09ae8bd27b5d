/*
 * Shows the user info page with two UserInfoViewModel instances: one scoped to this fragment that
 * the layout binds to, and one scoped to the activity that carries the bind-phone result back from
 * BindPhoneFragment. initData posts the cached user bean at once. onResume then fetches fresh data
 * from the server through the fragment's view model. Click handlers navigate to the safe center or
 * the bind-phone screen, open the pay page, or show a logout dialog that pops this page when the
 * user confirms.
 */
package com.pridelor.libbase.login.ui.userinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;

import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.ViewModelBinding;
import com.pridelor.libbase.login.BR;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.databinding.UserInfoFragmentBinding;
import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneFragment;
import com.pridelor.libbase.paylibrary.PayEntryController;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.DensityUtil;
import com.pridelor.libbase.utils.ToastUtils2;

/**
 * @Decription 用户信息页面
 * @Package com.pridelor.libbase.login.ui.userinfo
 */
public class UserInfoFragment extends BaseFragment {

    private static final String TAG = "UserInfoFragment";

    private UserInfoViewModel viewModel;
    /**
     * Activity-scoped, so it survives navigating to the bind-phone screen and back and can carry
     * the result across.
     */
    private UserInfoViewModel sharedViewModel;
    private UserInfoFragmentBinding binding6;

    public UserInfoFragment() {
    }

    @Override
    protected void initData() {
        viewModel = getViewModel(UserInfoViewModel.class);
        // Activity 范围共享的 ViewModel
        sharedViewModel = getActivityViewModel(UserInfoViewModel.class);
        {
            // 新进入用户信息页面，从缓存中恢复数据，并设置到界面
            UserInfoBean userInfoBean = UserInfoManager.getInstance().toBean();
            // The cached bean is posted even if null, so the layout must tolerate a null user.
            viewModel.userInfoLiveData.postValue(userInfoBean);
        }
    }

    @Override
    protected ViewModelBinding getViewModelBinding() {
        return new ViewModelBinding(R.layout.user_info_fragment, BR.viewModel, viewModel)
                .addBinding(BR.listener, new UserInfoClickHandler());
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideToolbarDivider();
        toolbar.setElevation(DensityUtil.dp2px(activity, 2.0F));
        binding6 = (UserInfoFragmentBinding) getBinding();
        // The loading flag is set to whether payment is enabled, not to request progress.
        viewModel.loadingLiveData.setValue(new PayEntryController().isPayEnabled());

        initToolbar();
        observeBindPhoneResult();
    }


    @Override
    public void onResume() {
        super.onResume();

        //恢复界面，刷新数据
        viewModel.loadUserInfo();

        setDarkStatusBar();
    }

    private void observeBindPhoneResult() {

        // 刷新绑定手机状态
        sharedViewModel.bindPhoneResultLiveData.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                handleBindPhoneResult((Boolean) o);
            }

            // Delivered when returning from the bind-phone screen; a true result shows a toast and
            // reposts the user bean rebuilt from the manager's cache.
            public void handleBindPhoneResult(Boolean data) {
                if (data != null) {
                    if (data) {
                        // 绑定手机成功提示
                        ToastUtils2.showToast(activity, getResources().getString(R.string.bind_phone_success));
                        UserInfoBean userInfoBean = UserInfoManager.getInstance().toBean();
                        viewModel.userInfoLiveData.postValue(userInfoBean);
                    }
                    // Resetting to null consumes the result, so it is not replayed when the view
                    // is recreated; the null then re-enters onChanged and is skipped by the null
                    // check.
                    sharedViewModel.bindPhoneResultLiveData.postValue(null);
                }
            }
        });
    }

    private void initToolbar() {
        setTitle2(getString(R.string.user_info_title));
        setupToolbarStyle();

        //头像圆角
        binding6.avatarImage.setShapeAppearanceModel(binding6.avatarImage.getShapeAppearanceModel()
                .toBuilder()
                .setAllCorners(0, DensityUtil.dp2px(activity, 60.0F) >> 1)
                .build());
    }

    protected void setupToolbarStyle() {
        setToolbarColor(ContextCompat.getColor(activity, com.pridelor.libbase.R.color.white));
        setTitleColor(ContextCompat.getColor(activity, com.pridelor.libbase.R.color.color_ff1a1a1a));
        setNavigationIcon(ResourcesCompat.getDrawable(getResources(), com.pridelor.libbase.R.mipmap.ic_back_black, null));
    }

    public class UserInfoClickHandler {

        public void onSafeCenterClick() {
            QLog.info(TAG, "toSafeCenter");
            getNavController().navigate(R.id.showSafeCenterFragment);
        }

        public void onBindPhoneClick() {
            QLog.info(TAG, "toBindPhone");

            //绑定/换绑手机
            getNavController().navigate(R.id.showBindPhoneFragment,
                    BindPhoneFragment.createArguments(
                            TextUtils.isEmpty(viewModel.userInfoLiveData.getValue().getPhone())
                                    ? "bind" : "update"));
        }

        public void onVipClick() {
            QLog.info(TAG, "toVipPage");
            new PayEntryController().openPayPage(activity);
        }

        public void onLogoutClick() {
            QLog.info(TAG, "outLogin");
            LoginManager.getInstance().showExitDialog(activity, new LoginManager.LoginExitListener() {
                @Override
                public void onLoginExit() {
                    // Runs only when the dialog reports an exit, and then leaves the user info
                    // page.
                    onBackPressed2();
                }
            });
        }
    }

    @Override
    public String getPageName() {
        return "用户信息页面";
    }
}

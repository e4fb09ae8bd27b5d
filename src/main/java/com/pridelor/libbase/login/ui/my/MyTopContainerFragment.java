/*
 * Drives the top section of the "my" page by binding its layout to MyTopContainerViewModel and a
 * MyTopClickHandler, rounding the avatar, and feeding the view model from three sources: app
 * config, VIP info and login events. onViewCreated attaches the LiveData observers to the view
 * lifecycle and registers a login listener, which onDestroyView removes. onResume reloads VIP
 * info, login state and user info every time the page returns. An avatar click opens the user info
 * page when logged in; otherwise it starts LoginActivity unless one is already open. A VIP click
 * opens the pay page.
 */
package com.pridelor.libbase.login.ui.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.ViewModelBinding;
import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.LoginManager2;
import com.pridelor.libbase.login.BR;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.adapter.LoginCallbackAdapter;
import com.pridelor.libbase.login.databinding.LoginMyFragmentTopContainerBinding;
import com.pridelor.libbase.paylibrary.PayEntryController;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.DensityUtil;

import qcom.common.lifecycle.PrivacyState;

/**
 * @Decription 我的页面的顶部布局容器
 * @Package com.pridelor.libbase.login.ui.my
 */
public class MyTopContainerFragment extends BaseFragment {

    private static final String TAG = "MyTopContainerFragment";

    private LoginMyFragmentTopContainerBinding binding5;

    private MyTopContainerViewModel viewModel;

    /**
     * Substring searched for in the config's hides switch, e.g. a switch of "login,pay" contains
     * it and yields true.
     */
    private String loginKey = "login";

    public MyTopContainerFragment() {
    }

    @Override
    protected void initData() {
        viewModel = getViewModel(MyTopContainerViewModel.class);
    }

    @Override
    protected ViewModelBinding getViewModelBinding() {
        // Passes the viewModel field, so initData must already have assigned it, or the layout is
        // bound to null.
        return new ViewModelBinding(R.layout.login_my_fragment_top_container, BR.viewModel, viewModel)
                .addBinding(BR.clickHandler, new MyTopClickHandler());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only valid after super.onViewCreated, and must precede setAvatarCorners, which
        // dereferences binding5.
        binding5 = (LoginMyFragmentTopContainerBinding) getBinding();
        setAvatarCorners();

        observeLiveData();
    }

    private void setAvatarCorners() {
        // Corner family 0 (rounded) with a radius of half the 62dp avatar size makes it a circle;
        // e.g. 62dp at density 3 gives 186px, and shifting right by 1 gives 93px.
        binding5.myFragmentTopContainerAvatar.setShapeAppearanceModel(
                binding5.myFragmentTopContainerAvatar.getShapeAppearanceModel()
                        .toBuilder()
                        .setAllCorners(0, DensityUtil.dp2px(activity, 62.0F) >> 1)
                        .build());
    }

    private void observeLiveData() {
        // 应用请求配置接口成功返回值
        getBaseViewModel().appConfig.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                handleAppConfig((AppConfigEntity) o);
            }

            public void handleAppConfig(AppConfigEntity data) {
                if (data != null) {
                    String hidesSwitch = data.getHidesSwitch();
                    // A null config or a null or empty switch leaves hidesSwitchLiveData at its
                    // previous value, false by default.
                    if (!TextUtils.isEmpty(hidesSwitch)) {

                        QLog.info(TAG, "hidesSwitch : " + hidesSwitch);
                        viewModel.hidesSwitchLiveData.postValue(hidesSwitch.contains(loginKey));
                    }
                }
            }
        });

        //用户会员信息变化监听
        VipInfoManager.getInstance().getVipInfoLiveData().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                handleVipInfo((VipInfoEntity) o);
            }

            public void handleVipInfo(VipInfoEntity entity) {
                if (entity != null) {
                    // Null VIP info is ignored, so the last posted entity stays on screen.
                    viewModel.vipInfoLiveData.postValue(entity);
                }
            }
        });
        //用户登录回调事件
        loginListener = new LoginCallbackAdapter() {
            @Override
            public void onSuccess(String type) {
                viewModel.loadUserInfo();
            }
        };
        // Added on each onViewCreated and removed in onDestroyView, so each view instance holds
        // exactly one registration.
        LoginManager2.getInstance().addListener(loginListener);
    }

    private LoginCallbackAdapter loginListener;

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        LoginManager2.getInstance().removeListener(loginListener);
    }

    public class MyTopClickHandler {
        public void onAvatarClick() {
            if (UserInfoManager.getInstance().isLogin()) {
                openUserInfo();
            } else {

                QLog.info(TAG, "未登录状态点击 ,弹出登录dialog");
                // Returns early when a LoginActivity is already among the current activities, so
                // repeated taps do not stack login screens.
                if (isLoginDialogShown()) {
                    return;
                }
                LoginActivity.start(activity, "login");
            }
        }

        public void onVipClick() {
            openPayPage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume shows the cached VIP info and asks for a refresh, recomputes whether the
        // login/pay state is shown, and reposts cached user info.
        viewModel.loadVipInfo();
        viewModel.refreshLoginState();
        viewModel.loadUserInfo();
    }

    public void openPayPage() {
        QLog.info(TAG, "onVipClick");
        new PayEntryController().openPayPage(activity);
    }

    public void openUserInfo() {
        QLog.info(TAG, "登录状态点击 , 进入用户页面");
        getNavController().navigate(R.id.showUserInfoFragment);
    }

    /** Whether a login screen is open already. */
    private boolean isLoginDialogShown() {
        for (PrivacyState.ActivityRecord record : PrivacyState.getInstance().getCurrentActivities()) {
            // Records whose referenced activity is gone give null, which fails instanceof and is
            // skipped.
            if (record.activityRef.get() instanceof LoginActivity) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getPageName() {
        return "我的页面顶部布局";
    }
}

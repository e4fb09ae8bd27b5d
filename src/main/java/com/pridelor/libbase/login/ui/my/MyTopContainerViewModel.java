/*
 * Holds the state for the "my" page top section as LiveData fields that the layout binds to and
 * MyTopContainerFragment writes into. The title comes from a string resource. The load and refresh
 * methods pull cached values from UserInfoManager and VipInfoManager.
 */
package com.pridelor.libbase.login.ui.my;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;
import com.pridelor.libbase.paylibrary.PayEntryController;
import com.pridelor.libbase.utils.ActivityUtil;

/**
 * @Decription 我的页面顶部布局的数据
 * @Package com.pridelor.libbase.login.ui.my
 */
public class MyTopContainerViewModel extends AndroidViewModel {

    public MyTopContainerViewModel(@NonNull Application application) {
        super(application);
        // Read once at construction; later changes go through setTitle, which is not observable.
        title = application.getResources().getString(R.string.my_top_login_title);
    }

    public String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    // 配置的隐藏开关是否包含 login
    public MutableLiveData<Boolean> hidesSwitchLiveData = new MutableLiveData<>(false);

    /**
     * Stays false while the app is in the background; otherwise it mirrors whether payment is
     * enabled.
     */
    public MutableLiveData<Boolean> loginStateLiveData = new MutableLiveData<>(false);

    //用户信息
    public MutableLiveData<UserInfoBean> userInfoLiveData = new MutableLiveData<>();

    //会员信息
    public MutableLiveData<VipInfoEntity> vipInfoLiveData = new MutableLiveData();

    public MutableLiveData<Integer> avatarLiveData = new MutableLiveData<>(R.mipmap.ic_avatar);

    public void refreshLoginState() {
        if (ActivityUtil.isAppInBackground(getApplication())) {
            // setValue requires the main thread, so refreshLoginState must be called from it, as
            // onResume does.
            loginStateLiveData.setValue(false);
        } else {
            loginStateLiveData.setValue(new PayEntryController().isPayEnabled());
        }
    }

    public void loadVipInfo() {
        // Posts the cached VIP info first so the page shows something immediately, then asks the
        // manager to refresh it.
        VipInfoEntity value = VipInfoManager.getInstance().getVipInfo();
        if (value != null) {
            vipInfoLiveData.postValue(value);
        }
        VipInfoManager.getInstance().refreshVipInfo();
    }

    public void loadUserInfo() {
        UserInfoBean value = UserInfoManager.getInstance().toBean();
        // A null bean from the manager leaves the previous user info in place.
        if (value != null) {
            userInfoLiveData.postValue(value);
        }
    }
}

/*
 * Backs the user info page with LiveData for the user bean, loading and logged-out flags, the
 * bind-phone result and the default avatar. loadUserInfo posts to the user info endpoint. On
 * success it writes the phone and membership flag into UserInfoManager, then republishes the bean
 * rebuilt from that manager, so the cache and the page stay in step. Errors are only logged.
 */
package com.pridelor.libbase.login.ui.userinfo;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.login.LoginManager2;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.http.entity.bean.LoadUserInfoBean;
import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;
import com.pridelor.libbase.qlog.QLog;

import qcom.common.QApiResult;
import qcom.zhouyou.http.EasyHttp;
import qcom.zhouyou.http.callback.CallBackProxy;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;

/**
 * @Package com.pridelor.libbase.login.ui.userinfo
 */
public class UserInfoViewModel extends AndroidViewModel {

    private static final String TAG = "UserInfoViewModel";

    public UserInfoViewModel(@NonNull Application application) {
        super(application);
        // Set once at construction from LoginManager2.isEnabled() and not updated afterwards by
        // this class.
        loggedOutLiveData.setValue(!LoginManager2.isEnabled());
    }

    //用户信息
    public MutableLiveData<UserInfoBean> userInfoLiveData = new MutableLiveData<>();

    public MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>(false);

    public MutableLiveData<Boolean> loggedOutLiveData = new MutableLiveData<>();

    // 绑定手机结果
    public MutableLiveData<Boolean> bindPhoneResultLiveData = new MutableLiveData<>();

    // 用户头像
    public MutableLiveData<Integer> headerLiveData = new MutableLiveData<>(R.mipmap.ic_user_info_header_default);

    /**
     * 获取用户信息
     */
    public void loadUserInfo() {
        // Times out the connection after 5000 ms; the callback proxy types the response as a
        // QApiResult wrapping a LoadUserInfoBean, which is what onSuccess receives.
        EasyHttp.post("/user/userInfo")
                .connectTimeout(5000L)
                .execute(new CallBackProxy<QApiResult<LoadUserInfoBean>, LoadUserInfoBean>(new SimpleCallBack<LoadUserInfoBean>(){
                    @Override
                    public void onError(ApiException e) {
                        // On failure the user info LiveData keeps its last value, typically the
                        // cached bean posted by the fragment.
                        QLog.info(TAG, "loadUserInfo error : " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(LoadUserInfoBean body) {
                        QLog.info(TAG, "loadUserInfo onSuccess : ");
                        if (body != null) {
                            // The manager is updated before toBean is called, so the posted bean
                            // combines the new phone and membership with the rest of the cached
                            // fields.
                            UserInfoManager.getInstance().setUserPhone(body.getPhone());
                            UserInfoManager.getInstance().setVip(body.isMember());
                            //更新用户信息
                            UserInfoBean userInfoBean = UserInfoManager.getInstance().toBean();
                            // postValue can be called from any thread, so the callback need not
                            // run on the main thread.
                            userInfoLiveData.postValue(userInfoBean);

                        }
                    }
                }){});
    }
}

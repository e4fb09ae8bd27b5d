/*
 * Sends the account-deletion request and publishes its outcome in logoutResult for the fragment to
 * observe. logoutAccount first notifies SessionManager of the login state, then builds a GET to
 * the URL held in a string resource with 5000 ms timeouts. It attaches the current user id when
 * one is known, and posts either the ApiException or the DefaultEntity once the call finishes.
 */
package com.pridelor.libbase.login.ui.logoutaccount;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.SessionManager;
import com.pridelor.libbase.login.http.entity.DefaultEntity;
import com.pridelor.libbase.qlog.QLog;

import qcom.common.QApiResult;
import qcom.zhouyou.http.EasyHttp;
import qcom.zhouyou.http.callback.CallBackProxy;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;
import qcom.zhouyou.http.request.GetRequest;

public class LogoutAccountViewModel extends AndroidViewModel {

    private static final String TAG = "LogoutAccountViewModel";

    public LogoutAccountViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Set from the network callback with postValue, so it may be delivered after logoutAccount has
     * returned.
     */
    public MutableLiveData<Object> logoutResult = new MutableLiveData<>();//注销账号反馈

    public void logoutAccount() {
        SessionManager.getInstance().notifyLoginState();
        GetRequest postRequest = EasyHttp.get(getApplication().getResources().getString(R.string.logout_account_url))
                .connectTimeout(5000L)
                .readTimeOut(5000L)
                .writeTimeOut(5000L);
        // The provider may be missing and the id may be null or empty; in either case accountId is
        // left out and the request goes out without it, whereas an id of 42 adds accountId=42.
        SessionManager.UserIdProvider userIdProvider = SessionManager.getInstance().getUserIdProvider();
        if(userIdProvider != null){
            String userId = userIdProvider.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                postRequest.params("accountId", userId);
            }
        }
        postRequest.execute(new CallBackProxy<QApiResult<DefaultEntity>, DefaultEntity>(new SimpleCallBack<DefaultEntity>() {
                    @Override
                    public void onError(ApiException apiException) {
                        QLog.log(TAG, "LogoutAccount error : " + apiException.getMessage());
                        logoutResult.postValue(apiException);
                    }

                    @Override
                    public void onSuccess(DefaultEntity o) {
                        QLog.log(TAG, "LogoutAccount onSuccess :");
                        logoutResult.postValue(o);
                    }
                }) {
                });
    }
}

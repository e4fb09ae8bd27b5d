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
import qcom.zhouyou.http.O000000o_2;
import qcom.zhouyou.http.O00000o0.O00000Oo_2;
import qcom.zhouyou.http.O00000o0.O0000Oo0;
import qcom.zhouyou.http.O00000oO.O0000O0o_2;
import qcom.zhouyou.http.O0000Oo0.O0000OOo_2;

/**
 * Sends the account deletion request and posts either the error object or the DefaultEntity to
 * logoutResult.
 */
public class LogoutAccountViewModel extends AndroidViewModel {

    private static final String TAG = "LogoutAccountViewModel";

    public LogoutAccountViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Object> logoutResult = new MutableLiveData<>();//注销账号反馈

    public void logoutAccount() {
        // This runs before the request is built, so it happens even if the request later fails.
        SessionManager.getInstance().notifyLoginState();
        O0000OOo_2 postRequest = O000000o_2.O00000o0(getApplication().getResources().getString(R.string.logout_account_url))
                .O00000o0(5000L)
                .O000000o(5000L)
                .O00000Oo(5000L);
        // The accountId field is added only when a provider is set and it returns a non-empty id;
        // otherwise the request goes out without it.
        SessionManager.UserIdProvider userIdProvider = SessionManager.getInstance().getUserIdProvider();
        if(userIdProvider != null){
            String userId = userIdProvider.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                postRequest.O00000o("accountId", userId);
            }
        }
        postRequest.O000000o(new O00000Oo_2<QApiResult<DefaultEntity>, DefaultEntity>(new O0000Oo0<DefaultEntity>() {
                    @Override
                    public void O000000o(O0000O0o_2 apiException) {
                        QLog.log(TAG, "LogoutAccount error : " + apiException.getMessage());
                        // postValue keeps delivery on the main thread for the fragment's observer;
                        // a later post replaces an earlier one that was not yet delivered.
                        logoutResult.postValue(apiException);
                    }

                    @Override
                    public void O000000o(DefaultEntity o) {
                        QLog.log(TAG, "LogoutAccount onSuccess :");
                        logoutResult.postValue(o);
                    }
                }) {
                });
    }
}

package com.pridelor.libbase.login.ui.bindphone;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.login.http.entity.DefaultEntity;
import com.pridelor.libbase.qlog.QLog;

import qcom.common.QApiResult;
import qcom.zhouyou.http.O000000o_2;
import qcom.zhouyou.http.O00000o0.O00000Oo_2;
import qcom.zhouyou.http.O00000o0.O0000Oo0;
import qcom.zhouyou.http.O00000oO.O0000O0o_2;

/**
 * Holds the bind-phone screen state as LiveData; request results arrive on a background thread and
 * are delivered with postValue.
 */
public class BindPhoneViewModel extends AndroidViewModel {

    private static final String TAG = "BindPhoneViewModel";

    public BindPhoneViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<String> phone = new MutableLiveData<String>();//手机号
    public MutableLiveData<Boolean> loadingCode = new MutableLiveData<Boolean>(false);//发验证码等待视图
    public MutableLiveData<Boolean> loadingBind = new MutableLiveData<Boolean>(false);//绑定等待视图
    public MutableLiveData<Boolean> bindEnabled = new MutableLiveData<Boolean>(false);//绑定使能

    /**
     * Holds either the error object from the failure callback or the DefaultEntity on success, so
     * observers must check the type to tell them apart.
     */
    public MutableLiveData<Object> sendCodeResult = new MutableLiveData<>();//发送验证码反馈
    public MutableLiveData<Object> bindResult = new MutableLiveData<>();//绑定反馈

    /**
     * The phone number is sent as given, with no format or empty check here; the three 5000L calls
     * set 5-second limits on the request.
     */
    public void sendVerificationCode(String phone) {
        O000000o_2.O00000o0("/user/sendCod")
                .O00000o0(5000L)
                .O000000o(5000L)
                .O00000Oo(5000L)
                .O00000o("phone", phone)
                .O000000o(new O00000Oo_2<QApiResult<DefaultEntity>, DefaultEntity>(new O0000Oo0<DefaultEntity>() {
                    @Override
                    public void O000000o(O0000O0o_2 apiException) {
                        QLog.log(TAG, "senVerificationCode error : " + apiException.getMessage());
                        // postValue is used rather than setValue because this callback may run off
                        // the main thread; if several results post before the main thread runs,
                        // only the last is delivered.
                        sendCodeResult.postValue(apiException);
                    }

                    @Override
                    public void O000000o(DefaultEntity o) {
                        QLog.log(TAG, "senVerificationCode onSuccess :");
                        sendCodeResult.postValue(o);
                    }
                }) {
                });
    }

    /**
     * Same request shape as sendVerificationCode, plus the code field; the outcome goes to
     * bindResult, never to sendCodeResult.
     */
    public void bindPhone(String phone,String code) {
        O000000o_2.O00000o0("/user/bindPhone")
                .O00000o0(5000L)
                .O000000o(5000L)
                .O00000Oo(5000L)
                .O00000o("phone", phone)
                .O00000o("code", code)
                .O000000o(new O00000Oo_2<QApiResult<DefaultEntity>, DefaultEntity>(new O0000Oo0<DefaultEntity>() {
                    @Override
                    public void O000000o(O0000O0o_2 apiException) {
                        QLog.log(TAG, "bindPhone error : " + apiException.getMessage());
                        bindResult.postValue(apiException);
                    }

                    @Override
                    public void O000000o(DefaultEntity o) {
                        QLog.log(TAG, "bindPhone onSuccess : ");
                        bindResult.postValue(o);
                    }
                }) {
                });
    }
}

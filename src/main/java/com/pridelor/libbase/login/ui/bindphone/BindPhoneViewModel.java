/*
 * Sends the two phone-binding requests, one asking the server to text a verification code and one
 * submitting the phone together with that code, and reports each outcome through LiveData for the
 * bound view. Each call builds a GET with EasyHttp, waits up to 5000 ms to connect, read and
 * write, and posts either the ApiException or the parsed DefaultEntity into the matching result
 * field, so observers must check the type of what they receive.
 */
package com.pridelor.libbase.login.ui.bindphone;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.login.http.entity.DefaultEntity;
import com.pridelor.libbase.qlog.QLog;

import qcom.common.QApiResult;
import qcom.zhouyou.http.EasyHttp;
import qcom.zhouyou.http.callback.CallBackProxy;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;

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
     * Holds an ApiException on failure or a DefaultEntity on success; observers tell them apart
     * with instanceof.
     */
    public MutableLiveData<Object> sendCodeResult = new MutableLiveData<>();//发送验证码反馈
    public MutableLiveData<Object> bindResult = new MutableLiveData<>();//绑定反馈

    /**
     * Returns at once, and the outcome arrives later in sendCodeResult; postValue is used because
     * the callback may run off the main thread, and if two results are posted before the main
     * thread handles them only the last one is delivered.
     */
    public void sendVerificationCode(String phone) {
        EasyHttp.get("/user/sendCod")
                .connectTimeout(5000L)
                .readTimeOut(5000L)
                .writeTimeOut(5000L)
                .params("phone", phone)
                .execute(new CallBackProxy<QApiResult<DefaultEntity>, DefaultEntity>(new SimpleCallBack<DefaultEntity>() {
                    @Override
                    public void onError(ApiException apiException) {
                        QLog.log(TAG, "senVerificationCode error : " + apiException.getMessage());
                        sendCodeResult.postValue(apiException);
                    }

                    @Override
                    public void onSuccess(DefaultEntity o) {
                        QLog.log(TAG, "senVerificationCode onSuccess :");
                        sendCodeResult.postValue(o);
                    }
                }) {
                });
    }

    /**
     * Same flow as sendVerificationCode with the code added as a second parameter; the result
     * lands in bindResult.
     */
    public void bindPhone(String phone,String code) {
        EasyHttp.get("/user/bindPhone")
                .connectTimeout(5000L)
                .readTimeOut(5000L)
                .writeTimeOut(5000L)
                .params("phone", phone)
                .params("code", code)
                .execute(new CallBackProxy<QApiResult<DefaultEntity>, DefaultEntity>(new SimpleCallBack<DefaultEntity>() {
                    @Override
                    public void onError(ApiException apiException) {
                        QLog.log(TAG, "bindPhone error : " + apiException.getMessage());
                        bindResult.postValue(apiException);
                    }

                    @Override
                    public void onSuccess(DefaultEntity o) {
                        QLog.log(TAG, "bindPhone onSuccess : ");
                        bindResult.postValue(o);
                    }
                }) {
                });
    }
}

/*
 * Runs three login flows: binding the stored openId, binding a phone with a code, and device
 * login. Each is a POST whose success ends in completeLogin and onLoginSuccess. onLoginSuccess
 * puts the new id into the userId common header, may notify LoginManager2 of success, and resumes
 * or preloads payment. It then hides loading, shows a toast and finishes the login screen if that
 * screen still exists. Failures may clear stored user info and always end in
 * LoginManager2.notifyError; the two bind flows fail through onUnionIdBindFailed.
 */
package com.pridelor.libbase.login;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.ViewModel;

import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.login.error.LoginException;
import com.pridelor.libbase.login.http.entity.LoginEntity;
import com.pridelor.libbase.login.http.entity.bean.DeviceLoginBean;
import com.pridelor.libbase.paylibrary.PayEntryController;
import com.pridelor.libbase.paylibrary.PaySdk;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.utils.ToastUtils2;
import com.umeng.socialize.bean.SHARE_MEDIA;

import qcom.common.QApiResult;
import qcom.zhouyou.http.EasyHttp;
import qcom.zhouyou.http.callback.CallBackProxy;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;
import qcom.zhouyou.http.model.HttpHeaders;

public class LoginViewModel extends ViewModel {

    private static final String TAG = "LoginViewModel";

    /**
     * Returns PaySdk's isShowing result as it is, without reading any user info.
     */
    public boolean isVip() {
        return PaySdk.getInstance().isShowing();
    }

    public boolean isLoggedIn() {
        return UserInfoManager.getInstance().isLogin();
    }


    //用openId绑定后完成登录, floatingActivity不为空时继续支付
    public void loginWithUnionId(final Activity loginActivity,
                                 final PayExecuteActivity floatingActivity, final String unionId) {
        QLog.log(TAG, "登录成功bindUuidAndUnionId");

        // openId is read before setLogin(false) and captured by the callback. It is both the bind
        // parameter and, on success, the token, so the userId header then carries this openId.
        final String openId = UserInfoManager.getInstance().getOpenid();
        // Login is cleared before the bind request, so until the callback runs isLoggedIn returns
        // false; on failure the bind-failed path clears the stored user info.
        UserInfoManager.getInstance().setLogin(false);

        EasyHttp.post(LoginManager2.getInstance()
                .getBindUuidPath())
                .params("openId", openId)
                .execute(new CallBackProxy<QApiResult<LoginEntity>, LoginEntity>(
                        new SimpleCallBack<LoginEntity>() {

                            @Override
                            public void onError(ApiException e) {
                                onUnionIdBindFailed(e, openId, loginActivity);
                            }

                            @Override
                            public void onSuccess(LoginEntity loginEntity) {
                                QLog.log(TAG, "绑定unionId成功 : 登录成功");
                                QLog.log(TAG, "校验是否是vip , 如果是vip不让重新购买 ,刷新登录页");
                                UserInfoManager.getInstance().setLogin(true);
                                // The returned entity is not read here; the id used from now on is
                                // the openId captured above.
                                completeLogin(openId, loginActivity,
                                        floatingActivity, unionId);

                            }
                        }) {
                });
    }

    /**
     * Shared failure path for both bind requests. Stored user info is cleared only when an openid
     * is stored, whatever openId argument was passed; that argument only feeds the log line, and
     * bindPhone passes an empty one. The error reaches LoginManager2 even when the activity is
     * destroyed and the UI steps are skipped.
     */
    private void onUnionIdBindFailed(ApiException e, String openId, Activity activity) {
        QLog.log(TAG, "openId : " + openId);
        QLog.log(TAG, "绑定unionId失败 :" + e.getMessage());
        CrashReporter.report(new LoginException("绑定UnionId失败 : " + e.getMessage()));
        if (!TextUtils.isEmpty(UserInfoManager.getInstance().getOpenid())) {
            UserInfoManager.getInstance().clear();
        }
        if (!activity.isDestroyed()) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).hideUpLoading();
            }
            ToastUtils2.showToast(activity.getApplicationContext(),
                    activity.getString(R.string.text_login_again));
            activity.finish();
        }
        LoginManager2.getInstance().notifyError(e);
    }


    private void onLoginSuccess(String token, Activity loginActivity,
                                PayExecuteActivity floatingActivity, String unionId, boolean isWrite) {
        //请求头带上新的userId
        HttpHeaders headers = new HttpHeaders();
        // Sets the userId common header to the new id, replacing the empty value that logout
        // leaves.
        headers.put("userId", token);
        EasyHttp.getInstance().addCommonHeaders(headers);

        // An empty unionId skips the success notification, but payment and screen closing still
        // happen. Listeners are told the user id.
        if (!TextUtils.isEmpty(unionId)) {
            LoginManager2.getInstance().notifySuccess(token);
        }
        // Payment continues before the toast and finish, so the pay screen resumes while the login
        // screen is still open.
        continueToPay(floatingActivity);
        // A destroyed activity skips only the UI steps; the header update, notification and
        // payment above have already run.
        if (!loginActivity.isDestroyed()) {
            if (loginActivity instanceof BaseActivity){
                ((BaseActivity)loginActivity).hideUpLoading();
            }
            ToastUtils2.showToast(loginActivity,
                    loginActivity.getString(R.string.login_success), 1500);
            loginActivity.finish();
        }
    }


    /**
     * 完成登录流程
     */
    private void completeLogin(final String token, final Activity loginActivity,
                               final PayExecuteActivity floatingActivity, final String unionId) {
        // All three flows end here, and isWrite is always passed as true.
        onLoginSuccess(token, loginActivity, floatingActivity, unionId, true);
    }


    /**
     * 绑定手机号
     */
    public void bindPhone(final Activity activity, final PayExecuteActivity payActivity, String phone, String code) {
        QLog.log(TAG, "登录成功bindUuidAndUnionId");
        // The path here is fixed, while loginWithUnionId asks LoginManager2 for its path; type "2"
        // is sent along with the phone and code.
        EasyHttp.post("/user/bindUuid")
                .params("type", "2")
                .params("phone", phone)
                .params("code", code)
                .execute(new CallBackProxy<QApiResult<LoginEntity>, LoginEntity>(
                        new SimpleCallBack<LoginEntity>() {

                            @Override
                            public void onError(ApiException e) {
                                onUnionIdBindFailed(e, "", activity);
                            }

                            @Override
                            public void onSuccess(LoginEntity loginEntity) {
                                QLog.log(TAG, "绑定unionId成功 : 登录成功");
                                QLog.log(TAG, "校验是否是vip , 如果是vip不让重新购买 ,刷新登录页");
                                // shareUserInfo checks for null itself, so it can run before the
                                // guard. A null entity then ends the callback with no completion,
                                // so the screen is not finished.
                                shareUserInfo(loginEntity);
                                if (loginEntity != null) {
                                    // The server's userId becomes the token and header value. The
                                    // literal unionId "login" is non-empty, so notifySuccess
                                    // always fires on this path.
                                    completeLogin(loginEntity.getUserId(), activity,
                                            payActivity, "login");
                                }

                            }
                        }) {
                });
    }


    /**
     * Loading is shown only for a live BaseActivity, and each exit path hides it under the same
     * check.
     */
    public void deviceLogin(final Activity activity) {
        if (!activity.isDestroyed() && activity instanceof BaseActivity) {
            ((BaseActivity) activity).showUpLoading();
        }
        EasyHttp.post("/user/login/device")
                .connectTimeout(1500L)
                .readTimeOut(1500L)
                .writeTimeOut(1500L)
                .retryCount(0)
                .execute(new CallBackProxy<QApiResult<DeviceLoginBean>, DeviceLoginBean>(
                        new SimpleCallBack<DeviceLoginBean>() {
                            @Override
                            public void onError(ApiException e) {
                                QLog.log(TAG, "devideLogin error : " + e.getMessage());
                                // Unlike the bind failure path, stored info is cleared only when
                                // the user is marked logged in, and no toast or finish follows.
                                if (UserInfoManager.getInstance().isLogin()) {
                                    UserInfoManager.getInstance().clear();
                                }
                                if (!activity.isDestroyed() && activity instanceof BaseActivity) {
                                    ((BaseActivity) activity).hideUpLoading();
                                }
                                LoginManager2.getInstance().notifyError(e);
                            }

                            @Override
                            public void onSuccess(DeviceLoginBean deviceLoginBean) {
                                QLog.log(TAG, "devideLogin success");
                                // A null userId becomes an empty string, so saveUserInfo and the
                                // userId header receive "" instead of null.
                                if (deviceLoginBean.getUserId() == null) {
                                    deviceLoginBean.setUserId("");
                                }
                                LoginManager2.getInstance().saveUserInfo(SHARE_MEDIA.MORE, deviceLoginBean.getNickname(),
                                        deviceLoginBean.getAvatar(), "", deviceLoginBean.getUserId(),"");
                                // The response's id field is stored separately from the userId
                                // passed to saveUserInfo.
                                UserInfoManager.getInstance().setId(deviceLoginBean.getId());
                                // A waiting pay screen continues the purchase, as after the
                                // other logins.
                                completeLogin(deviceLoginBean.getUserId(), activity,
                                        LoginActivity.pendingPayActivity, "login");
                            }
                        }) {
                });
    }


    /**
     * Saves the entity's nickname and userId together with a fixed asset avatar and a fixed gender
     * string. A null entity saves nothing.
     */
    private void shareUserInfo(LoginEntity loginEntity) {
        if (loginEntity != null) {
            LoginManager2.getInstance().saveUserInfo(SHARE_MEDIA.MORE,
                    loginEntity.getNickName(), "file:///android_asset/ic_user_info_header_login.png", "男",
                    loginEntity.getUserId(),"");
        }
    }


    /**
     * With a waiting pay screen the purchase resumes (payGoPay goes on with the purchase that
     * waited for the login); otherwise pay data is only preloaded for later.
     */
    private void continueToPay(PayExecuteActivity floatingActivity) {
        if (floatingActivity != null) {
            floatingActivity.payGoPay();
        } else {
            new PayEntryController().preloadPayData();
        }
    }

}

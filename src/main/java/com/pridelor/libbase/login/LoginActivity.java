/*
 * Runs the login screen: start() passes a login type, and onCreate either finishes at once or
 * shows a LoginDialog. The user's platform choice goes through LoginManager2, or through
 * LoginViewModel for the device platform. The dialog's click listener calls handleLoginSelected,
 * which marks the dismissal as handled so finishIfNotHandled keeps the activity open while
 * performLogin runs; any other dismissal finishes it. Auth callbacks either reach onLoginSuccess,
 * which gives the view model the static pendingPayActivity set by the latest start() call, or
 * report cancel or error to LoginManager2 and finish.
 */
package com.pridelor.libbase.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.login.callback.LoginStateCallback;
import com.pridelor.libbase.login.config.LoginPlatform;
import com.pridelor.libbase.login.error.LoginException;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.utils.ToastUtils2;

import java.util.Map;

import qcom.common.lifecycle.PrivacyState;

public class LoginActivity extends BaseActivity {
    private final static String TAG = "LoginActivity";

    // 第三方登录
    public final static String TYPE_LOGIN = "login";

    // 开屏页第三方登录
    public final static String TYPE_SPLASH_LOGIN = "splash_login";

    // 检查vip登录
    public final static String TYPE_CHECK_VIP_LOGIN = "checkVipLogin";

    // 支付登录
    public final static String TYPE_PAY_LOGIN = "payLogin";

    // 已登录时也会显示登录弹窗
    public final static String TYPE_CHECK_USER_ID = "checkUserId";

    /**
     * Set on every start() call: the calling PayExecuteActivity when the caller is one, otherwise
     * null. onLoginSuccess passes it to the view model.
     */
    public static PayExecuteActivity pendingPayActivity;

    @Override
    public String getAlarmText() {
        return getResources().getString(R.string.alarm_login);
    }

    private LoginViewModel viewModel;
    private String loginType;
    /**
     * True only between handleLoginSelected calling dismiss() and the dialog's dismiss callback,
     * so that callback can tell a platform choice from a plain close.
     */
    private boolean dialogDismissing;

    private static LoginManager2.LoginResultListener loginResultListener;

    /**
     * Finishes the first running LoginActivity found in PrivacyState's activity list before
     * launching a new one. FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start the
     * screen.
     */
    public static void start(Context context, String type) {
        if (context instanceof PayExecuteActivity) {
            pendingPayActivity = (PayExecuteActivity) context;
        } else {
            pendingPayActivity = null;
        }

        for (PrivacyState.ActivityRecord record : PrivacyState.getInstance().getCurrentActivities()) {
            Activity activity = record.activityRef.get();
            if (activity != null && activity instanceof LoginActivity) {
                activity.finish();
                break;
            }
        }

        Intent intentLogin = new Intent(context, LoginActivity.class);
        intentLogin.putExtra("loginType", type);
        intentLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intentLogin);
    }

    @Override
    public void finish() {
        // Clears the inherited needAlarm flag before the base finish runs, so every path that
        // finishes this screen sets it the same way.
        needAlarm = false;
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // API 26 上不锁定竖屏
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // 点击外部可以关闭
        setFinishOnTouchOutside(true);

        viewModel = getActivityViewModel(LoginViewModel.class);

        boolean isLogin = UserInfoManager.getInstance().isLogin();
        loginType = getIntent().getStringExtra("loginType");

        // LoginManager2 records the type even when it is empty, before the checks below.
        LoginManager2.getInstance().setAction(loginType);

        if (TextUtils.isEmpty(loginType)) {
            QLog.d(TAG, "orderNum : 获取orderNum异常");
            if (!isDestroyed()) {
                finish();
            }
        } else {
            QLog.d(TAG, "isLogin : " + isLogin);
            // A logged-in user gets no dialog unless the type is TYPE_CHECK_USER_ID. For example,
            // a logged-in user starting with "payLogin" sees the screen finish at once, while
            // "checkUserId" still shows the dialog.
            if (isLogin && !TYPE_CHECK_USER_ID.equals(loginType)) {
                if (!isDestroyed()) {
                    finish();
                }
            } else {
                LoginDialog dialog = LoginDialog.newInstance(loginType);
                dialog.setLoginClickListener(
                        platform -> handleLoginSelected(dialog, platform)
                );
                dialog.setDismissListener(
                        () -> finishIfNotHandled()
                );
                dialog.show(getSupportFragmentManager(), "loginDialog");
            }
        }
    }

    /**
     * Order matters: the flag must be true before dismiss() so that finishIfNotHandled, run from
     * the dialog's dismiss callback, leaves the activity open for performLogin.
     */
    private void handleLoginSelected(LoginDialog dialog, LoginPlatform platform) {
        // 选择登录方式后关闭弹窗，此时不结束页面
        dialogDismissing = true;
        dialog.dismiss();
        performLogin(platform);
    }

    /**
     * Resets the flag after every dismissal, so a later close without a platform choice finishes
     * the activity again.
     */
    private void finishIfNotHandled() {
        if (!dialogDismissing && !isDestroyed()) {
            finish();
        }
        dialogDismissing = false;
    }


    private void performLogin(LoginPlatform platform) {
        // The device platform goes straight to the view model and skips the installed-app check
        // that the other platforms need.
        if (LoginPlatform.DEVICE == platform) {
            viewModel.deviceLogin(this);
            return;
        }

        // A missing app is treated as a cancel: listeners get notifyCancel with the current type,
        // a toast is shown and the screen finishes.
        if (!LoginManager2.getInstance().isInstalled(this, platform)) {
            LoginManager2.getInstance().notifyCancel(loginType);
            ToastUtils2.showToast(this, "尚未安装此应用！");
            finish();
            return;
        }

        needAlarm = false;
        LoginManager2.getInstance().login(this, platform,
                new LoginStateCallback() {
                    @Override
                    public void onAuthStart(LoginPlatform platform) {
                        QLog.d(TAG, "onStart");
                    }

                    @Override
                    public void onAuthSuccess(LoginPlatform platform, int action, Map<String, String> data) {
                        QLog.d(TAG, "onComplete");
                        onLoginSuccess();
                    }

                    @Override
                    public void onAuthError(LoginPlatform platform, int action, Throwable t) {
                        QLog.d(TAG, "onError : " + t.getMessage());
                        LoginManager2.getInstance().notifyError(t);
                        CrashReporter.report(new LoginException("第三方登录异常 : " + t.getMessage()));
                        if (!isDestroyed()) {
                            finish();
                        }
                    }

                    // 取消授权
                    @Override
                    public void onAuthStep(LoginPlatform platform, int action) {
                        QLog.d(TAG, "onCancel");
                        LoginManager2.getInstance().notifyCancel(loginType);
                        if (!isDestroyed()) {
                            finish();
                        }
                    }

                    @Override
                    public void onStart() {
                        QLog.d(TAG, "onStart login flow");
                    }
                }, true);
    }

    /**
     * The loading view is shown only while the activity is not finishing. The view model then
     * completes the login using the pending pay activity and the type.
     */
    private void onLoginSuccess() {
        QLog.d(TAG, "登录成功bindUuidAndUnionId");
        if (!isFinishing()) {
            showUpLoading();
        }
        viewModel.loginWithUnionId(this, pendingPayActivity, loginType);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result to LoginManager2 after the base handling.
        LoginManager2.onActivityResult2(this, requestCode, resultCode, data);
    }

    @Override
    public String getChinesePageName() {
        return "登录页面";
    }

    @Override
    public String getPageDescribe() {
        return "LoginActivity";
    }

}

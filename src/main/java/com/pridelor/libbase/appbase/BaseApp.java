/*
 * Application subclass that wires login, payment, VIP status, ads, crash reporting and analytics
 * together at startup and keeps them in step afterwards. onCreate gets the shared view model, then
 * initCommonSdk sets common HTTP headers, registers login, logout and VIP listeners, and starts a
 * worker thread that sets up ads and payment before flagging the base view model as loaded. VIP
 * changes, pay results and logins all feed back into the splash-ad switch and the shared view
 * model's paid-order state. Pay screens are hooked as they are created, in one of two flows chosen
 * by PayConfigUtils: log in before paying, or pay and then log in.
 */
package com.pridelor.libbase.appbase;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.LibBaseConfig;
import com.pridelor.libbase.adlibrary.AdManager2;
import com.pridelor.libbase.appbase.ad.SplashActivity;
import com.pridelor.libbase.appbase.ad.SplashAdManager;
import com.pridelor.libbase.appbase.bean.TabItem;
import com.pridelor.libbase.appbase.event.EventTracker;
import com.pridelor.libbase.appbase.ui.MainActivity;
import com.pridelor.libbase.appbase.utils.PayConfigUtils;
import com.pridelor.libbase.cache.DeviceInfoCache;
import com.pridelor.libbase.data.DeviceParams;
import com.pridelor.libbase.data.StatisticsSdk;
import com.pridelor.libbase.data.oaid.OaidManager;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.LoginManager2;
import com.pridelor.libbase.login.SessionManager;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.adapter.LoginCallbackAdapter;
import com.pridelor.libbase.paylibrary.PayManager;
import com.pridelor.libbase.paylibrary.PaySdk;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;
import com.pridelor.libbase.paylibrary.ui.callback.PayExecuteListener;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.utils.ActivityUtil;
import com.pridelor.libbase.utils.AppVersionUtils;
import com.pridelor.libbase.utils.CrashExtraUtils;
import com.pridelor.libbase.utils.PathResolver;
import com.pridelor.libbase.utils.ToastUtils2;

import com.blankj.utilcode.util.PhoneUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

import qcom.common.StatReporter;
import qcom.common.lifecycle.PrivacyState;
import qcom.zhouyou.http.EasyHttp;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;
import qcom.zhouyou.http.model.HttpHeaders;

/**
 * Subclasses customise behaviour through the empty protected hooks (paySuccess, updatePay,
 * initOriSdk, loginSuccess, isKeyLogin, disableOnForegroundAd) rather than by overriding the
 * wiring itself.
 */
public class BaseApp extends BaseApplication {
    private static final String TAG = "BaseApp";
    /**
     * 首页默认展示的tab列表
     */
    private ArrayList<TabItem> homeDefaultTabBeans = new ArrayList<>();
    /**
     * Set in onCreate and read by pay, logout and VIP callbacks, so those callbacks rely on
     * onCreate having run first.
     */
    private ShareAppViewModel mShareAppViewModel;
    /**
     * Holds the continuation from the latest beforePay call; each new pay attempt overwrites the
     * previous one.
     */
    private PayExecuteActivity.PayContinuation mPayBeforeEventFinishCallBack;
    /**
     * Weak, so a pay screen that has been finished can still be garbage collected while the login
     * listener stays registered.
     */
    private WeakReference<PayExecuteActivity> mPayLoginActivityRef;
    /**
     * Stays null until the first pay-before-login screen appears, then is registered once with
     * LoginManager2 for the life of the process.
     */
    private LoginManager2.LoginResultListener mPayLoginListener;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be assigned before updateLocalOrderPay, which calls into the view model when the
        // user is already VIP.
        mShareAppViewModel = getAppViewModelProvider()
                .get(ShareAppViewModel.class);
        updateLocalOrderPay();
        preInitUmeng();//提前预初始化umeng
    }

    /**
     * Offers a splash ad on return to the foreground only when the privacy dialog is no longer
     * pending, the subclass has not disabled it, and the top activity is MainActivity.
     */
    @Override
    protected void onForeground() {
        if (!LibBaseConfig.getInstance().isShowPrivacy() && !disableOnForegroundAd()) {
            Activity topActivity = PrivacyState.getInstance().getTopActivity();
            //前台 ==》显示过隐私协议弹窗
            if (topActivity instanceof MainActivity) {
                QLog.info(TAG, "onForeground showSplashAd");

                long currentTimeMillis = System.currentTimeMillis();
                long lastShowTime = LibBaseConfig.getInstance().getAdLastTime();
                // Elapsed time is whole seconds by integer division: with 29,999 ms since the last
                // ad and a limit of 30, the result is 29 and no splash is shown; at 30,000 ms it
                // is 30 and the splash opens.
                if ((currentTimeMillis - lastShowTime) / 1000 >= AppPreferences.getInstance().getAdLimitSplash()) {
                    SplashAdManager.getInstance().showSplashActivity(topActivity, 1, SplashActivity.class);
                }
            }
        }
    }

    /**
     * 是否禁用回到前台时的开屏广告，默认不禁用
     *
     * @return true 表示禁用
     */
    protected boolean disableOnForegroundAd() {
        return false;
    }

    /**
     * Runs after the base SDK setup and registers listeners before the background thread starts,
     * so later login and VIP events are never missed.
     */
    @Override
    protected void initCommonSdk() {
        super.initCommonSdk();
        StatReporter.getInstance().init(this);

        boolean isSimCardReady = true;

        // If reading SIM state throws, the exception is reported and the header keeps its default
        // of "true".
        try {
            isSimCardReady = PhoneUtils.isSimCardReady();
        } catch (Exception e) {
            CrashReporter.reportException(e);
        }

        HttpHeaders httpHeaders = new HttpHeaders();
        // Logged-out users get a null userId header value; logged-in users get their openid.
        httpHeaders.put("userId", UserInfoManager.getInstance().isLogin()
                ? UserInfoManager.getInstance().getOpenid() : null);
        httpHeaders.put("simCardReady", String.valueOf(isSimCardReady));
        EasyHttp.getInstance().addCommonHeaders(httpHeaders);

        //初始化Ori库
        initOriSdk();
        //初始化登录
        initLoginSdk();
        initYouMeng();
        initTalkingData();
        //注册ActivityLifecycleCallBack
        initActivityLifecycleCallBack();

        // Work on this thread runs in order, and the agreementAccepted and loaded flags are set
        // last, so observers see them only after VIP fetch, ad and pay setup have been started.
        // postValue is used because this is not the main thread.
        new Thread(() -> {

            //初始化其他三方sdk
            initThirdSdk();

            //初始化会员信息
            initVipInfo();

            //公共库初始化支付，广告sdk
            String channel = getAppChannel();
            AdManager2.getInstance().initWithChannel(getApplicationContext(), channel);
            // The splash switch is "not VIP and the individuality switch is on": a VIP user gets
            // false whatever the switch says. It uses the VIP info cached now; initVipInfo
            // recomputes it when the fetch succeeds.
            SplashAdManager.getInstance().setEnabled(
                    !VipInfoManager.getInstance().getVipInfo().isVip && LibBaseConfig.getInstance().isIndividualityAdSwitch()
            );
            PaySdk.getInstance().init(getApplicationContext(), channel);
            AdManager2.getInstance().initSdk(getApplicationContext(), channel);

            //ori初始化完成最后设置
            getBaseViewModel().agreementAccepted.postValue(true);
            getBaseViewModel().loaded = true;
        }).start();

        // Global pay outcome handler: cancel re-reads VIP state and calls the updatePay hook,
        // while success marks the order paid before the shared success steps and the paySuccess
        // hook.
        PaySdk.getInstance().setExecuteCallback(new PaySdk.PayExecuteCallback() {
            @Override
            public void onCancel() {
                VipInfoManager.getInstance().refreshVipInfo();
                updatePay();
            }

            @Override
            public void onPaySuccess(String payTypeName, PayExecuteActivity.VipInfo vipInfo) {
                mShareAppViewModel.ensureOrderPaid();
                updatePaySuccess();
                paySuccess(payTypeName, vipInfo);
            }
        });
    }

    /**
     * Sets VIP locally in both managers and turns splash ads off at once, so ads stop before the
     * refresh request returns.
     */
    private void updatePaySuccess() {
        QLog.info(TAG, "购买vip成功");
        UserInfoManager.getInstance().setVip(true);
        SplashAdManager.getInstance().setEnabled(false);
        VipInfoManager.getInstance().setVip(true);
        VipInfoManager.getInstance().refreshVipInfo();
        AdManager2.getInstance().startAdStarter();
        new PayManager().fetchGoPay();
    }

    protected void paySuccess(String payType, PayExecuteActivity.VipInfo vipInfo) {
    }

    protected void updatePay() {
    }

    protected void initOriSdk() {
    }

    /**
     * The map callback shows a toast and returns extra crash fields; the bytes callback returns a
     * fixed UTF-8 payload, with the catch required because getBytes(String) declares a checked
     * exception.
     */
    @Override
    protected void initBuglySdk() {
        CrashReporter.CrashInitConfig config = new CrashReporter.CrashInitConfig();
        config.setCrashCallback(new CrashReporter.CrashCallback() {
            @Override
            public Map<String, String> getCrashExtraMap(int crashType, String errorType, String errorMsg, String errorStack) {
                ToastUtils2.showToast(BaseApplication.getApp(), "程序异常，即将推出");
                QLog.info(TAG, "崩溃");
                return CrashExtraUtils.getCrashExtras();
            }

            @Override
            public byte[] getCrashExtraBytes(int crashType, String errorType, String errorMsg, String errorStack) {
                QLog.info(TAG, "崩溃");
                try {
                    return "Extra data1".getBytes("UTF-8");
                } catch (Exception e) {
                    return null;
                }
            }
        });

        CrashReporter.init(getApplicationContext(), config);
        //设置渠道号
        CrashReporter.setAppChannel(this, getAppChannel());
        // Crash logs go to the directory PathResolver computes for this context.
        CrashReporter.setLogDir(new PathResolver(this).getPath());
    }

    /**
     * The device identifiers are fixed at init: IMEI is set only when the cache holds a non-empty
     * value, while OAID and channel are always passed, even if empty.
     */
    private void initTalkingData() {
        String channel = getAppChannel();
        String appVersionCode = String.valueOf(AppVersionUtils.getVersionCode(this));
        String packageName = getPackageName();
        DeviceParams deviceParams = new DeviceParams();
        String imei = DeviceInfoCache.getInstance().getImei();
        if (!TextUtils.isEmpty(imei)) {
            deviceParams.setImei(imei);
        }
        deviceParams.setOaId(OaidManager.getOaid());
        deviceParams.setChannel(channel);
        StatisticsSdk.init(this, deviceParams);

        String systemVersion = Build.VERSION.RELEASE;
        String deviceBrand = Build.BRAND;
        String deviceModel = Build.MODEL;
        // User properties tag every analytics event with OS version, brand, model, channel,
        // package name and version code.
        StatisticsSdk.setUserProperty("systemVer", systemVersion);
        StatisticsSdk.setUserProperty("deviceBrand", deviceBrand);
        StatisticsSdk.setUserProperty("deviceModel", deviceModel);
        StatisticsSdk.setUserProperty(EventTracker.channelKey, channel);
        StatisticsSdk.setUserProperty(EventTracker.packageNameKey, packageName);
        StatisticsSdk.setUserProperty(EventTracker.appVersionCodeKey, appVersionCode);
    }

    /**
     * Key-login builds only preload LoginManager2; other builds fully initialise it and configure
     * the QQ and Weixin platforms.
     */
    private void initYouMeng() {
        if (isKeyLogin()) {
            LoginManager2.preload(this);
        } else {
            LoginManager2.init(this);
            LoginManager2.getInstance().configureQq(this);
            LoginManager2.getInstance().configureWeixin(this);
        }
    }

    /**
     * Called from onCreate, so it uses string resources for the channel and key instead of
     * getAppChannel.
     */
    private void preInitUmeng() {
        String qUGroup = getResources().getString(R.string.app_channel);
        LoginManager2.preInitIfEnabled(this,getResources().getString(R.string.um_app_key),qUGroup);
    }

    protected boolean isKeyLogin() {
        return false;
    }

    /**
     * Each login-related source feeds a different reaction: login success refreshes VIP and posts
     * true to loginFinished, exit refreshes VIP, and logout revokes the paid order, posts false
     * and refetches pay state.
     */
    private void initLoginSdk() {
        LoginManager2.getInstance().addListener(new LoginCallbackAdapter() {
            @Override
            public void onSuccess(String openId) {
                VipInfoManager.getInstance().refreshVipInfo();
                getBaseViewModel().loginFinished.postValue(true);
                loginSuccess(openId);
            }
        });
        LoginManager.getInstance().addLoginExitListener(() -> VipInfoManager.getInstance().refreshVipInfo());
        SessionManager.getInstance().addLogoutListener(new SessionManager.LogoutListener() {
            @Override
            public void onLogoutAccount() {
                //退出登录
                mShareAppViewModel.revokeOrderPaid();
                getBaseViewModel().loginFinished.postValue(false);
                new PayManager().fetchGoPay();
            }
        });
        // observeForever is never removed here, which matches an observer owned by the application
        // for the process lifetime.
        VipInfoManager.getInstance().getVipInfoLiveData().observeForever(new Observer() {
            @Override
            public void onChanged(Object o) {
                handleVipInfo((VipInfoEntity) o);
            }

            public void handleVipInfo(VipInfoEntity vipInfoEntity) {
                // A null entity changes nothing; otherwise the splash switch is recomputed from
                // the manager's current VIP info rather than from the entity passed in.
                if (null != vipInfoEntity) {
                    //根据会员状态更新开屏广告开关
                    SplashAdManager.getInstance().setEnabled(
                            VipInfoManager.getInstance().getVipInfo().isVip
                                    ? false : LibBaseConfig.getInstance().isIndividualityAdSwitch()
                    );
                    updateLocalOrderPay();
                }
            }
        });
    }

    protected void loginSuccess(String openId) {
    }

    @Override
    public String getAppChannel() {
        return ActivityUtil.getChannel(this);
    }

    /**
     * 初始化会员信息
     */
    private void initVipInfo() {
        // On error the splash switch keeps whatever value it already had.
        VipInfoManager.getInstance().fetchVipInfo(new SimpleCallBack<VipInfoEntity>() {

            @Override
            public void onSuccess(VipInfoEntity t) {
                //每次启动app的时候在更新一下开屏广告是否显示
                SplashAdManager.getInstance().setEnabled(
                        !VipInfoManager.getInstance().getVipInfo().isVip && LibBaseConfig.getInstance().isIndividualityAdSwitch()
                );
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * Only created and resumed do work: creation hooks pay screens, and resume may send the user
     * to log in.
     */
    private void initActivityLifecycleCallBack() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                checkPayBeforeLogin(activity);
            }

            @Override
            public void onActivityResumed(final Activity activity) {
                // This check runs on every resume, so coming back to the pay screen still logged
                // out opens LoginActivity again while both flags are on.
                if (PayConfigUtils.isForceLogin() && PayConfigUtils.isPayBeforeLogin() &&
                        activity instanceof PayExecuteActivity) {
                    QLog.info(TAG, "onActivityResumed");
                    toLogin(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Only marks the order paid; it never revokes it, which is left to the logout listener.
     */
    private void updateLocalOrderPay() {
        if (PayConfigUtils.isPayBeforeLogin()) {
            boolean vip = VipInfoManager.getInstance().getVipInfo().isVip;
            if (vip) {
                mShareAppViewModel.ensureOrderPaid();
            }
        }
    }

    /**
     * Only PayExecuteActivity instances are changed; other activities pass through untouched.
     */
    protected void checkPayBeforeLogin(final Activity activity) {
        if (activity instanceof PayExecuteActivity) {
            final PayExecuteActivity payActivity = (PayExecuteActivity) activity;
            if (PayConfigUtils.isPayBeforeLogin()) {
                //支付后在登录
                addPayAfterLoginClickCallback(payActivity);
                /// 显示登录状态
                payActivity.setPayExecuteListener(new PayExecuteListener() {
                    @Override
                    public void onLoginClick() {
                        if (!UserInfoManager.getInstance().isLogin()) {
                            EventTracker.trackPaymentLoginClick(activity);
                            LoginActivity.start(payActivity, "login");
                        } else {
                            // For a logged-in user the login button opens the exit dialog, and on
                            // exit the screen shows the display name with the login header hidden.
                            LoginManager.getInstance().showExitDialog(activity, new LoginManager.LoginExitListener() {
                                @Override
                                public void onLoginExit() {
                                    payActivity.setLoginText(mShareAppViewModel.getDisplayName());
                                    payActivity.setLoginHeaderGone();
                                }
                            });
                        }
                    }

                    @Override
                    public void onLoginRefresh() {
                        // The header is shown only when the view model says the user is logged in;
                        // otherwise just the text is updated.
                        payActivity.setLoginText(mShareAppViewModel.getDisplayName());
                        if (mShareAppViewModel.isLoggedIn()) {
                            payActivity.setLoginHeaderVisible();
                        }
                    }
                });
                // A single listener is added once and updates the newest pay screen, held weakly.
                mPayLoginActivityRef = new WeakReference<>(payActivity);
                // Without this null check, each new pay screen would add one more listener to
                // LoginManager2. If the reference is cleared, onSuccess does nothing.
                if (mPayLoginListener == null) {
                    mPayLoginListener = new LoginManager2.LoginResultListener() {
                        @Override
                        public void onSuccess(String openId) {
                            PayExecuteActivity current = mPayLoginActivityRef == null ? null : mPayLoginActivityRef.get();
                            if (current != null) {
                                current.setLoginText(mShareAppViewModel.getDisplayName());
                                current.setLoginHeaderVisible();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            //登录失败
                        }

                        @Override
                        public void onCancel(String platform) {
                            //登录取消
                        }
                    };
                    LoginManager2.getInstance().addListener(mPayLoginListener);
                }
                // In this flow a successful payment by a logged-out user opens login; a logged-in
                // user goes straight on to payGoPay.
                payActivity.setOnActivityPayListener(new PaySdk.PayExecuteCallback() {

                    @Override
                    public void onPaySuccess(String payTypeName, PayExecuteActivity.VipInfo vipInfo) {
                        //           成功来这里
                        if (!UserInfoManager.getInstance().isLogin()) {
                            LoginActivity.start(activity, "login");
                        } else {
                            payActivity.payGoPay();
                        }
                    }
                });
            } else {
                //登录后支付
                addPayClickCallback(payActivity);
            }
        }
    }

    /**
     * Does nothing when a user is already logged in, so repeated resumes never stack login screens
     * for logged-in users.
     */
    private void toLogin(final Activity activity) {
        QLog.info(TAG, "toLogin");
        if (!UserInfoManager.getInstance().isLogin()) {
            LoginActivity.start(activity, "login");
        }
    }

    /**
     * Login-before-pay: a logged-in user proceeds at once; otherwise login opens and the
     * continuation is only stored in the shared field.
     */
    private void addPayClickCallback(final PayExecuteActivity activity) {
        if (null != activity) {
            activity.setPayBeforeCallBack(new PayExecuteActivity.PayBeforeCallBack() {
                @Override
                public void beforePay(PayExecuteActivity.PayContinuation finishCallBack, String payTypeName) {
                    mPayBeforeEventFinishCallBack = finishCallBack;
                    if (!UserInfoManager.getInstance().isLogin()) {
                        LoginActivity.start(activity, "login");
                    } else {
                        //已经登录完成通知完成
                        mPayBeforeEventFinishCallBack.proceed();
                    }
                }
            });
        }
    }

    /**
     * Pay-before-login: login blocks payment only when force-login is also on; otherwise the
     * payment proceeds even for logged-out users.
     */
    private void addPayAfterLoginClickCallback(final PayExecuteActivity activity) {
        if (null != activity) {
            activity.setPayBeforeCallBack(new PayExecuteActivity.PayBeforeCallBack() {
                @Override
                public void beforePay(PayExecuteActivity.PayContinuation finishCallBack, String payTypeName) {
                    mPayBeforeEventFinishCallBack = finishCallBack;
                    if (PayConfigUtils.isForceLogin() && !UserInfoManager.getInstance().isLogin()) {
                        LoginActivity.start(activity, "login");
                    } else {
                        mPayBeforeEventFinishCallBack.proceed();
                    }
                }
            });
        }
    }

    /**
     * Returns the live list, not a copy, so callers' edits change the tabs every later caller
     * sees; nothing here adds to it, so it is empty unless filled elsewhere.
     */
    public ArrayList<TabItem> getHomeDefaultTabBeans() {
        return homeDefaultTabBeans;
    }
}

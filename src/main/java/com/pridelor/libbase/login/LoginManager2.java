/*
 * Wraps the Umeng social SDK to sign users in through QQ or WeChat and keep the result in
 * UserInfoManager. The static init methods store the application context and initialize MMKV and
 * Umeng analytics. They then ask the server whether a stored login is still bound. The configure
 * methods register platform keys from string resources before any login runs. login maps a
 * LoginPlatform to a SHARE_MEDIA and requests platform info; on completion it either answers a
 * user-id check (when action is "checkUserId") or saves the profile and reports to the
 * LoginStateCallback. One shared instance holds the listener list, the check callback and the
 * action string, which login's callbacks read when they fire, so set action before starting login.
 */
package com.pridelor.libbase.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.login.callback.LoginStateCallback;
import com.pridelor.libbase.login.config.LoginPlatform;
import com.pridelor.libbase.login.http.entity.bean.CheckLoginValidBean;
import com.pridelor.libbase.qlog.QLog;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

import qcom.common.QApiResult;
import qcom.zhouyou.http.callback.CallBackProxy;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;

public class LoginManager2 {
    private static final String TAG = "LoginManager";
    private static boolean enabled = false;
    /**
     * When true, init(Context), preInitIfEnabled, configureQq and configureWeixin return early;
     * their sibling overloads without this check run regardless.
     */
    private static boolean initDisabled = false;
    /**
     * Set by either init overload; getLoginTypeName returns an empty string while it is null, and
     * logout passes it to UMShareAPI.get, so init must run first.
     */
    private static Context appContext;
    /**
     * Receivers of notifySuccess, notifyError and notifyCancel; nulls are refused on add and
     * skipped on notify.
     */
    private ArrayList<LoginResultListener> listeners = new ArrayList<>();
    private CheckUserIdCallback checkCallback;
    /**
     * When equal to "checkUserId", login's callbacks answer a user-id check instead of saving the
     * login; any other value, including null, takes the normal path.
     */
    private String action;
    /**
     * Static, so setBindUuidPath changes the value seen through every reference to this class.
     */
    private static String bindUuidPath = "/user/bindUuid";

    public void setInitDisabled(boolean v) {
        this.initDisabled = v;
    }
    public boolean isInitDisabled() {
        return this.initDisabled;
    }

    public static Context getContext() {
        return appContext;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }


    /**
     * The JVM builds INSTANCE once, on the first getInstance call, under class-initialization
     * locking.
     */
    private static class InstanceHolder {
        private static final LoginManager2 INSTANCE = new LoginManager2();
    }

    private LoginManager2() {
    }

    public static LoginManager2 getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public String getBindUuidPath() {
        return bindUuidPath;
    }

    public void setBindUuidPath(String bindUuidPath) {
        this.bindUuidPath = bindUuidPath;
    }

    public static  void setDebugFlag(boolean debugFlag) { }

    public static  boolean isEnabled() {
        return enabled;
    }

    public static  void preload(Context context) { }

    /**
     * The context and MMKV are set up before the initDisabled check, so UserInfoManager storage
     * works even when the SDK setup is skipped; checkLoginValid runs last because it reads MMKV
     * through UserInfoManager.
     */
    public static void init(Context context) {
        appContext = context;
        MMKV.initialize(context);
        if (initDisabled) return;
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setLogEnabled(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        UMConfigure.setProcessEvent(true);
        checkLoginValid();
    }

    /**
     * Same setup with an explicit app key and channel, but it ignores initDisabled and runs the
     * Umeng setup every time.
     */
    public static void init(Context context, String appkey, String channel) {
        appContext = context;
        MMKV.initialize(context);
        UMConfigure.init(context, appkey, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setLogEnabled(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        UMConfigure.setProcessEvent(true);
        checkLoginValid();
    }

    /**
     * Asks the server only when UserInfoManager reports a login (non-empty openid plus the stored
     * flag). A reply with isBind false logs out and refreshes VIP info. A network or API error is
     * only logged, so the stored login is kept.
     */
    public static void checkLoginValid() {
        if(UserInfoManager.getInstance().isLogin()){
            QLog.d(TAG,"checkLoginValid");
            // CallBackProxy takes the QApiResult-wrapped reply and hands SimpleCallBack the
            // CheckLoginValidBean; the trailing {} creates an anonymous subclass whose generic
            // type arguments stay readable by reflection.
            qcom.zhouyou.http.EasyHttp.get("/user/checkBind")
                    .execute(new CallBackProxy<QApiResult<CheckLoginValidBean>, CheckLoginValidBean>(new SimpleCallBack<CheckLoginValidBean>(){
                        @Override
                        public void onError(ApiException e) {
                            QLog.d(TAG,"检查登录是否失效失败 : "+e.getMessage());
                        }
                        @Override
                        public void onSuccess(CheckLoginValidBean checkLoginValidBean) {
                            QLog.d(TAG,"检查登录是否失效成功 : "+checkLoginValidBean.isBind());
                            if(!checkLoginValidBean.isBind()){
                                LoginManager.getInstance().logout(null);
                                VipInfoManager.getInstance().refreshVipInfo();
                            }
                        }
                    }){});
        }
    }

    /**
     * Unlike preInit, this does nothing when initDisabled is set.
     */
    public static void preInitIfEnabled(Context context, String appKey, String channel) {
        if (initDisabled) return;
        UMConfigure.preInit(context, appKey, channel);
    }

    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.preInit(context, appKey, channel);
    }

    /**
     * Forwards an activity result to UMShareAPI so a pending authorization can finish; the hosting
     * activity has to call this from its own onActivityResult.
     */
    public static void onActivityResult2(Context context, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the QQ id and key from string resources and registers them with PlatformConfig, plus a
     * file provider authority of the package name followed by ".fileprovider". An empty id or key
     * throws NullPointerException before anything is registered.
     */
    public void configureQq(Context context) {
        if (initDisabled) return;
        Objects.requireNonNull(context, "context = null");

        // The "tencent" prefix is stripped, so a resource value of "tencent123" yields "123".
        String qqAppId = context.getResources().getString(R.string.qq_app_id).replace("tencent", "");
        String qqAppKey = context.getResources().getString(R.string.qq_app_key);

        if (TextUtils.isEmpty(qqAppId)) {
            throw new NullPointerException("qqAppId = null");
        }

        if (TextUtils.isEmpty(qqAppKey)) {
            throw new NullPointerException("qqAppKey = null");
        }

        PlatformConfig.setQQZone(qqAppId, qqAppKey);
        PlatformConfig.setQQFileProvider(context.getPackageName() + ".fileprovider");
    }

    /**
     * Same as configureQq but ignores initDisabled.
     */
    public void configureQqPlatform(Context context) {
        Objects.requireNonNull(context, "context = null");

        String qqAppId = context.getResources().getString(R.string.qq_app_id).replace("tencent", "");
        String qqAppKey = context.getResources().getString(R.string.qq_app_key);

        if (TextUtils.isEmpty(qqAppId)) {
            throw new NullPointerException("qqAppId = null");
        }

        if (TextUtils.isEmpty(qqAppKey)) {
            throw new NullPointerException("qqAppKey = null");
        }

        PlatformConfig.setQQZone(qqAppId, qqAppKey);
        PlatformConfig.setQQFileProvider(context.getPackageName() + ".fileprovider");
    }

    /**
     * WeChat counterpart of configureQq: id and secret come from resources, with no prefix
     * stripping, and the method is skipped when initDisabled is set.
     */
    public void configureWeixin(Context context) {
        if (initDisabled) return;
        Objects.requireNonNull(context, "context = null");

        String wxAppId = context.getResources().getString(R.string.wx_app_id);
        String wxAppSecret = context.getResources().getString(R.string.wx_app_secret);

        if (TextUtils.isEmpty(wxAppId)) {
            throw new NullPointerException("wxAppId = null");
        }

        if (TextUtils.isEmpty(wxAppSecret)) {
            throw new NullPointerException("wxAppSecret = null");
        }

        PlatformConfig.setWeixin(wxAppId, wxAppSecret);
        PlatformConfig.setWXFileProvider(context.getPackageName() + ".fileprovider");
    }

    /**
     * Same as configureWeixin but ignores initDisabled.
     */
    public void configureWeixinPlatform(Context context) {
        Objects.requireNonNull(context, "context = null");

        String wxAppId = context.getResources().getString(R.string.wx_app_id);
        String wxAppSecret = context.getResources().getString(R.string.wx_app_secret);

        if (TextUtils.isEmpty(wxAppId)) {
            throw new NullPointerException("wxAppId = null");
        }

        if (TextUtils.isEmpty(wxAppSecret)) {
            throw new NullPointerException("wxAppSecret = null");
        }

        PlatformConfig.setWeixin(wxAppId, wxAppSecret);
        PlatformConfig.setWXFileProvider(context.getPackageName() + ".fileprovider");
    }

    /**
     * Shorthand for login that does not force access-token retrieval.
     */
    public void login(Activity activity, LoginPlatform platform, final LoginStateCallback callback) {
        login(activity, platform, callback, false);
    }

    /**
     * Results arrive asynchronously through UMAuthListener; callback may be null, and every branch
     * checks it before use.
     */
    public void login(Activity activity, final LoginPlatform platform, final LoginStateCallback callback, boolean fetchUserInfo) {

        // When fetchUserInfo is false, whatever share config was set earlier is left in place.
        if (fetchUserInfo) {
            UMShareConfig shareConfig = new UMShareConfig();
            // 强制在获取用户信息的时候获取AT
            shareConfig.isNeedAuthOnGetUserInfo(true);
            UMShareAPI.get(activity).setShareConfig(shareConfig);
        }

        final SHARE_MEDIA shareMedia = toShareMedia(platform);

        // Platforms other than QQ and WEIXIN map to MORE; the request is dropped with only an
        // error log, and the callback is never called.
        if(shareMedia == SHARE_MEDIA.MORE) {
            Log.e(TAG, "未知登录类型");
            return;
        }

        UMShareAPI.get(activity).getPlatformInfo(activity, shareMedia, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.d(TAG, "onStart : " + share_media);
                if (callback != null) {
                    callback.onAuthStart(platform);
                }
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // only the keys are logged, the values carry access tokens
                Log.d(TAG, "loginInfo : " + map.keySet());

                final Map<String, String> loginInfo = map;

                // A key missing from the SDK's map gives null here, and that null is passed on to
                // saveUserInfo.
                final String userName = loginInfo.get("name");
                final String iconUrl = loginInfo.get("iconurl");
                final String gender = loginInfo.get("gender");
                final String openid = loginInfo.get("openid");
                final String unionid = loginInfo.get("unionid");

                // In check mode, a user id that the CheckUserIdCallback accepts ends here without
                // saving. A rejected id, or no callback set, falls through and saves the login as
                // a normal one.
                if ("checkUserId".equals(action) && isUserIdValid(openid)) {
                    if (callback != null) {
                        callback.onCheckUserIdFinish();
                    }
                    return;
                }

                // Saved before onAuthSuccess, so the callback already sees isLogin true when
                // openid is non-empty.
                saveUserInfo(share_media, userName, iconUrl, gender, openid, unionid);

                if (callback != null) {
                    callback.onAuthSuccess(platform, i, map);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Log.d(TAG, "onError : " + (throwable != null ? throwable.getMessage() : null));

                // In check mode the error goes to checkCallback instead of onAuthError, then
                // onCheckUserIdFinish closes the check.
                if ("checkUserId".equals(action)) {
                    notifyCheckError(throwable);
                    if (callback != null) {
                        callback.onCheckUserIdFinish();
                    }
                    return;
                }

                // A null throwable means onAuthError is not called. Otherwise a new Exception
                // carries the original message with version labels appended, so the original stack
                // trace is not passed on.
                if (callback != null && throwable != null) {
                    callback.onAuthError(platform, i, new Exception(throwable.getMessage() + " umCommonVersion : 7.3.5 wxSdkVersion : 7.3.5 qqSdkVersion : 7.3.5"));
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Log.d(TAG, "onCancel");

                if ("checkUserId".equals(action)) {
                    notifyCheckCancel();
                    if (callback != null) {
                        callback.onCheckUserIdFinish();
                    }
                    return;
                }

                if (callback != null) {
                    // A cancel outside check mode is reported through onAuthStep.
                    callback.onAuthStep(platform, i);
                }
            }
        });
    }

    /**
     * Writes the profile, which sets isLogin true, then stores the platform's display label from
     * getLoginTypeName.
     */
    public void saveUserInfo(SHARE_MEDIA share_media, String userName, String iconUrl, String gender, String openid, String unionid){
        UserInfoManager.getInstance().saveLoginInfo(userName, iconUrl, gender, openid, unionid);
        UserInfoManager.getInstance().setLoginType(getLoginTypeName(share_media));
    }

    /**
     * Removes the platform authorization held by the SDK but leaves UserInfoManager untouched;
     * callback events map as in login, except that the throwable is passed on unchanged.
     */
    public void logout(final Activity activity, LoginPlatform platform, final LoginStateCallback callback) {
        UMShareAPI.get(appContext).deleteOauth(activity, toShareMedia(platform), new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.d(TAG, "onStart : " + share_media);
                if (callback != null) {
                    callback.onAuthStart(platform);
                }
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                Log.d(TAG, "loginInfo : " + map.toString());

                if (callback != null) {
                    callback.onAuthSuccess(platform, i, map);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Log.d(TAG, "onError : " + (throwable != null ? throwable.getMessage() : null));

                if (callback != null) {
                    callback.onAuthError(platform, i, throwable);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Log.d(TAG, "onCancel");

                if (callback != null) {
                    callback.onAuthStep(platform, i);
                }
            }
        });
    }

    public boolean isInstalled(Activity activity, LoginPlatform platform) {
        return UMShareAPI.get(activity).isInstall(activity, toShareMedia(platform));
    }

    /**
     * MORE serves as the unknown marker that login checks for; a null platform throws
     * NullPointerException from the enum switch.
     */
    private SHARE_MEDIA toShareMedia(LoginPlatform loginPlatform) {

        switch (loginPlatform) {
            case QQ:
                return SHARE_MEDIA.QQ;
            case WEIXIN:
                return SHARE_MEDIA.WEIXIN;
            default:
                return SHARE_MEDIA.MORE;
        }
    }

    /**
     * Any media other than QQ and WEIXIN gets the phone-verification label; before init sets
     * appContext the result is an empty string.
     */
    private String getLoginTypeName(SHARE_MEDIA share_media){

        if (appContext != null) {
            switch (share_media) {
                case QQ:
                    return appContext.getResources().getString(R.string.login_type_qq);
                case WEIXIN:
                    return appContext.getResources().getString(R.string.login_type_wx);
            }

            return appContext.getResources().getString(R.string.login_type_verify_phone);
        }

        return "";
    }

    public boolean isAuthorized(Activity activity, LoginPlatform loginPlatform) {
        SHARE_MEDIA share_media = toShareMedia(loginPlatform);
        return UMShareAPI.get(activity).isAuthorize(activity, share_media);
    }


    /**
     * Duplicates are kept, so adding a listener twice makes it fire twice; removeListener removes
     * one occurrence per call.
     */
    public void addListener(LoginResultListener listener) {
        if (listener != null) {
            this.listeners.add(listener);
        }
    }

    public void removeListener(LoginResultListener listener) {
        if (listener != null) {
            this.listeners.remove(listener);
        }
    }

    /**
     * Returns the live list, not a copy, so changes made through it affect later notifications.
     */
    public ArrayList<LoginResultListener> getListeners() {
        return listeners;
    }

    /**
     * Listeners run in insertion order on a copy of the list, so a listener may add or remove
     * listeners from inside a callback.
     */
    protected void notifySuccess(String openid) {
        for (LoginResultListener listener : new ArrayList<>(listeners)) {
            if (listener != null) {
                listener.onSuccess(openid);
            }
        }
    }

    protected void notifyError(Throwable throwable) {
        for (LoginResultListener listener : new ArrayList<>(listeners)) {
            if (listener != null) {
                listener.onError(throwable);
            }
        }
    }

    protected void notifyCancel(String msg) {
        for (LoginResultListener listener : new ArrayList<>(listeners)) {
            if (listener != null) {
                listener.onCancel(msg);
            }
        }
    }

    public interface LoginResultListener {
        void onSuccess(String openid);

        void onError(Throwable throwable);

        void onCancel(String msg);
    }

    /**
     * A null argument is ignored and the current callback stays; clearCheckCallback is the way to
     * remove it.
     */
    public void setCheckCallback(CheckUserIdCallback checkCallback) {
        if (checkCallback != null) {
            this.checkCallback = checkCallback;
        }
    }

    public void clearCheckCallback() {
        if (checkCallback != null) {
            this.checkCallback = null;
        }
    }

    /**
     * With no check callback every id counts as invalid, which sends a check-mode login down the
     * saving path.
     */
    protected boolean isUserIdValid(String userId) {
        if (checkCallback != null) {
            return checkCallback.validate(userId);
        }
        return false;
    }

    protected void notifyCheckError(Throwable throwable) {
        if (checkCallback != null) {
            checkCallback.onError(throwable);
        }
    }

    protected void notifyCheckCancel() {
        if (checkCallback != null) {
            checkCallback.onCancel();
        }
    }

    /**
     * validate decides whether a check-mode login stops before saving; onCancel and onError
     * receive the check's cancel and error outcomes.
     */
    public interface CheckUserIdCallback {
        boolean validate(String userId);

        void onCancel();

        void onError(Throwable throwable);
    }
}

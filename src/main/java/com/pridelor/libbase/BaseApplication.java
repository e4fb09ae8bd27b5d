/*
 * Base Application that sets up app-wide services in onCreate and holds back most of them until
 * the BaseViewModel domesticMode flag turns true. It owns an application-level ViewModelStore, so
 * one BaseViewModel lives for the whole process and can be observed without a lifecycle. A true
 * domesticMode marks privacy as agreed, collects device and market info, sets up HTTP, then
 * requests the OAID, whose callback runs initCommonSdk on the main thread. A separate
 * agreementAccepted observer replays buffered logs and re-sends statistics. attachBaseContext runs
 * before onCreate and installs the provider hook and a locale-wrapped context; subclasses tune
 * behaviour through overridable hooks such as getBaseUrl, isDebug and isEncrypt.
 */
package com.pridelor.libbase;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.multilang.locale.LocaleChangeListener;
import com.multilang.locale.LocaleUtils;
import com.pridelor.libbase.antidebug.AntiDebug;
import com.pridelor.libbase.antidebug.IAntiDebugCallback;
import com.pridelor.libbase.cache.DeviceInfoCache;
import com.pridelor.libbase.cache.StatisticsFlagCache;
import com.pridelor.libbase.count.sdk.CountlyManager;
import com.pridelor.libbase.data.StatisticsSdk;
import com.pridelor.libbase.data.cache.MarketInfoCache;
import com.pridelor.libbase.error.CauseException;
import com.pridelor.libbase.interceptor.BaseParamsInterceptor;
import com.pridelor.libbase.privacy.PrivacyUpdateController;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.qlog.pushlog.OssLogUploader;
import com.pridelor.libbase.statistics.StatisticsCollector;
import com.pridelor.libbase.statistics.StatisticsSender;
import com.pridelor.libbase.utils.ActivityUtil;
import com.pridelor.libbase.utils.EncryptHelper;
import com.pridelor.libbase.data.oaid.OaidManager;
import com.pridelor.libbase.utils.ProviderHook;
import com.pridelor.libbase.utils.SystemServiceProxy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import qcom.common.lifecycle.ActivityState;
import qcom.common.lifecycle.PrivacyState;
import qcom.zhouyou.http.EasyHttp;
import qcom.zhouyou.http.model.HttpHeaders;
import qcom.zhouyou.http.model.HttpParams;

public abstract class BaseApplication extends Application implements ViewModelStoreOwner, IAntiDebugCallback {
    private static final String TAG = "BaseApplication";
    /**
     * Set in onCreate, so getApp returns null before that, for example while attachBaseContext
     * runs.
     */
    private static Application app;
    private BaseViewModel mBaseViewModel;
    //Application的viewModelStore
    private ViewModelStore mAppViewModelStore;
    //ViewModel的工厂类
    private ViewModelProvider.Factory mFactory;
    private AppExecutors mAppExecutors;
    /**
     * Bound to the main looper so both OAID callbacks below add headers and run initCommonSdk on
     * the main thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        QLog.i(getClass().getSimpleName(), "onCreate()");
        // Stored first so that code reached from the setup steps below can already call getApp.
        app = this;
        //初始化配置文件
        LibBaseConfig.getInstance().init(this);
        mAppExecutors = new AppExecutors();
        // The store must exist before getAppViewModelProvider, which reads it through
        // getViewModelStore; the BaseViewModel obtained here is then kept for the whole process.
        mAppViewModelStore = new ViewModelStore();
        mBaseViewModel = getAppViewModelProvider().get(BaseViewModel.class);

        initMultiLanguage();
        //初始化EasyHttp
        EasyHttp.init(this);
        //生命周期管理
        initActivityLifecycleCallBack();

        CountlyManager.getInstance().init(this);

        // observeForever has no lifecycle owner, so this observer is never removed, and each true
        // value delivered runs the whole block again, including initHttp.
        getBaseViewModel().domesticMode.observeForever(isDomestic->{
            if(isDomestic) {
                // Consent is marked as agreed before any SDK setup or device and market info
                // collection below.
                PrivacyState.getInstance().setAgreed(true);
                ProviderHook.init(this);
                //初始化Bugly
                initBuglySdk();
                DeviceInfoCache.getInstance().collectDeviceInfo();
                //获取应用市场标识
                MarketInfoCache.getInstance().collectMarketInfo(this);
                //初始化网络请求框架
                initHttp();

                // Both outcomes end in initCommonSdk, so common SDK setup waits for the OAID
                // result; only success first adds the oaId common header.
                OaidManager.requestOaid(this, new OaidManager.OaidCallback() {
                    @Override
                    public void onSuccess(String oaid) {
                        mainHandler.post(()->{
                            HttpHeaders headers = new HttpHeaders();
                            headers.put("oaId", oaid);
                            EasyHttp.getInstance().addCommonHeaders(headers);
                            initCommonSdk();
                        });
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        mainHandler.post(()->{
                            initCommonSdk();
                        });
                    }
                });
            }
        });
        getBaseViewModel().agreementAccepted.observeForever(new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean o) {
                handleAgreement(o);
            }

            public void handleAgreement(Boolean aBoolean) {
                // A false value does nothing, so neither the log replay nor the statistics resend
                // runs until consent is true.
                if (aBoolean) {
                    LinkedHashMap<String, String> logs = LibBaseConfig.getInstance().getLogs();
                    // Buffered entries are replayed into QLog once and then cleared, so a later
                    // true value does not replay them; the crash report is sent only when entries
                    // existed.
                    if (logs != null && logs.size() > 0) {
                        for (Map.Entry<String, String> ent: logs.entrySet()) {
                            QLog.i(ent.getKey(),ent.getValue());
                        }
                        logs.clear();
                        CrashReporter.report(new CauseException("开启sp缓存"));
                    }
                    // The flag is reset before collecting, so the collect and send pair runs once
                    // each time the flag is raised.
                    if (StatisticsFlagCache.getInstance().isNeedRecollect()) {
                        StatisticsFlagCache.getInstance().setNeedRecollect(false);
                        //重新做事件采集
                        StatisticsCollector.collect(app);
                        StatisticsSender.send(app);
                    }
                }
            }
        });
    }

    @Override
    public void beInjectedDebug() {
        // Called through IAntiDebugCallback once initCommonSdk has registered it, which happens
        // only when isDebug is false; it ends the current process at once.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**初始化多语言模块 */
    private void initMultiLanguage() {
        LocaleUtils.init(this);
        LocaleUtils.setOnLocaleChangeListener(new LocaleChangeListener() {
            @Override
            public void onAppLocaleChanged(Locale oldLocale, Locale newLocale) {
                Log.d("MultiLanguages", "监听到应用切换了语种，旧语种：" + oldLocale + "，新语种：" + newLocale);
                onAppLocaleChange(oldLocale, newLocale);

            }

            @Override
            public void onSystemLocaleChanged(Locale oldLocale, Locale newLocale) {
                Log.d("MultiLanguages", "监听到系统切换了语种，旧语种：" + oldLocale + "，新语种：" + newLocale + "，是否跟随系统：" + LocaleUtils.isFollowSystem());
                onSystemLocaleChange(oldLocale, newLocale);
            }
        });
        // Applies only when following the system locale: a system language such as fr makes the
        // app locale English, while zh in any region or en is kept.
        if (LocaleUtils.isFollowSystem()) {
            //如果跟随系统，系统语言为不支持的语言时，默认设置为英文
            String language = LocaleUtils.getSystemLocale().getLanguage();
            // CHINA and TAIWAN share the language code zh, so this test accepts zh of any region
            // plus en.
            boolean isNotSupport = !Locale.CHINA.getLanguage().equals(language) && !Locale.TAIWAN.getLanguage().equals(language) && !Locale.ENGLISH.getLanguage().equals(language);
            if (isNotSupport) {
                LocaleUtils.setAppLocale(this, Locale.ENGLISH);
            }
        }
    }

    private void initHttp() {
        //网络请求框架初始化
        EasyHttp.getInstance().debug("EasyHttp", isDebug());
        String baseUrl = getBaseUrl();
        // AppLanguageInterceptor adds the appLanguage parameter to the requests it processes.
        EasyHttp.getInstance().setBaseUrl(baseUrl).addInterceptor(new BaseApplication.AppLanguageInterceptor());
        HttpHeaders headers = new HttpHeaders();
        // Slashes are stripped from the developer_path resource, for example a/b/ becomes ab.
        headers.put("company", getString(R.string.developer_path).replace("/", ""));
        String cachedIMEI = DeviceInfoCache.getInstance().getImei();
        // The imei header is added only when the cache holds a value; a null or empty cache leaves
        // it out.
        if(!TextUtils.isEmpty(cachedIMEI)) {
            headers.put("imei", cachedIMEI);
        }
        if (isEncrypt()) {
            headers.put("isEncrypt", "1");
            // As an OkHttp network interceptor it runs after the interceptors added through
            // addInterceptor, and it skips any request whose isEncrypt header reads 0.
            EasyHttp.getInstance().addNetworkInterceptor(chain -> {
                Request originalRequest = chain.request();
                EncryptHelper goolgeEncryHelper = new EncryptHelper();
                if ("0".equals(originalRequest.header("isEncrypt"))) {
                    //不加密
                    return chain.proceed(originalRequest);
                }
                if ("GET".equals(originalRequest.method())) {
                    String url = originalRequest.url().toString();
                    // The URL is decoded before splitting, so the encrypted text is the plain
                    // query: for a?x=1&y=%20 the string x=1&y= with a trailing space is encrypted.
                    url = URLDecoder.decode(url, "utf-8");
                    String[] urls = url.split("\\?");
                    // A GET without a query string, and any other method, is sent unchanged; only
                    // the response is decrypted.
                    if (urls.length > 1) {
                        String params = urls[urls.length-1];
                        String signurl = urls[0] + "?" + goolgeEncryHelper.encrypt(params);
                        originalRequest = originalRequest.newBuilder().url(signurl).build();
                    }
                }
                Response response = chain.proceed(originalRequest);
                // string() reads the whole body, so a new body has to be built before returning;
                // every response in encrypted mode, whatever its status, goes through decrypt.
                String json = response.body().string();
                ResponseBody body;
                try {
                    // When decrypt throws, the raw text is passed on so plain responses still
                    // reach callers; in both branches the media type becomes text/plain.
                    String decrypted = goolgeEncryHelper.decrypt(json);
                    body = ResponseBody.create(MediaType.parse("text/plain"), decrypted);
                } catch (Exception e) {
                    // 解密失败时原样返回
                    body = ResponseBody.create(MediaType.parse("text/plain"), json);
                }
                return response.newBuilder().body(body).build();
            });
        } else {
            headers.put("isEncrypt", "0");
        }
        EasyHttp.getInstance().addCommonHeaders(headers);
    }



    /**
     * 网络请求的baseURL，子类可重写
     */
    public String getBaseUrl(){
        return BaseConstants.DEFAULT_API_URL;
    }

    public void addHttpLanguageCommonParams(String language) {
        new HttpParams().put("appLanguage", language);
    }

    private static class AppLanguageInterceptor extends BaseParamsInterceptor<BaseApplication.AppLanguageInterceptor> {
        @Override
        public TreeMap<String, String> processParams(TreeMap<String, String> params) {
            // Uses the app locale when the user chose one, otherwise the system locale, and
            // overwrites any appLanguage already in the map.
            params.put("appLanguage", !LocaleUtils.isFollowSystem() ?
                    LocaleUtils.getAppLocale().getLanguage() :
                    LocaleUtils.getSystemLocale().getLanguage());
            return params;
        }
    }

    /**
     * 是否加密，建议Debug模式下不加密
     */
    public boolean isEncrypt(){
        // With the base isDebug always false, encryption is on unless a subclass overrides one of
        // the two methods.
        return !isDebug();
    }


    protected void initCommonSdk(){
        if(!isDebug()) {
            AntiDebug.setAntiDebugCallback(this);
        }
        // PrivacyState is fed by the lifecycle callbacks registered in onCreate, and its
        // foreground changes are forwarded to the overridable onForeground and onBackground.
        PrivacyState.getInstance().setForegroundListener(new PrivacyState.ForegroundListener() {
            @Override
            public void onForegroundChanged(boolean foreground) {
                if (foreground) {
                    Log.i(TAG, "onForeground");
                    onForeground();
                } else {
                    Log.i(TAG, "onBackground");
                    onBackground();
                }
            }
        });
        PrivacyUpdateController.getInstance().checkUpdate(this);
        // The remote log config is loaded only once QLog has a context.
        if (QLog.getContext() != null) {
            OssLogUploader.getInstance().loadLogConfig();
        }
    }

    protected boolean privacyRejectImei(){
        return false;
    }

    public static Application getApp(){
        return app;
    }



    /**
     * 初始化Bugly SDK
     */
    protected void initBuglySdk(){}

    public String getAppChannel(){
        return ActivityUtil.getChannel(this);
    }

    /**
     * 初始化APP第三方SDK
     */
    protected void initThirdSdk(){}


    public BaseViewModel getBaseViewModel() {
        return mBaseViewModel;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        QLog.i(getClass().getSimpleName(), "onTerminate()");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        QLog.i(getClass().getSimpleName(), "onLowMemory()");
    }

    @Override
    protected void attachBaseContext(Context base) {
        try {
            // Runs before super.attachBaseContext, so the provider hook is in place before the
            // base context is attached; any exception is printed and startup goes on.
            if (isHookPrivider()) {
                ProviderHook.install();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // LocaleUtils wraps the base context so that resources resolve in the chosen locale from
        // the start.
        super.attachBaseContext(LocaleUtils.attach(base));
        fixOppoTimeout();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        QLog.i(getClass().getSimpleName(), "onConfigurationChanged()");
        // Re-applies the chosen app locale after each configuration change; when following the
        // system the new configuration is left as it is.
        if (!LocaleUtils.isFollowSystem()) {
            LocaleUtils.setAppLocale(this, LocaleUtils.getAppLocale());
        }
    }

    protected void onBackground() {
    }

    protected void onForeground() {
    }

    public boolean isForeground() {
        return PrivacyState.getInstance().isForeground();
    }

    public boolean isDebug(){
        return false;
    }

    public boolean isHookPrivider(){
        return true;
    }

    public void onAppLocaleChange(Locale oldLocale, Locale newLocale) {
    }

    public void onSystemLocaleChange(Locale oldLocale, Locale newLocale) {
    }



    @Override
    public Object getSystemService(String name) {
        // Every lookup through this Application returns the service wrapped by SystemServiceProxy;
        // javaGetSystemService gives subclasses the unwrapped one.
        return ktGetSystemService(name);
    }

    protected Object javaGetSystemService(String name){
        return super.getSystemService(name);
    }

    protected Object ktGetSystemService(String name){
        return SystemServiceProxy.Companion.wrap(name, super.getSystemService(name));
    }

    private void initActivityLifecycleCallBack() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                PrivacyState.getInstance().onActivityStateChanged(activity, ActivityState.CREATED);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                PrivacyState.getInstance().onActivityStateChanged(activity, ActivityState.STARTED);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                PrivacyState.getInstance().onActivityStateChanged(activity, ActivityState.RESUMED);
                // Statistics are sent only while the privacy dialog is not pending; BaseActivity
                // instances get no page start here, only onActivityStart.
                if (!LibBaseConfig.getInstance().isShowPrivacy()) {
                    if (!(activity instanceof BaseActivity)) {
                        StatisticsSdk.trackPageStart(activity, activity.getClass().getSimpleName());
                    }
                    StatisticsSdk.onActivityStart(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                PrivacyState.getInstance().onActivityStateChanged(activity, ActivityState.PAUSED);
                // Mirrors onActivityResumed so each tracked page start is paired with a page end
                // under the same condition.
                if (!LibBaseConfig.getInstance().isShowPrivacy()) {
                    if (!(activity instanceof BaseActivity)) {
                        StatisticsSdk.trackPageEnd(activity, activity.getClass().getSimpleName());
                    }
                    StatisticsSdk.onActivityStop(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                PrivacyState.getInstance().onActivityStateChanged(activity, ActivityState.STOPPED);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                PrivacyState.getInstance().onActivityStateChanged(activity, ActivityState.DESTROYED);
            }
        });
    }

    /**
     * 在部分OPPO机型上停止FinalizerWatchdogDaemon
     */

    private void fixOppoTimeout() {
        //检测当前手机是哪个型号决定是否关闭watchDog线程
        String currentPhone = Build.MODEL;
        QLog.i(TAG, currentPhone);
        // The model is matched by substring, so OPPO R9s also qualifies; any other model leaves
        // the watchdog untouched.
        if (!TextUtils.isEmpty(currentPhone) && (currentPhone.contains("OPPO R9") || currentPhone.contains("OPPO A57") || currentPhone.contains("OPPO A37"))) {
            // On Android P and later the watchdog is left running and only a warning is logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                QLog.w(TAG, "stopWatchDog, do not support after Android P, just return");
                return;
            }
            try {
                // Reflection reaches the watchdog singleton; clearing its thread field is tried
                // first, and if that throws, its stop method is invoked instead, with every
                // failure only printed.
                Class<?> c = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
                Field field = c.getDeclaredField("INSTANCE");
                field.setAccessible(true);
                Object object = field.get(null);
                try {

                    Class<?> tmpClass = c.getSuperclass();
                    Field watchdogThreadField = tmpClass.getDeclaredField("thread");
                    watchdogThreadField.setAccessible(true);
                    watchdogThreadField.set(object, null);

                } catch (Throwable e3) {
                    e3.printStackTrace();
                    try {
                        Class<?> tmpClass = c.getSuperclass();
                        Method method = tmpClass.getDeclaredMethod("stop");
                        method.setAccessible(true);
                        method.invoke(object);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * 获取赋值给当前AppViewModel的provider对象
     *
     * @return 返回创建的provider对象
     */
    protected ViewModelProvider getAppViewModelProvider() {
        // Passes this application as the ViewModelStoreOwner, so the ViewModels it creates live in
        // mAppViewModelStore for the whole process.
        return new ViewModelProvider( (BaseApplication) getApplicationContext(), getAppFactory(this));
    }

    private ViewModelProvider.Factory getAppFactory(Application application) {
        // The AndroidViewModelFactory is created on first use and reused by every later provider.
        if (mFactory == null) {
            mFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
        }
        return mFactory;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return mAppViewModelStore;
    }

    public  AppExecutors getAppExecutors() {
        return mAppExecutors;
    }
}

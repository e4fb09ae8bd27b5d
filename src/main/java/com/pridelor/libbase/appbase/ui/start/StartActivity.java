/*
 * Launch screen that either goes straight to the main screen or shows a splash ad first, then
 * finishes itself. If the privacy flag in LibBaseConfig is already set, it opens MainActivity at
 * once. Otherwise it waits until the base view model reports loaded or agreement accepted, then
 * tries the splash ad. The ad runs only when SplashAdManager allows it and enough seconds have
 * passed since the last ad. Exits taken while the flag is unset run a privacy update check, which
 * opens MainActivity and, when the returned entity needs it, PrivacyUpdateActivity.
 */
package com.pridelor.libbase.appbase.ui.start;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.lifecycle.Observer;

import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.LibBaseConfig;
import com.pridelor.libbase.R;
import com.pridelor.libbase.adlibrary.AdController;
import com.pridelor.libbase.appbase.AppPreferences;
import com.pridelor.libbase.appbase.ad.SplashAdManager;
import com.pridelor.libbase.appbase.ui.MainActivity;
import com.pridelor.libbase.privacy.PrivacyUpdateController;
import com.pridelor.libbase.privacy.PrivacyUpdateEntity;
import com.pridelor.libbase.privacy.PrivacyUpdateActivity;
import com.pridelor.libbase.qlog.QLog;

import java.util.Set;

/**
 * 启动页Activity
 * 处理隐私同意和广告展示的逻辑
 */
public class StartActivity extends BaseActivity {

    protected static final String TAG = "StartActivity";
    protected LibBaseConfig sharedStore;
    protected Observer<Boolean> readyObserver;
    /**
     * Set only when this activity starts a splash ad, so that onDestroy clears the global
     * SplashAdManager.splashShowing flag only if this instance raised it.
     */
    private boolean splashAdStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so that it applies to the
        // inflated layout; starts from the launcher keep their declared theme.
        if (!isLauncherIntent()) {
            setTheme(R.style.AppThemeFullScreen);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        sharedStore = LibBaseConfig.getInstance();
        routeStart();
    }

    protected boolean isLauncherIntent() {
        final Intent intent = getIntent();
        if (intent != null) {
            final Set<String> categories = intent.getCategories();
            if (categories != null) {
                final String action = intent.getAction();
                final boolean launcherCategory = categories.contains(Intent.CATEGORY_LAUNCHER);
                // Both the LAUNCHER category and the MAIN action must be present; an intent with
                // no categories counts as not coming from the launcher.
                return launcherCategory && Intent.ACTION_MAIN.equals(action);
            }
        }
        return false;
    }

    protected void routeStart() {
        if (sharedStore.isShowPrivacy()) {
            continueStart();
        } else {
            awaitReady();
        }
    }

    protected void awaitReady() {
        // If loading has already finished, the ad is tried at once; otherwise each true value from
        // agreementAccepted triggers showSplashAd.
        if (getBaseViewModel().loaded) {
            showSplashAd();
        } else {
            readyObserver = this::onReady;
            getBaseViewModel().agreementAccepted.observe(this, readyObserver);
        }
    }

    private void onReady(Boolean ready) {
        if (ready) {
            showSplashAd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashAdStarted) {
            SplashAdManager.splashShowing = false;
        }
        if (readyObserver != null) {
            getBaseViewModel().agreementAccepted.removeObserver(readyObserver);
        }
    }

    protected void showSplashAd() {
        if (!SplashAdManager.getInstance().canShowAd()) {
            proceedToMain();
            return;
        }

        // 检查广告展示间隔时间
        long currentTime = System.currentTimeMillis();
        long lastAdTime = LibBaseConfig.getInstance().getAdLastTime();
        // Integer division truncates to whole seconds. For example, a last ad time 45,900 ms ago
        // gives 45, which is below a 60 second limit, so the ad is skipped.
        long intervalSeconds = (currentTime - lastAdTime) / 1000;
        long limitSeconds = AppPreferences.getInstance().getAdLimitSplash();

        if (intervalSeconds < limitSeconds) {
            proceedToMain();
            return;
        }

        // 显示开屏广告
        SplashAdManager.splashShowing = true;
        splashAdStarted = true;
        // The last ad time is stamped when the ad starts and again when it closes, so the next
        // interval counts from the later of the two.
        LibBaseConfig.getInstance().setAdLastTime(System.currentTimeMillis());
        FrameLayout adContainer = findViewById(R.id.container);
        new AdController.Builder()
                .setCount(1)
                .setShowListener(new AdController.AdShowListener() {
                    @Override
                    public void onAdShown() {
                        QLog.log(TAG, "adSkip");
                    }

                    @Override
                    public void adClose() {
                        QLog.log(TAG, "adClose");
                        LibBaseConfig.getInstance().setAdLastTime(System.currentTimeMillis());
                        SplashAdManager.splashShowing = false;
                        // Only the close path also offers the VIP page; a failed show goes through
                        // proceedToMain instead.
                        requestPrivacyAndFinish();
                    }

                    @Override
                    public void onShowFailed(int errCode, String errMsg) {
                        SplashAdManager.splashShowing = false;
                        proceedToMain();
                    }

                    @Override
                    public void onAdLoaded() {
                    }
                })
                .build()
                .showSplashInContainer(adContainer);
    }

    protected void continueStart() {
        proceedToMain();
    }

    private void requestPrivacyAndFinish() {
        PrivacyUpdateController.getInstance().checkUpdate(this, new PrivacyUpdateController.UpdateCallback() {
            @Override
            public void onSuccess(PrivacyUpdateEntity entity) {
                handlePrivacyResult(entity);
                SplashAdManager.getInstance().showVipPageIfNeeded(StartActivity.this);
                finish();
            }

            @Override
            public void onError(Throwable t) {
                handlePrivacyResult(null);
                SplashAdManager.getInstance().showVipPageIfNeeded(StartActivity.this);
                finish();
            }
        });
    }

    public void proceedToMain() {
        if (sharedStore.isShowPrivacy()) {
            openMainActivity();
            finish();
            return;
        }

        // Each callback finishes the activity after handling the result, so the launch screen
        // stays open until the check reports back.
        PrivacyUpdateController.getInstance().checkUpdate(this, new PrivacyUpdateController.UpdateCallback() {
            @Override
            public void onSuccess(PrivacyUpdateEntity entity) {
                handlePrivacyResult(entity);
                finish();
            }

            @Override
            public void onError(Throwable t) {
                handlePrivacyResult(null);
                finish();
            }
        });
    }

    private void handlePrivacyResult(PrivacyUpdateEntity entity) {
        // MainActivity is started before any PrivacyUpdateActivity, so the update page opens above
        // it; a null entity from the error path only opens MainActivity.
        openMainActivity();
        if (entity == null) {
            return;
        }

        if (PrivacyUpdateController.getInstance().needsUpdate(entity)) {
            PrivacyUpdateActivity.start(this, entity);
        }
    }

    public void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * 获取中文页面名称
     */
    @Override
    public String getChinesePageName() {
        return "启动页面";
    }
}

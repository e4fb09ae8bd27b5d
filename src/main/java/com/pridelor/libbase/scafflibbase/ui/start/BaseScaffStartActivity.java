/*
 * Start screen that waits for the SDK-ready signal, may show a VIP splash page, checks for a
 * privacy-policy update, then opens MainActivity and finishes itself. agreementAccepted drives it:
 * a true value leads to requestPrivacyAndFinish. That method shows either the VIP splash, whose
 * close or failure leads to the update check, or the splash ad through awaitReady. Every
 * update-check callback calls handlePrivacyResult, then finishDeferred. A five-second timer
 * started in onCreate reports a crash and a statistics event unless an ad path has cleared
 * startTimeoutPending first.
 */
package com.pridelor.libbase.scafflibbase.ui.start;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;

import com.pridelor.libbase.adlibrary.AdController;
import com.pridelor.libbase.appbase.ad.SplashActivity;
import com.pridelor.libbase.appbase.ad.SplashAdManager;
import com.pridelor.libbase.appbase.ui.MainActivity;
import com.pridelor.libbase.appbase.ui.start.StartActivity;
import com.pridelor.libbase.data.StatisticsSdk;
import com.pridelor.libbase.privacy.PrivacyUpdateActivity;
import com.pridelor.libbase.privacy.PrivacyUpdateController;
import com.pridelor.libbase.privacy.PrivacyUpdateEntity;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.scafflibbase.exception.ScaffException;

/**
 * 闪屏页 自动跳转到首页
 */
public class BaseScaffStartActivity extends StartActivity {

    private static final String TAG6 = MainActivity.class.getSimpleName();

    /**
     * True from onCreate until the VIP splash or splash-ad path starts; the five-second timer
     * reads it.
     */
    private boolean startTimeoutPending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        scheduleStartTimeout();
        //1.如果sdk 初始化成功，判断Privacy 是否已经同意
        getBaseViewModel().agreementAccepted.observe(this, isInitSdk -> {
            if (isInitSdk != null && isInitSdk) {
                QLog.d(TAG6, "isInitSdk");
                //判断Privacy 是否已经同意
                requestPrivacyAndFinish();
                // Resetting the value to false means that the value replayed to any later observer
                // does not restart the flow.
                getBaseViewModel().agreementAccepted.postValue(false);
            }
        });
    }

    @Override
    protected void routeStart() {
        // continueStart shows the policy dialog while consent is pending, unless BaseActivity
        // already shows it for a main page (a second show of the same dialog throws).
        if (sharedStore.isShowPrivacy() && !isMainPage()) {
            continueStart();
        }
    }

    @Override
    protected boolean isMainPage() {
        return true;
    }

    /**
     * If the SDK is already initialised the ad shows at once; otherwise it waits for
     * agreementAccepted, which the app posts true once the SDK is initialised, to become true.
     */
    @Override
    protected void awaitReady() {
        if (getBaseViewModel().loaded) {
            showSplashAd();
        } else {
            readyObserver = ready -> onReady(ready);
            getBaseViewModel().agreementAccepted.observe(this, readyObserver);
        }
    }

    private void onReady(Boolean ready) {
        // Only a true value shows the ad, so the false that onCreate posts after handling is
        // ignored.
        if (ready) {
            showSplashAd();
        }
    }

    private void scheduleStartTimeout() {
        startTimeoutPending = true;
        // The no-argument Handler binds to the calling thread's looper, here the main thread, so
        // the check runs there after 5000 ms. When it fires, the flag tells whether neither ad
        // path has started yet.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (startTimeoutPending) {
                    CrashReporter.report(new ScaffException("BaseScaffStartActivity5秒未关闭"));
                    StatisticsSdk.onEvent(BaseScaffStartActivity.this, "BaseScaffStartActivity5秒未关闭");
                }
            }
        }, 5000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void continueStart() {
        showPolicyDialog();
    }

    @Override
    protected void showSplashAd() {
        super.showSplashAd();
        cancelStartTimeout();
    }

    private void cancelStartTimeout() {
        startTimeoutPending = false;
    }

    protected void requestPrivacyAndFinish() {
        // Nothing happens before the SDK reports loaded. Once it is loaded, a first privacy
        // agreement takes the VIP splash route. Other launches go to awaitReady, which shows the
        // splash ad at once because loaded is already true.
        if (getBaseViewModel().loaded) {
            if (isFirstAgreePrivacy()) {
                cancelStartTimeout();
                boolean adShown = SplashAdManager.getInstance().showVipSplashActivity(this, 0, false, SplashActivity.class, new AdController.AdShowListener() {
                    @Override
                    public void adClose() {
                        checkPrivacyThenAd();
                    }

                    @Override
                    public void onShowFailed(int i, String str) {
                        proceedToMain();
                    }

                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdShown() {
                    }
                });
                // When showVipSplashActivity returns false, the flow goes straight to the update
                // check and the main page.
                if (!adShown) {
                    proceedToMain();
                }
            } else {
                awaitReady();
            }
        }
    }

    @Override
    public void proceedToMain() {
        // The main page opens whether the update check succeeds or fails; an error passes null, so
        // no privacy-update screen follows.
        PrivacyUpdateController.getInstance().checkUpdate(this, new PrivacyUpdateController.UpdateCallback() {
            @Override
            public void onSuccess(PrivacyUpdateEntity entity) {
                handlePrivacyResult(entity);
                finishDeferred();
            }

            @Override
            public void onError(Throwable t) {
                QLog.d(TAG6, "startup goMain");
                handlePrivacyResult(null);
                finishDeferred();
            }
        });
    }

    private void checkPrivacyThenAd() {
        PrivacyUpdateController.getInstance().checkUpdate(this, new PrivacyUpdateController.UpdateCallback() {
            @Override
            public void onSuccess(PrivacyUpdateEntity entity) {
                handlePrivacyResult(entity);
                // This path differs from proceedToMain only in asking SplashAdManager to show the
                // VIP page after the main page is started.
                SplashAdManager.getInstance().showVipPageIfNeeded(BaseScaffStartActivity.this);
                finishDeferred();
            }

            @Override
            public void onError(Throwable t) {
                handlePrivacyResult(null);
                SplashAdManager.getInstance().showVipPageIfNeeded(BaseScaffStartActivity.this);
                finishDeferred();
            }
        });
    }

    private void handlePrivacyResult(PrivacyUpdateEntity entity) {
        // MainActivity starts first, so a needed PrivacyUpdateActivity, started right after it,
        // opens above it.
        openMainActivity();
        if (entity != null && allowPrivacyUpdate()
                && PrivacyUpdateController.getInstance().needsUpdate(entity)) {
            PrivacyUpdateActivity.start(this, entity);
        }
    }

    @Override
    public void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
    }

    protected void finishDeferred() {
        // finish is posted to the looper so it runs after the current callback returns, once the
        // activities above have been started.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    /**
     * Returns true here; a subclass can override it to return false and skip the privacy-update
     * screen.
     */
    public boolean allowPrivacyUpdate() {
        return true;
    }
}

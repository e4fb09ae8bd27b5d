package com.pridelor.libbase.appbase.ad;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.LibBaseConfig;
import com.pridelor.libbase.R;
import com.pridelor.libbase.adlibrary.AdController;

/**
 * Shows one splash ad over the current screen and closes when the ad closes or fails.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Taken first so the listener is used once only. It is null when this screen was opened
        // without showVipSplashActivity.
        AdController.AdShowListener listener = SplashAdManager.getInstance().takeListener();
        // Blocks canShowAd for as long as this screen is up.
        SplashAdManager.splashShowing = true;
        // Set on open and again on close, so the splash interval counts from the later of the two.
        LibBaseConfig.getInstance().setAdLastTime(System.currentTimeMillis());
        FrameLayout container = findViewById(R.id.container);
        new AdController.Builder()
                .setCount(getIntent().getIntExtra(SplashAdManager.EXTRA_COUNT, 1))
                .setShowListener(new AdController.AdShowListener() {
                    @Override
                    public void onAdShown() {
                        if (listener != null) {
                            listener.onAdShown();
                        }
                    }

                    @Override
                    public void adClose() {
                        LibBaseConfig.getInstance().setAdLastTime(System.currentTimeMillis());
                        // The flag is cleared before the listener runs, so the listener may open
                        // another splash straight away.
                        SplashAdManager.splashShowing = false;
                        finish();
                        if (listener != null) {
                            listener.adClose();
                        }
                    }

                    @Override
                    public void onShowFailed(int errCode, String errMsg) {
                        // The last ad time is not updated on failure, so a failed splash does not
                        // restart the interval.
                        SplashAdManager.splashShowing = false;
                        finish();
                        if (listener != null) {
                            listener.onShowFailed(errCode, errMsg);
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                    }
                })
                .build()
                .showSplashInContainer(container);
    }

    @Override
    protected void onDestroy() {
        // Also cleared here to cover exits where neither adClose nor onShowFailed ran, such as
        // back press.
        SplashAdManager.splashShowing = false;
        super.onDestroy();
    }

    @Override
    public String getChinesePageName() {
        return "开屏广告页面";
    }
}

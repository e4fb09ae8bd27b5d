// Stand-in for the AppLovin SDK (applovin-sdk, not served): the banner view fills on loadNextAd,
// is a blank view, and reports its display; called members only.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinAdView extends FrameLayout {
    private final AppLovinAdSize size;
    private AppLovinAdLoadListener loadListener;
    private AppLovinAdDisplayListener displayListener;

    public AppLovinAdView(AppLovinSdk sdk, AppLovinAdSize size, String zoneId, Context context) {
        super(context);
        this.size = size;
    }

    public void setAdLoadListener(AppLovinAdLoadListener l) {
        loadListener = l;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener l) {
        displayListener = l;
    }

    /**
     * Click and event listeners are dropped, so no click or fullscreen events ever fire here.
     */
    public void setAdClickListener(AppLovinAdClickListener l) {
    }

    public void setAdViewEventListener(AppLovinAdViewEventListener l) {
    }

    /** Fills with a blank ad of the view's size, and displays it. */
    public void loadNextAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            AppLovinAd ad = () -> size;
            if (loadListener != null) {
                loadListener.adReceived(ad);
            }
            if (displayListener != null) {
                displayListener.adDisplayed(ad);
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        loadListener = null;
        displayListener = null;
    }
}

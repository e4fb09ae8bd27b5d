/*
 * Shared request and show logic for interstitial ads. request refuses duplicate, redundant or
 * excessive loads before the subclass starts one. shouldShowAds decides whether a ready ad may be
 * shown, enforcing a minimum gap since the last interstitial. onAdsShow records that time in
 * preferences under one key shared by every instance, so the gap spans all placements and
 * platforms.
 */
package com.minovex.library.ads.bean;

import android.content.Context;
import android.os.Build;

import com.log.util.Logger;
import com.minovex.library.util.PrefUtils;
import com.minovex.library.ads.AdsManager;
import com.minovex.library.ads.config.AdsConfig;

import java.util.Calendar;

public abstract class AbsInterAd extends AbsAd {
    protected static final String TAG = "ads";
    private String KEY_LAST_INTERSTITIAL_AD_SHOWING = "last_interstitial_ad_showing";
    //getAd times
    private int mGetAdTimes;

    protected boolean mShowWhenReady = false;
    protected boolean mInited = false;

    /**
     * Checks whether the ad is ready and the minimum interval since the last interstitial has passed.
     */
    protected boolean shouldShowAds() {
        Logger.verbose(TAG, "try to show " + adUnitPlatform + " interstitial ads " + placementKey);
        if (!this.isReady()) {
            Logger.verbose(TAG, "interstitial ads NOT ready, or is clicked in this browser life cycle, skip to show " + placementKey);
            return false;
        }

        Logger.verbose(TAG, "listener:" + mAdListener);
        if (mAdListener != null && !mAdListener.canShowAd(this)) {
            Logger.verbose(TAG, "ad blocked, not showing: " + adUnitPlatform + "interstitial ads " + placementKey);
            return false;
        }

        // A placement listed in AdsManager.getSupportedAdPlatforms skips the time gap check.
        if (AdsManager.getSupportedAdPlatforms() != null) {
            for (String supported : AdsManager.getSupportedAdPlatforms()) {
                if (supported.equals(placementKey)) {
                    return true;
                }
            }
        }
        // A missing preference gives time 0, so the first interstitial always passes. Example:
        // with a 30000 ms gap and the last show 20000 ms ago, now minus 30000 lies 10000 ms before
        // that show, so it is refused.
        long lastShowAdTime = PrefUtils.getLong(KEY_LAST_INTERSTITIAL_AD_SHOWING, 0L);
        Calendar calendarLastShowAd = Calendar.getInstance();
        calendarLastShowAd.setTimeInMillis(lastShowAdTime);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        now.add(Calendar.MILLISECOND, - AdsConfig.getInstance().interAdShowDuration);
        if (now.after(calendarLastShowAd)) {
            Logger.verbose(TAG, "interstitial ads is ready, show it " + placementKey);
            return true;
        } else {
            Logger.verbose(TAG,
                    "should not show ads ,interAdShowDuration is " + AdsConfig.getInstance().interAdShowDuration / 1000,
                    " s, last show time  is" + calendarLastShowAd.getTime());
            return false;
        }
    }


    public void request(Context context) {
        Logger.verbose(TAG, "request " + adUnitPlatform + " interstitial ads, count=" + mGetAdTimes + " for placementKey:" + placementKey);

        if (this.isRequesting()) {
            Logger.info(TAG, adUnitPlatform + " inter ads is requesting, skip requesting. placementKey = " + placementKey);
            return;
        }

        if (isReady()) {
            Logger.info(TAG, adUnitPlatform + " inter ads is ready, skip requesting.");
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            Logger.info(TAG, "play service does't support request insterstitial ads on android 2.1/2.2");
            return;
        }

        // doRequestAd raises the count, so requests proceed at counts 0 to 10, eleven in total;
        // the counter is private and never reset in this class, not even by destroy.
        if (mGetAdTimes > 10) {
            Logger.verbose(TAG, "retry 10 times for " + adUnitPlatform + " interstitial, skip load");
            return;
        }
        initPlatformInterAdIfNeed(context);
        doRequestAd();
    }

    /**
     * An override has to call this to keep the retry count and requesting flag correct.
     */
    protected void doRequestAd() {
        Logger.verbose(TAG, "doRequestAd platform:" + adUnitPlatform + " placementKey:" + placementKey);
        mGetAdTimes++;
        this.mRequesting = true;
    }

    protected void onAdsShow() {
        PrefUtils.putLong(KEY_LAST_INTERSTITIAL_AD_SHOWING, System.currentTimeMillis());
        Logger.debug(TAG, "inter ad inter show" + getAdLog());
        if (mAdListener != null) {
            mAdListener.onAdShown(this);
        }
        AdsManager.logAdError(this, "show");
        AdsManager.notifyAdEvent(this);
    }


    public void requestAndShow(Context context) {
        if (this.isReady()) {
            this.show();
        } else {
            // mShowWhenReady asks the subclass to show once loaded.
            if (!isRequesting()) {
                // The flag is set even when request returns early, and stays unset when a request
                // is already in flight.
                request(context);
                mShowWhenReady = true;
            }
        }
    }

    protected abstract void initPlatformInterAdIfNeed(Context context);

    public abstract boolean show();

    @Override
    public void destroy() {
        super.destroy();
        // Clears the pending show and init state but keeps the retry count.
        mShowWhenReady = false;
        mInited = false;
    }
}

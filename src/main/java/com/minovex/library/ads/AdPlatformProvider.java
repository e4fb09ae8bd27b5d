/*
 * Configures the ad library through overridable hooks: a host app subclasses it, supplies the
 * abstract placement lists, isRelease and buildAd, and overrides any default it needs. Nearly
 * every other method returns a fixed default (false, null, an empty array or a constant path). So
 * caching, preloading, auto refresh and the show triggers stay off unless a subclass turns them
 * on. createAd is final and turns a unit config's platform and type strings into an empty concrete
 * ad object, or null for any pairing it does not know.
 */
package com.minovex.library.ads;

import android.text.TextUtils;

import okhttp3.Request;

import com.minovex.library.ads.bean.AbsAd;
import com.minovex.library.ads.bean.admob.AdmobBanner;
import com.minovex.library.ads.bean.admob.AdmobInter;
import com.minovex.library.ads.bean.admob.AdmobNative;
import com.minovex.library.ads.bean.admob.AdmobRewarded;
import com.minovex.library.ads.bean.facebook.FbBanner;
import com.minovex.library.ads.bean.facebook.FbInter;
import com.minovex.library.ads.bean.facebook.FbNativeInter;
import com.minovex.library.ads.bean.facebook.FbRewarded;
import com.minovex.library.ads.config.JAdUnitConfig;
import com.minovex.library.ads.listener.AdErrorListener;
import com.minovex.library.ads.listener.AdLoadListener;
import com.minovex.library.ads.listener.AdTrackListener;

/**
 * Provider for ad platform
 * <p>
 * control which platform can be supported in the ad system
 */
public abstract class AdPlatformProvider {
    /**
     * Get the splash placement key.
     *
     * @return splash placement key
     */
    public abstract String getSplashPlacement();

    /**
     * get the placements that still show ads with a subscription.
     */
    public abstract String[] getSubscribedPlacements();

    /**
     * get the placements that devices in the test-no-ad group still get.
     */
    public abstract String[] getTestNoAdPlacements();

    /**
     * Returns a new empty array on each call, so by default no device is registered as a test
     * device.
     */
    public String[] getTestDeviceIds() {
        return new String[]{};
    }

    /**
     * Reads the JVM system property server.ads and falls back to the built-in host when it is
     * unset; getTestBaseUrl does the same with server.ads_test.
     */
    public String getBaseUrl() {
        return System.getProperty("server.ads", "http://matrix.example/");
    }

    public String getTestBaseUrl() {
        return System.getProperty("server.ads_test", "http://testmatrix.example/");
    }

    /**
     * get the filename of the configFile
     *
     * @return configFile name
     */
    public String getConfigFileName() {
        return "config.json";
    }

    /**
     * get the path of the configFile
     *
     * @return configFile path
     */
    public String getConfigPath() {
        return "config/config.json";
    }

    public boolean isCacheEnabled() {
        return false;
    }

    public boolean isAutoRefresh() {
        return false;
    }

    public boolean isMultiInstance() {
        return false;
    }


    public AdTrackListener getAdTrackListener() {
        return null;
    }

    public AdErrorListener getErrorListener() {
        return null;
    }

    public AdLoadListener getLoadListener() {
        return null;
    }

    /**
     * The value is in milliseconds: 600000 = 10 × 60 × 1000.
     */
    public long getConfigRefreshInterval() {
        return 600000;//10 mins
    }

    public boolean isAdKeyEnabled() {
        return false;
    }

    public boolean isPreloadEnabled() {
        return false;
    }

    public String getAdKeyOverride() {
        return null;
    }

    public String getAdKeySecondary() {
        if (isRelease()) {
            return null;
        }
        return null;
    }

    public boolean isDebugLogEnabled() {
        return false;
    }

    public String[] getWhitelistKeys() {
        return new String[0];
    }

    public String[] getBlacklistKeys() {
        return new String[0];
    }

    public abstract boolean isRelease();

    public boolean shouldSkipConfig() {
        return false;
    }

    public boolean shouldCacheAds() {
        return true;
    }

    public boolean isTestMode() {
        if (isRelease()) {
            return false;
        }
        return false;
    }

    public String getCustomConfigUrl() {
        if (isRelease()) {
            return null;
        }
        return null;
    }

    public boolean isAdSwitchOn() {
        return false;
    }

    public boolean isHideAdsAllowed() {
        return false;
    }

    /**
     * Hook for adjusting the OkHttp Request.Builder before a request is built; the default leaves
     * the builder unchanged.
     */
    public void configureHttp(Request.Builder builder) {
    }

    /** Placements that are not shown again by themselves after a click. */
    public String[] getNoAutoShowPlacements() { return new String[0]; }

    public boolean isAdEnabled() { return false; }

    public String getAppId() { return null; }

    public String getAppKey() { return null; }

    public String getDeviceId() { return null; }

    public String getAppAlias() { return null; }

    public boolean isPlanOneEnabled() { return false; }

    public boolean isPlanTwoEnabled() { return false; }

    /** True for a user whose subscription removes the ads. */
    public boolean hasSubscription() { return false; }

    public boolean isLoadConfigImmediately() { return false; }

    public boolean isShowOnLaunch() { return false; }

    public boolean isShowOnResume() { return false; }

    public boolean isShowOnBack() { return false; }

    public boolean isShowOnFinish() { return false; }

    /**
     * Needs a non-null config, since a null one throws NullPointerException at the first field
     * access. The returned ad has none of its fields filled from the config here, so unit id,
     * placement, type, platform and priority are still unset on it.
     */
    public final AbsAd createAd(final JAdUnitConfig adUnitConfig) {

        // check config
        if (TextUtils.isEmpty(adUnitConfig.adUnitPlatform) ||
                TextUtils.isEmpty(adUnitConfig.adUnitType)) {
            return null;
        }

        // check supported platform
        AbsAd ad;
        // Platform names match exactly and case-sensitively; anything other than admob or fb
        // yields null.
        if (adUnitConfig.adUnitPlatform.equals("admob")) {
            // rect, banner and smallBanner share one banner class, and the three native sizes
            // share one native class; native_inter is not accepted here, so admob plus
            // native_inter returns null.
            switch (adUnitConfig.adUnitType) {
                case "rect":
                case "banner":
                case "smallBanner":
                    ad = new AdmobBanner();
                    break;
                case "interstitial":
                    ad = new AdmobInter();
                    break;
                case "native":
                case "nativeMedium":
                case "nativeLarge":
                    ad = new AdmobNative();
                    break;
                case "rewarded":
                    ad = new AdmobRewarded();
                    break;
                default:
                    ad = null;
                    break;
            }
        } else if (adUnitConfig.adUnitPlatform.equals("fb")) {
            // Facebook supports a different set: native_inter maps to its own class while plain
            // native is absent, so fb plus native returns null. A String switch compares with
            // equals, so type names are case-sensitive too.
            switch (adUnitConfig.adUnitType) {
                case "interstitial":
                    ad = new FbInter();
                    break;
                case "banner":
                case "rect":
                case "smallBanner":
                    ad = new FbBanner();
                    break;
                case "native_inter":
                    ad = new FbNativeInter();
                    break;
                case "rewarded":
                    ad = new FbRewarded();
                    break;
                default:
                    ad = null;
                    break;
            }
        } else {
            ad = null;
        }

        return ad;
    }

    public abstract AbsAd buildAd(final JAdUnitConfig adUnitConfig);
}

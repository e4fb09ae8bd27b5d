/*
 * Supplies the ad library with this app's fixed settings and builds ad objects from unit configs.
 * buildAd rejects configs that lack a platform or type, prefers whatever the superclass createAd
 * returns, and otherwise maps exactly three platform and type pairs to native or promotion ads.
 * Every other pair gives null. The remaining overrides return constants or, for debug logging, the
 * purchase manager's VIP status.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ads;

import android.text.TextUtils;

import com.minovex.library.ads.AdPlatformProvider;
import com.minovex.library.ads.bean.AbsAd;
import com.minovex.library.ads.config.JAdUnitConfig;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ads.admob.AdmobNativeAd;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ads.facebook.FacebookNativeAd;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ads.promote.MinovexPromoteAd;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.purchase.PurchaseManager;

public class AppAdPlatformProvider extends AdPlatformProvider {
    @Override
    public String[] getSubscribedPlacements() {
        return AdPlacements.appPlacements;
    }

    @Override
    public String[] getTestNoAdPlacements() {
        return AdPlacements.testPlacements;
    }

    @Override
    public boolean isDebugLogEnabled() {
        return PurchaseManager.getInstance().isVip();
    }

    @Override
    public AbsAd buildAd(JAdUnitConfig config) {
        // TextUtils.isEmpty covers null too, so the String switches below never receive null.
        if (TextUtils.isEmpty(config.adUnitPlatform) || TextUtils.isEmpty(config.adUnitType)) {
            return null;
        }
        // An ad built by the superclass takes priority over the app-specific mapping.
        AbsAd absAd = this.createAd(config);
        if (absAd != null) {
            return absAd;
        }
        // Each platform accepts only one type; a known platform paired with any other type falls
        // to that platform's default and returns null.
        switch (config.adUnitPlatform) {
            case "minovex": {
                switch (config.adUnitType) {
                    case "song_list_promoter":
                        return new MinovexPromoteAd();
                    default:
                        return null;
                }
            }
            case "fb": {
                switch (config.adUnitType) {
                    case "song_list_native":
                        return new FacebookNativeAd();
                    default:
                        return null;
                }
            }
            case "admob": {
                switch (config.adUnitType) {
                    case "song_list_native":
                        return new AdmobNativeAd();
                    default:
                        return null;
                }
            }
            default:
                return null;
        }
    }

    @Override
    public String getSplashPlacement() {
        return "splash";
    }

    @Override
    public String getConfigPath() {
        return "adsconfig/config.json";
    }

    @Override
    public String getAdKeyOverride() {
        return "YOUR_AD_KEY";
    }

    @Override
    public boolean isAdKeyEnabled() {
        return false;
    }

    @Override
    public boolean isRelease() {
        return true;
    }
}

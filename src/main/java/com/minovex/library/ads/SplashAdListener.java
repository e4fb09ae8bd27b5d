/*
 * Listener for splash ads that forwards load, close, show, impression and load-duration callbacks
 * to an optional inner listener. It drops load failures, only logs clicks, and lets ads show when
 * no inner listener is set.
 */
package com.minovex.library.ads;

import com.minovex.library.ads.bean.AbsAd;
import com.minovex.library.ads.listener.AdListener2;
import com.log.util.Logger;

final class SplashAdListener implements AdListener2 {
    /**
     * May be null, in which case every forward is skipped.
     */
    AdListener2 listener;

    @Override
    public void onAdLoaded(AbsAd abs_ad) {
        if (listener != null) {
            listener.onAdLoaded(abs_ad);
        }
    }

    @Override
    public void onAdClosed(AbsAd abs_ad) {
        if (listener != null) {
            listener.onAdClosed(abs_ad);
        }
    }

    /**
     * Failures are not forwarded, so the inner listener never sees a splash load failure.
     */
    @Override
    public void onAdLoadFailed(AbsAd abs_ad) {
    }

    @Override
    public void onAdShown(AbsAd abs_ad) {
        if (listener != null) {
            listener.onAdShown(abs_ad);
        }
    }

    @Override
    public void onAdImpression(AbsAd abs_ad) {
        if (listener != null) {
            listener.onAdImpression(abs_ad);
        }
    }

    @Override
    public boolean shouldShowAd(AbsAd abs_ad) {
        if (listener != null) {
            return listener.shouldShowAd(abs_ad);
        }
        return true;
    }

    @Override
    public void onAdClicked(AbsAd abs_ad) {
        Logger.debug("splash inter ads should do nothing after click ads, it will auto reload");
    }

    @Override
    public void onAdLoadDuration(AbsAd abs_ad, long l) {
        if (listener != null && abs_ad != null) {
            listener.onAdLoadDuration(abs_ad, l);
        }
    }

}

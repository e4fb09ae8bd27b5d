package com.minovex.library.ads.listener;

import com.minovex.library.ads.bean.AbsAd;

/**
 * Notified when an ad finishes or fails loading.
 */
public interface AdLoadListener {
    void onAdLoaded(AbsAd ad);

    void onAdFailed(AbsAd ad);
}

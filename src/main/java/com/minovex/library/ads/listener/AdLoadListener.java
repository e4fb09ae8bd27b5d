package com.minovex.library.ads.listener;

import com.minovex.library.ads.bean.AbsAd;

/**
 * Notified when an ad is shown, or fails.
 */
public interface AdLoadListener {
    void onAdShow(AbsAd ad);

    void onAdFailed(AbsAd ad);
}

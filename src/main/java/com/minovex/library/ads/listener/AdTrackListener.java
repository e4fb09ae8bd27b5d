/*
 * Receives ad request events, generic key and value log events, and ad events.
 */
package com.minovex.library.ads.listener;

import com.minovex.library.ads.bean.AbsAd;

public interface AdTrackListener {
    void onAdRequestEvent(AbsAd ad, String event);

    void onLogEvent(String event, String key, String value);

    void onAdEvent(AbsAd ad, String event);
}

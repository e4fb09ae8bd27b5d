/*
 * Lets a view end its button shine effect; AbsBannerAd.stopBtnShine invokes it.
 */
package com.minovex.library.ads;

public interface AdShineCallback {
    void stopShine();
}

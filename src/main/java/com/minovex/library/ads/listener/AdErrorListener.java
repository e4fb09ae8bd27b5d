/*
 * Callback that receives a Throwable through onError.
 */
package com.minovex.library.ads.listener;

public interface AdErrorListener {
    void onError(Throwable e);
}

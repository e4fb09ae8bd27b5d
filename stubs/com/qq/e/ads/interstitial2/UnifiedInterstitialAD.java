// Stand-in for the Tencent GDT ad SDK (com.qq.e; an ad service, not rebuilt).
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.managers.GDTAdSdk;

/** Loading fills; showing reports opened, exposed, video complete and closed. */
public class UnifiedInterstitialAD {
    private UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private boolean loaded;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void loadFullScreenAD() {
        GDTAdSdk.MAIN.post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onADReceive();
                listener.onVideoCached();
                listener.onRenderSuccess();
            }
        });
    }

    public boolean isValid() {
        return loaded;
    }

    /**
     * Runs the whole show in one post and closes at once; GDT waits for the user.
     */
    public void showFullScreenAD(Activity activity) {
        GDTAdSdk.MAIN.post(() -> {
            if (listener == null) {
                return;
            }
            listener.onADOpened();
            listener.onADExposure();
            if (mediaListener != null) {
                mediaListener.onVideoStart();
                mediaListener.onVideoComplete();
            }
            listener.onADClosed();
        });
    }

    public void close() {
    }

    public void destroy() {
        listener = null;
        mediaListener = null;
    }
}

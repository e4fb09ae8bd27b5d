// Stand-in for the Tencent GDT ad SDK (com.qq.e; an ad service, not rebuilt).
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTAdSdk;

/** A blank banner view: loading fills and reports it shown. */
public class UnifiedBannerView extends FrameLayout {
    private UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void setRefresh(int seconds) {
    }

    /**
     * Always fills here, where GDT can answer onNoAD instead.
     */
    public void loadAD() {
        GDTAdSdk.MAIN.post(() -> {
            if (listener != null) {
                listener.onADReceive();
                listener.onADExposure();
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}

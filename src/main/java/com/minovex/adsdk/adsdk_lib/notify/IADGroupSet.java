package com.minovex.adsdk.adsdk_lib.notify;

import android.app.Activity;

/** One ad placement of the config: its groups of ad tasks, requested one group after another. */
public interface IADGroupSet {
    void StartRequest();

    /**
     * IsRequestFinish and IsCanShowAD are asked separately.
     */
    boolean IsRequestFinish();

    boolean IsCanShowAD();

    void ShowAD(Activity activity);

    void CloseAD();

    void SetNotify(IADGroupSetNotify notify);

    /**
     * Controls whether consuming an ad starts a new request.
     */
    void SetAutoRequestWhenConsume(boolean autoRequest);
}

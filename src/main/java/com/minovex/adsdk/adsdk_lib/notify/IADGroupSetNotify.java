package com.minovex.adsdk.adsdk_lib.notify;

/** What a placement tells the app; the string is the placement's id. */
public interface IADGroupSetNotify {
    void OnAdLoad(String id);

    void OnAdGroupLoad(String id);

    /**
     * This is the only callback that carries no placement id.
     */
    void OnAdLoadFailed();

    void OnAdShow(String id);

    void OnAdClicked(String id);

    void OnAdClosed(String id);

    void OnAdLeavingApplication(String id);

    void OnAdTryRefresh();
}

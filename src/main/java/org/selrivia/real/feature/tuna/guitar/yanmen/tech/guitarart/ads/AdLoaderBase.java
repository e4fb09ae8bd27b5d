/*
 * Base ad loader that turns SDK group notifications into tracker events and optional caller
 * callbacks for one ad group name. Each notification first calls track, which does nothing until
 * getTracker has created the tracker, and then calls the matching callback if one is set.
 * Subclasses must call setAdType before getTracker, because the tracker copies the ad type only
 * once, when it is created.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ads;

import android.app.Activity;

import com.minovex.adsdk.adsdk_lib.notify.IADGroupSetNotify;

public class AdLoaderBase implements IADGroupSetNotify {
    public String groupName = "";
    private int adType = 0;

    protected AdEventTracker tracker = null;

    protected AdLoaderBase(String group) {
        this.groupName = group;
    }

    protected void setAdType(int adType) {
        this.adType = adType;
    }

    public Callback<String> clickCallback = null;
    public Callback<String> closeCallback = null;
    public Callback<String> leaveAppCallback = null;
    public Callback<String> loadCallback = null;
    public Callback<String> groupLoadCallback = null;
    public Callback<Object> loadFailedCallback = null;
    public Callback<String> showCallback = null;
    public Callback<Object> tryRefreshCallback = null;

    public void showAd(Activity act) {
        AdManager.showAd(act, this.groupName);
    }

    /**
     * Creates the tracker lazily; the category and ad type given on the first call stay fixed for
     * this loader's lifetime.
     */
    public AdEventTracker getTracker(String category) {
        if (this.tracker == null)
            this.tracker = new AdEventTracker(this.groupName, this.adType,category);
        return this.tracker;
    }

    public void track(AdEventType type, String data) {
        if (this.tracker != null)
            this.tracker.sendEvents(type, data);
    }

    public void OnAdClicked(String arg0) {
        track(AdEventType.OnAdClicked, arg0);
        if (this.clickCallback != null)
            this.clickCallback.onResult(arg0);
    }

    public void OnAdClosed(String arg0) {
        track(AdEventType.OnAdClosed, arg0);
        if (this.closeCallback != null)
            this.closeCallback.onResult(arg0);
    }

    public void OnAdLeavingApplication(String arg0) {
        track(AdEventType.OnAdLeavingApplication, arg0);
        if (this.leaveAppCallback != null)
            this.leaveAppCallback.onResult(arg0);
    }

    public void OnAdLoad(String arg0) {
        track(AdEventType.OnAdLoad, arg0);
        if (this.loadCallback != null)
            this.loadCallback.onResult(arg0);
    }

    public void OnAdGroupLoad(String arg0) {
        track(AdEventType.OnAdGroupLoad, arg0);
        if (this.groupLoadCallback != null)
            this.groupLoadCallback.onResult(arg0);
    }

    /**
     * The tracker receives empty data, so any "%s" becomes empty, while the callback receives
     * null.
     */
    public void OnAdLoadFailed() {
        track(AdEventType.OnAdLoadFailed, "");
        if (this.loadFailedCallback != null)
            this.loadFailedCallback.onResult(null);
    }

    public void OnAdShow(String arg0) {
        track(AdEventType.OnAdShow, arg0);
        if (this.showCallback != null)
            this.showCallback.onResult(arg0);
    }

    /**
     * Only tracks the refresh; no callback is called here.
     */
    public void OnAdTryRefresh() {
        track(AdEventType.OnAdTryRefresh, "");
    }

    public boolean canShowAd() {
        return AdManager.canShowAd(this.groupName);
    }

    public interface Callback<T>{
        public void onResult(T arg);
    }

    public interface BiCallback<T1, T2> {
        public void onResult(T1 arg1, T2 arg2);
    }
}

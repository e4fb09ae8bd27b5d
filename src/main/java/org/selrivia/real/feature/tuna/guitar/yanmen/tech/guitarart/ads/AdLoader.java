/*
 * Ad loader for ad type 2 that asks the shared ad group, found by group name, whether an ad can
 * show, and registers the standard show-funnel events on its tracker. Group lookups go through
 * AdManager on every call, and when no group exists each method quietly does nothing or reports
 * false.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ads;

import com.minovex.adsdk.adsdk_lib.notify.IADGroupSet;

public class AdLoader extends AdLoaderBase {
    public AdLoader(String placement) {
        super(placement);
        this.setAdType(2);
    }

    public void setAutoRequest(boolean autoRequest) {
        IADGroupSet group = AdManager.getGroupSet(this.groupName);
        if (group == null)
            return;
        group.SetAutoRequestWhenConsume(autoRequest);
    }

    public boolean isReady(boolean autoRequest) {
        IADGroupSet group = AdManager.getGroupSet(this.groupName);
        if (group == null)
            return false;
        boolean result = group.IsCanShowAD();
        // A new request starts only when nothing is showable, the caller asked for it, and the
        // previous request has finished, so it never stacks a request on one still running.
        if (!result && autoRequest && group.IsRequestFinish()) {
            group.StartRequest();
        }
        return result;
    }

    /**
     * getTracker reuses an existing tracker, so a second call appends duplicate entries and keeps
     * the first call's category.
     */
    public AdEventTracker createShowTracker(String category, String label) {
        AdEventTracker tracker = this.getTracker(category)
                .addEvent(AdEventType.Start, "a1_try_to_show", label)
                .addEvent(AdEventType.OnAdShow, "a2_show", label)
                .addEvent(AdEventType.OnAdClicked, "a3_click", label)
                .addEvent(AdEventType.OnAdClosed, "a4_close", label);
        return tracker;
    }
}

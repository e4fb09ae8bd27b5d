package com.pridelor.libbase.adlibrary.report;

import com.pridelor.libbase.adlibrary.AdStarter;

/**
 * Reports the steps of one ad in one slot: request start, success, click and close.
 */
public class AdReport {
    /**
     * All four events of this ad go through this one AdStarter, built from the slot, network and
     * type.
     */
    private final AdStarter starter;

    public AdReport(String adSlotId, String advertiser, String adType) {
        starter = new AdStarter(adSlotId, advertiser, adType);
    }

    public void onStart() {
        // Event names are the fixed strings start, success, click and close.
        starter.reportEvent("start");
    }

    public void onSuccess() {
        starter.reportEvent("success");
    }

    public void onClick() {
        starter.reportEvent("click");
    }

    public void onClose() {
        starter.reportEvent("close");
    }
}

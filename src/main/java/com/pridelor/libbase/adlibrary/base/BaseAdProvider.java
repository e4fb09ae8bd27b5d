package com.pridelor.libbase.adlibrary.base;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.pridelor.libbase.adlibrary.AdCallbacks;
import com.pridelor.libbase.adlibrary.AdIdRepository;
import com.pridelor.libbase.adlibrary.AdStarter;
import com.pridelor.libbase.adlibrary.InstallTimeStore;
import com.pridelor.libbase.adlibrary.data.AdConfigData;
import com.pridelor.libbase.adlibrary.data.AdvTypeListEntity;
import com.pridelor.libbase.adlibrary.report.AdReport;
import com.pridelor.libbase.adlibrary.util.ToastUtils;

import qcom.common.AdLog.AdLogger;

/**
 * Parent of the ad providers: the ad id for the current network, one fallback to the other
 * network, the listeners and the reports. The providers call reportClick() when an ad is
 * clicked and reportClose() when it is closed or skipped.
 */
public abstract class BaseAdProvider {
    public static final String TENCENT = "tencent_you_liang_hui";
    public static final String BYTE_DANCE = "byte_dance";
    /**
     * With MAX_RETRY at 1, canRetryLoad is true only while loadCount is 0. loadCount is private
     * and only ever goes up, so a provider retries on another network at most once in its life.
     */
    private static final int MAX_RETRY = 1;

    /**
     * Not final because useTencentAd and useByteDanceAd switch it. Every report made after a
     * switch carries the new network.
     */
    protected String advertiser;
    protected final String adSlotId;
    protected final AdConfigData.AdType adType;
    protected final boolean isHoliday;
    private AdCallbacks.AdLoadListener loadListener;
    private AdCallbacks.AdShowListener showListener;
    private int loadCount;

    public BaseAdProvider(String advertiser, String adSlotId, AdConfigData.AdType adType, boolean isHoliday) {
        this.advertiser = advertiser;
        this.adSlotId = adSlotId;
        this.adType = adType;
        this.isHoliday = isHoliday;
    }

    /** Loads the ad; each provider loads from its networks. */
    public void load(Context context) {
    }

    /** Shows a view ad in the container. */
    public void show(Activity activity, ViewGroup container) {
    }

    public void setLoadListener(AdCallbacks.AdLoadListener listener) {
        loadListener = listener;
    }

    public void setShowListener(AdCallbacks.AdShowListener listener) {
        showListener = listener;
    }

    protected void useTencentAd() {
        advertiser = TENCENT;
    }

    protected void useByteDanceAd() {
        advertiser = BYTE_DANCE;
    }

    /** The network's id for this slot: from the waterfall, or by user age and holiday. */
    protected String resolveAdId(Context context) {
        AdIdRepository repository = new AdIdRepository();
        // In waterfall mode the slot's advId is returned as is, and user age and holiday play no
        // part. A missing slot gives "" rather than null.
        if ("waterfallFlow".equals(repository.getAdShowType(context))) {
            AdvTypeListEntity.WaterfallAdSlotBean slot = repository.getWaterfallSlot(context, adType.name);
            return slot == null ? "" : slot.advId;
        }
        String state = AdIdRepository.OLD_STATE;
        // Holiday takes precedence over the new-user check.
        if (isHoliday) {
            state = AdIdRepository.HOLIDAY_STATE;
        } else if ((System.currentTimeMillis() - InstallTimeStore.getInstallTime(context)) / 86400000L < adType.newOldLine) {
            state = AdIdRepository.NEW_STATE;
        }
        return repository.getAdvId(context, advertiser, adSlotId, adType.name, state);
    }

    /** Moves the waterfall on to its next slot. */
    protected void refreshWaterfallIndex(Context context) {
        new AdIdRepository().pickWaterfallSlot(context, adType.name, true);
    }

    /** The network to try next: the next waterfall slot's, or the other network. */
    protected String getNextMerCode(Context context, String current) {
        AdIdRepository repository = new AdIdRepository();
        if ("waterfallFlow".equals(repository.getAdShowType(context))) {
            // The slot is advanced before it is read, so the network returned belongs to the next
            // slot and not the one that just failed.
            repository.pickWaterfallSlot(context, adType.name, true);
            AdvTypeListEntity.WaterfallAdSlotBean slot = repository.getWaterfallSlot(context, adType.name);
            if (slot != null) {
                return slot.merCode;
            }
        }
        // Any value other than TENCENT, null included, maps to TENCENT.
        return TENCENT.equals(current) ? BYTE_DANCE : TENCENT;
    }

    protected boolean canRetryLoad() {
        return loadCount < MAX_RETRY;
    }

    protected void incrementLoadCount() {
        loadCount++;
    }

    protected void onLoadSuccess() {
        AdLogger.d("ad loaded:" + advertiser + ":" + adSlotId);
        if (loadListener != null) {
            loadListener.onAdReady();
        }
        // Both listeners may be set, and each is told.
        if (showListener != null) {
            showListener.onAdLoaded();
        }
    }

    /** The load failed on every network it may try. */
    protected void onLoadError(int code, String msg) {
        // Reports once. The load listener then gets onAdError and the show listener gets
        // onShowFailed.
        reportRequestError(code, msg);
        if (loadListener != null) {
            loadListener.onAdError(code, msg);
        }
        if (showListener != null) {
            showListener.onShowFailed(code, msg);
        }
    }

    protected void handleLoadError(Context context, int code, String msg, String posId) {
        // Only shows a toast and reports, with posId in front of msg. No listener is told, so a
        // caller that gives up must also call onLoadError.
        ToastUtils.showTestToast(advertiser + " load error " + code + ":" + msg);
        new AdStarter(adSlotId, advertiser, adType.name).reportLoadError(String.valueOf(code), posId + ":" + msg);
    }

    protected void handleShowError(Context context, int code, String msg, String posId) {
        handleLoadError(context, code, msg, posId);
    }

    protected void reportRequestError(int code, String msg) {
        new AdStarter(adSlotId, advertiser, adType.name).reportLoadError(String.valueOf(code), msg);
    }

    /** The ad cannot be shown. */
    protected void dispatchLoadError(int code, String msg) {
        // Unlike onLoadError, this tells only the show listener and sends no report.
        AdLogger.d("ad show error:" + code + ":" + msg);
        if (showListener != null) {
            showListener.onShowFailed(code, msg);
        }
    }

    protected void notifyError(int code, String msg) {
        dispatchLoadError(code, msg);
    }

    protected void reportAdInfo() {
        AdLogger.d("ad:" + adSlotId + ":" + advertiser + ":" + adType.name);
        // Each call builds a fresh AdReport from the current advertiser.
        report().onStart();
    }

    /** The ad is on screen. */
    protected void showAd(Context context) {
        report().onSuccess();
        if (showListener != null) {
            showListener.onAdShown();
        }
    }

    protected void onAdExposed(Activity activity) {
        showAd(activity);
    }

    /** Reports a click. */
    protected void reportClick() {
        report().onClick();
    }

    /** Reports a close or skip. */
    protected void reportClose() {
        report().onClose();
    }

    /**
     * Reports the close without calling adClose; reportAdClosed does both.
     */
    protected void onAdSkipped() {
        report().onClose();
    }

    protected void onAdClosed() {
        if (showListener != null) {
            showListener.adClose();
        }
    }

    protected void reportAdClosed() {
        report().onClose();
        onAdClosed();
    }

    private AdReport report() {
        // Built anew on every call, so a report always names the network current at that moment.
        return new AdReport(adSlotId, advertiser, adType.name);
    }
}

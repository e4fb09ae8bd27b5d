package com.pridelor.libbase.adlibrary;

/**
 * The ad load and show callbacks; AdController's listeners are these.
 */
public class AdCallbacks {

    public interface AdLoadListener {
        void onAdError(int errorCode, String errorMsg);

        void onAdReady();
    }

    public interface AdShowListener {
        void onShowFailed(int errorCode, String errorMsg);

        void onAdLoaded();

        void onAdShown();

        void adClose();

        /**
         * Defaults to false, so implementers override it only when they need it.
         */
        default boolean onLoadFailed(int position, String clickUrl) {
            return false;
        }
    }
}

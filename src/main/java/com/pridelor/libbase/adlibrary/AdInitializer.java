/*
 * Records a start timestamp and launches an AdStarter request for advertiser ids and ad config,
 * either ignoring the outcome or passing it to an optional InitListener. Each call creates a fresh
 * AdStarter, and only start updates startTimeMillis.
 */
package com.pridelor.libbase.adlibrary;

import android.content.Context;

import qcom.common.AdLog.AdLogger;

public class AdInitializer {
    /**
     * Holds 0 until start runs, then the wall-clock time of the most recent start call;
     * startWithCallback leaves it unchanged.
     */
    public static long startTimeMillis = 0;

    public static void start(Context context) {
        startTimeMillis = System.currentTimeMillis();
        AdLogger.log("adinit:init start time:" +
                startTimeMillis);
        AdStarter starter = new AdStarter();
        // The listener is empty, so success or failure of the request has no effect on this path.
        starter.setListener(new AdStarter.StarterListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure() {

            }
        });
        starter.requestAdvIdAndConfig(context);
    }

    public static void startWithCallback(Context context, InitListener listener) {
        AdStarter starter = new AdStarter();
        starter.setListener(new AdStarter.StarterListener() {
            @Override
            public void onSuccess() {
                // A null listener is accepted, and both outcomes are then dropped.
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onFailure() {
                if (listener != null) {
                    listener.onFailure();
                }
            }
        });
        starter.requestAdvIdAndConfig(context);
    }

    public interface InitListener {
        void onSuccess();

        void onFailure();
    }

}

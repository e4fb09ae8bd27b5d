// Stand-in for Facebook Audience Network (audience-network-sdk, not served): an ad request fills,
// a view ad is a blank view, show reports shown then closed (and the reward for a rewarded
// video) through the SDK's own listener; called members only.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** Answers arrive later on the main thread, as the SDK's do. */
final class Later {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Later() {
    }

    static void post(Runnable r) {
        MAIN.post(r);
    }
}

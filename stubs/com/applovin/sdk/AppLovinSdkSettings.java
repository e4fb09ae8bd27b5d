// Stand-in for the AppLovin SDK (applovin-sdk, not served): the banner view fills on loadNextAd,
// is a blank view, and reports its display; called members only.
package com.applovin.sdk;

public final class AppLovinSdkSettings {
    private boolean verbose;

    public void setVerboseLogging(boolean on) {
        verbose = on;
    }

}

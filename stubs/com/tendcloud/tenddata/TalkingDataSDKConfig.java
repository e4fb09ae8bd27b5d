// Stand-in for TalkingData's SDK configuration (not served): holds the collection switches.
package com.tendcloud.tenddata;

public class TalkingDataSDKConfig {
    boolean imei = true, mac = true, appList = true, location = true, wifi = true;

    public TalkingDataSDKConfig setIMEIAndMEIDEnabled(boolean enabled) {
        imei = enabled;
        return this;
    }

    public TalkingDataSDKConfig setMACEnabled(boolean enabled) {
        mac = enabled;
        return this;
    }

    public TalkingDataSDKConfig setAppListEnabled(boolean enabled) {
        appList = enabled;
        return this;
    }

    public TalkingDataSDKConfig setLocationEnabled(boolean enabled) {
        location = enabled;
        return this;
    }

    public TalkingDataSDKConfig setWifiEnabled(boolean enabled) {
        wifi = enabled;
        return this;
    }
}

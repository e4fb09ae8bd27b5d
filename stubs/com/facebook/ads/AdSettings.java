// Stand-in for Facebook Audience Network (audience-network-sdk, not served): an ad request fills,
// a view ad is a blank view, show reports shown then closed (and the reward for a rewarded
// video) through the SDK's own listener; called members only.
package com.facebook.ads;

import java.util.ArrayList;
import java.util.List;

public final class AdSettings {
    private static final List<String> testDevices = new ArrayList<>();
    private static boolean testMode;

    private AdSettings() {
    }

    public static void addTestDevice(String deviceId) {
        testDevices.add(deviceId);
    }

    public static void setTestMode(boolean on) {
        testMode = on;
    }

    public static boolean isTestMode() {
        return testMode;
    }

    /**
     * Ignored here; the SDK then crashes or reports integration errors.
     */
    public static void setIntegrationErrorMode(IntegrationErrorMode mode) {
    }

    public static void setMultiprocessSupportMode(MultiprocessSupportMode mode) {
    }

    public enum IntegrationErrorMode { INTEGRATION_ERROR_CRASH_DEBUG_MODE, INTEGRATION_ERROR_CALLBACK_MODE }

    public enum MultiprocessSupportMode { MULTIPROCESS_SUPPORT_MODE_AUTO, MULTIPROCESS_SUPPORT_MODE_OFF }
}

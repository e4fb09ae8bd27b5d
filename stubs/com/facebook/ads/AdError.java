// Stand-in for Facebook Audience Network (audience-network-sdk, not served): an ad request fills,
// a view ad is a blank view, show reports shown then closed (and the reward for a rewarded
// video) through the SDK's own listener; called members only.
package com.facebook.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }
}

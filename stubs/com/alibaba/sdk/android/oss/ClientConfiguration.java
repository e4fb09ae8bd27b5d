// Stand-in for the Alibaba Cloud OSS client configuration (oss-android-sdk, not served).
package com.alibaba.sdk.android.oss;

public class ClientConfiguration {
    int connectionTimeout = 60000;
    int socketTimeout = 60000;

    public void setConnectionTimeout(int ms) {
        connectionTimeout = ms;
    }

    public void setSocketTimeout(int ms) {
        socketTimeout = ms;
    }

    /**
     * Both limits are ignored here; the SDK enforces them.
     */
    public void setMaxConcurrentRequest(int max) {
    }

    public void setMaxErrorRetry(int retries) {
    }
}

// Stand-in for the Alibaba Cloud OSS client-side failure (oss-android-sdk, not served).
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}

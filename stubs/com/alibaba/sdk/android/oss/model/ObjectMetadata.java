// Stand-in for the Alibaba Cloud OSS object metadata (oss-android-sdk, not served).
package com.alibaba.sdk.android.oss.model;

public class ObjectMetadata {
    String contentType;

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}

// Stand-in for the Alibaba Cloud OSS upload request (oss-android-sdk, not served).
package com.alibaba.sdk.android.oss.model;

public class PutObjectRequest {
    public final String bucketName;
    public final String objectKey;
    public final String uploadFilePath;
    ObjectMetadata metadata;

    public PutObjectRequest(String bucketName, String objectKey, String uploadFilePath) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadFilePath = uploadFilePath;
    }

    public void setMetadata(ObjectMetadata metadata) {
        this.metadata = metadata;
    }

    public String getContentType() {
        return metadata == null || metadata.contentType == null ? "application/octet-stream" : metadata.contentType;
    }
}

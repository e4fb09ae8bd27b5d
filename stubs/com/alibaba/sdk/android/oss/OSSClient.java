// Stand-in for the Alibaba Cloud OSS client (oss-android-sdk, not served): puts the file to
// <endpoint>/<bucket> with the object key and STS token in headers, through OkHttp. Here the
// endpoint setting points at the local server, which answers for the bucket.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OSSClient implements OSS {
    private final String endpoint;
    private final OSSStsTokenCredentialProvider credentials;
    private final OkHttpClient client;

    public OSSClient(Context context, String endpoint, OSSStsTokenCredentialProvider credentials, ClientConfiguration conf) {
        this.endpoint = endpoint.endsWith("/") ? endpoint : endpoint + "/";
        this.credentials = credentials;
        client = new OkHttpClient.Builder()
                .connectTimeout(conf.connectionTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(conf.socketTimeout, TimeUnit.MILLISECONDS)
                .build();
    }

    @Override
    public PutObjectResult putObject(PutObjectRequest put) throws ClientException, ServiceException {
        File file = new File(put.uploadFilePath);
        // Unsigned, unlike the SDK.
        Request request = new Request.Builder()
                .url(endpoint + put.bucketName)
                .put(RequestBody.create(MediaType.parse(put.getContentType()), file))
                .header("x-oss-object-key", put.objectKey)
                .header("x-oss-security-token", String.valueOf(credentials.securityToken))
                .header("Authorization", "OSS " + credentials.accessKeyId)
                .build();
        try (Response response = client.newCall(request).execute()) {
            String requestId = response.header("x-oss-request-id", "");
            if (!response.isSuccessful()) {
                throw new ServiceException(response.code(), response.message(), response.code() == 403 ? "InvalidAccessKeyId" : "Http" + response.code());
            }
            // The ETag is the file length, e.g. "1024", unlike the SDK, which returns the server's
            // ETag.
            return new PutObjectResult(String.valueOf(file.length()), requestId);
        } catch (IOException e) {
            throw new ClientException(e.getMessage(), e);
        }
    }
}

/*
 * Builds an OkHttp request from a base URL, optional headers and form parameters, and runs it
 * asynchronously. Results are delivered on the main thread through a Handler on the context's main
 * looper. send always uses GET, which puts the parameters in the query string. The private builder
 * can also put them in a POST form body. When no client is passed, each request builds its own
 * client with fixed timeouts and connection retry.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ads;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class HttpRequester {
    Context context = null;
    String url = "";

    public HttpRequester(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    ArrayList<NameValue> formParams = null;
    ArrayList<NameValue> headers = null;

    enum Method {
        Get,
        Post,
    }

    /**
     * A null client gets a fresh client for this call alone, so connection pools are not shared
     * between such calls.
     */
    private void executeRequest(OkHttpClient client, Request request, final ResponseCallback callback) {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.retryOnConnectionFailure(true);
            builder.connectTimeout(15L, TimeUnit.SECONDS);
            builder.readTimeout(30L, TimeUnit.SECONDS);
            builder.writeTimeout(30L, TimeUnit.SECONDS);
            client = builder.build();
        }
        Call okCall = client.newCall(request);
        okCall.enqueue(new Callback() {
            // The Handler is created when this callback object is built, on the thread calling
            // executeRequest, and it needs a non-null context.
            Handler handler = new Handler(context.getMainLooper());

            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    // OkHttp passes an IOException here; the null check only guards the message
                    // text.
                    final String msg = e == null ? "unknown error" : e.toString();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(msg);
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (callback != null) {
                    String body = "";
                    try {
                        // A body read failure leaves body empty, which is then reported as the
                        // fixed success text below.
                        body = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    final String responseBody = body;
                    final int statusCode = response.code();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only status 405 counts as a failure; every other status, including
                            // other 4xx and 5xx codes, goes to onSuccess with the body.
                            if (statusCode == 405) {
                                callback.onFailure("not allow");
                            } else {
                                if (TextUtils.isEmpty(responseBody)) {
                                    // An empty body still goes to onSuccess, carrying fixed text
                                    // instead of the body, so callers must tell the two apart by
                                    // content.
                                    callback.onSuccess("body string error!");
                                } else
                                    callback.onSuccess(responseBody);
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * In this class only send calls this, always with Get, so the POST form branch is not reached
     * here.
     */
    private Request.Builder buildRequest(Method type) {
        Request.Builder builder = new Request.Builder();
        if (type == Method.Get)
            builder.url(buildUrl());
        else
            builder.url(url);
        if (headers != null)
            for (NameValue nv : headers) {
                // header() replaces any earlier value for the same name, so a repeated name keeps
                // only the last value.
                builder.header(nv.getName(), nv.getValue());
            }
        if (type == Method.Get)
            builder.get();
        else {
            FormBody.Builder fb = new FormBody.Builder();
            if (formParams != null)
                for (NameValue nv : formParams) {
                    fb.add(nv.getName(), nv.getValue());
                }
            builder.post(fb.build());
        }
        return builder;
    }

    public void send(OkHttpClient client, final ResponseCallback getCallback) {
        this.executeRequest(client, buildRequest(Method.Get).build(), getCallback);
    }

    /**
     * Encodes each pair as "&name=value" and turns the leading '&' into '?' when the URL has no
     * query yet: base "base" with a=1 and b=2 gives "base?a=1&b=2". A URL that already has '?'
     * gets "&a=1&b=2" appended. Java always supports UTF-8, so the catch is not reached in
     * practice.
     */
    private String buildUrl() {
        String url = this.url;
        StringBuilder sb = new StringBuilder();
        if (this.formParams != null) {
            try {
                for (NameValue nv : this.formParams) {
                    sb.append('&');
                    sb.append(URLEncoder.encode(nv.getName(), "UTF-8"));
                    sb.append('=');
                    sb.append(URLEncoder.encode(nv.getValue(), "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (sb.length() > 0) {
            if (url.indexOf('?') == -1)
                sb.setCharAt(0, '?');
            url += sb.toString();
        }
        return url;
    }

    /**
     * An inner, non-static class, so each pair is tied to an HttpRequester instance.
     */
    public class NameValue {
        String name;
        String value;

        public String getName() {
            return this.name;
        }

        public String getValue() {
            return this.value;
        }
    }

    public interface ResponseCallback {
        public void onSuccess(String json);

        public void onFailure(String message);
    }
}

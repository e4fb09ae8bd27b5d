// Stand-in for RxEasyHttp's BaseRequest (not served): collects the options, builds an OkHttp call
// against EasyHttp's base URL with the common headers and interceptors, parses the reply with Gson
// into the proxy's ApiResult type and delivers it to the callback on the main thread.
package qcom.zhouyou.http.request;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import qcom.zhouyou.http.EasyHttp;
import qcom.zhouyou.http.callback.CallBack;
import qcom.zhouyou.http.callback.CallBackProxy;
import qcom.zhouyou.http.exception.ApiException;
import qcom.zhouyou.http.model.ApiResult;
import qcom.zhouyou.http.model.HttpParams;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    protected final String url;
    protected final HttpParams params = new HttpParams();
    private int retryCount;
    private long readTimeOut, writeTimeOut, connectTimeout;
    private boolean sign, syncRequest;

    protected BaseRequest(String url) {
        this.url = url;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R retryCount(int count) {
        retryCount = count;
        return (R) this;
    }

    public R readTimeOut(long ms) {
        readTimeOut = ms;
        return (R) this;
    }

    public R writeTimeOut(long ms) {
        writeTimeOut = ms;
        return (R) this;
    }

    public R connectTimeout(long ms) {
        connectTimeout = ms;
        return (R) this;
    }

    public R sign(boolean sign) {
        this.sign = sign;
        return (R) this;
    }

    public R syncRequest(boolean sync) {
        syncRequest = sync;
        return (R) this;
    }

    protected HttpUrl resolveUrl() {
        HttpUrl absolute = HttpUrl.parse(url);
        if (absolute != null) {
            return absolute;
        }
        HttpUrl base = HttpUrl.parse(String.valueOf(EasyHttp.getBaseUrl()));
        HttpUrl resolved = base == null ? null : base.resolve(url.startsWith("/") ? url.substring(1) : url);
        if (resolved == null) {
            throw new IllegalArgumentException("cannot resolve url " + url + " against " + EasyHttp.getBaseUrl());
        }
        return resolved;
    }

    protected abstract Request.Builder build(HttpUrl url);

    public <T extends ApiResult<D>, D> Disposable execute(CallBackProxy<T, D> proxy) {
        CallBack<D> callBack = proxy.getCallBack();
        Request.Builder builder;
        try {
            builder = build(resolveUrl());
        } catch (RuntimeException e) {
            deliver(() -> callBack.onError(new ApiException(e, 1003)));
            return Disposables.disposed();
        }
        for (Map.Entry<String, String> h : EasyHttp.getInstance().getCommonHeaders().headersMap.entrySet()) {
            builder.header(h.getKey(), h.getValue());
        }
        // A positive retry count only turns on OkHttp's retry after a connection failure.
        // RxEasyHttp instead retries a failed request up to that many times.
        OkHttpClient.Builder cb = EasyHttp.getInstance().getOkHttpClient().newBuilder().retryOnConnectionFailure(retryCount > 0);
        if (readTimeOut > 0) cb.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        if (writeTimeOut > 0) cb.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        if (connectTimeout > 0) cb.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        Call call = cb.build().newCall(builder.build());
        deliver(callBack::onStart);
        Callback handler = new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(() -> {
                    callBack.onError(new ApiException(e, 1002));
                    callBack.onCompleted();
                });
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    T result = new Gson().fromJson(response.body().string(), proxy.getType());
                    deliver(() -> {
                        if (result != null && result.isOk()) {
                            callBack.onSuccess(result.getData());
                        } else {
                            callBack.onError(new ApiException(new IOException(result == null ? "empty reply" : result.getMsg()),
                                    result == null ? 1001 : result.getCode()));
                        }
                        callBack.onCompleted();
                    });
                } catch (Exception e) {
                    onFailure(c, e instanceof IOException ? (IOException) e : new IOException(e));
                } finally {
                    response.close();
                }
            }
        };
        if (syncRequest) {
            try {
                handler.onResponse(call, call.execute());
            } catch (IOException e) {
                handler.onFailure(call, e);
            }
        } else {
            call.enqueue(handler);
        }
        return Disposables.fromAction(call::cancel);
    }

    private void deliver(Runnable r) {
        if (syncRequest || Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}

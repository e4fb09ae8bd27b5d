// Stand-in for RxEasyHttp's CallBackProxy (not served): names the reply type through its type
// arguments (callers subclass it anonymously, so they are kept) and holds the callback.
package qcom.zhouyou.http.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import qcom.zhouyou.http.model.ApiResult;

public abstract class CallBackProxy<T extends ApiResult<R>, R> {
    private final CallBack<R> callBack;

    public CallBackProxy(CallBack<R> callBack) {
        this.callBack = callBack;
    }

    public CallBack<R> getCallBack() {
        return callBack;
    }

    /** The ApiResult type this proxy was declared with, e.g. QApiResult<AdConfigData>. */
    public Type getType() {
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return ApiResult.class;
    }
}

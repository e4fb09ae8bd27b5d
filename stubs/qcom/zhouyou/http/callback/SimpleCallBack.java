// Stand-in for RxEasyHttp's SimpleCallBack (not served).
package qcom.zhouyou.http.callback;

public abstract class SimpleCallBack<T> extends CallBack<T> {
    @Override
    public void onStart() {
    }

    @Override
    public void onCompleted() {
    }
}

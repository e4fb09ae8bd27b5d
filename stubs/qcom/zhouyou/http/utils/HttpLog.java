// Stand-in for RxEasyHttp's HttpLog (not served).
package qcom.zhouyou.http.utils;

import android.util.Log;

public class HttpLog {
    public static void i(String msg) {
        Log.i("RxEasyHttp", String.valueOf(msg));
    }
}

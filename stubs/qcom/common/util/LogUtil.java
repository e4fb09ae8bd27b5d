// Stand-in for the vendor common library's log helper (qcom.common, no public artifact).
package qcom.common.util;

import android.util.Log;

public class LogUtil {
    public static void d(String msg) {
        Log.d("LogUtil", msg);
    }

    public static void e(String msg) {
        Log.e("LogUtil", String.valueOf(msg));
    }
}

// Stand-in for RxEasyHttp's Utils (not served).
package qcom.zhouyou.http.utils;

public class Utils {
    public static <T> T checkNotNull(T t, String message) {
        if (t == null) {
            throw new NullPointerException(message);
        }
        return t;
    }
}

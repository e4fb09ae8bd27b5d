// Stand-in for RxEasyHttp's HttpUtil (not served): URL building helpers.
package qcom.zhouyou.http.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HttpUtil {
    public static final Charset UTF8 = StandardCharsets.UTF_8;

    /** Appends the parameters, URL-encoded, to the URL's query. */
    public static String createUrlFromParams(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.indexOf('&') > 0 || url.indexOf('?') > 0 ? "&" : "?");
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                sb.append(e.getKey()).append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), UTF8.name())).append('&');
            }
        } catch (UnsupportedEncodingException ignored) {
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }
}

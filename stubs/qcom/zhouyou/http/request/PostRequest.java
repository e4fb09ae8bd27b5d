// Stand-in for RxEasyHttp's PostRequest (not served): the parameters go into a form body.
package qcom.zhouyou.http.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class PostRequest extends BaseRequest<PostRequest> {
    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder build(HttpUrl url) {
        FormBody.Builder b = new FormBody.Builder();
        for (Map.Entry<String, String> p : params.urlParamsMap.entrySet()) {
            b.add(p.getKey(), p.getValue());
        }
        return new Request.Builder().url(url).post(b.build());
    }
}

package com.pridelor.libbase.interceptor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.IOException;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@org.junit.runner.RunWith(org.robolectric.RobolectricTestRunner.class)
public class BaseParamsInterceptorTest {

    /**
     * Adds appLanguage=en to every request's parameters.
     */
    static class Language extends BaseParamsInterceptor<Language> {
        @Override
        public TreeMap<String, String> processParams(TreeMap<String, String> params) {
            params.put("appLanguage", "en");
            return params;
        }
    }

    /**
     * The second interceptor records the request as Language left it and answers with a canned
     * 200, so nothing goes over the network. The one-element array lets the lambda store the
     * request.
     */
    private static Request send(Request request) throws IOException {
        Request[] sent = new Request[1];
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Language())
                .addInterceptor(chain -> {
                    sent[0] = chain.request();
                    return new Response.Builder().request(sent[0]).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                            .body(ResponseBody.create(MediaType.parse("text/plain"), "")).build();
                })
                .build();
        // Closing releases the empty response body.
        client.newCall(request).execute().close();
        return sent[0];
    }

    @Test
    public void getAndFormPostCarryTheAddedParameterBesideTheirOwn() throws IOException {
        Request get = send(new Request.Builder().url("http://127.0.0.1/ad/getConfig?page=2").build());
        assertEquals("2", get.url().queryParameter("page"));
        assertEquals("en", get.url().queryParameter("appLanguage"));

        Request post = send(new Request.Builder().url("http://127.0.0.1/feedback/save")
                .post(new FormBody.Builder().add("text", "hi").build()).build());
        FormBody body = (FormBody) post.body();
        assertEquals(2, body.size());
        // Form fields come out in key order, the TreeMap order: "appLanguage" before "text", not
        // the order they were added.
        assertEquals("appLanguage=en&text=hi", body.name(0) + "=" + body.value(0) + "&" + body.name(1) + "=" + body.value(1));
    }

    @Test
    public void aParameterTheRequestAlreadyHasIsNotAddedTwice() throws IOException {
        Request get = send(new Request.Builder().url("http://127.0.0.1/ad/getConfig?appLanguage=zh").build());
        // The request's own appLanguage=zh is replaced rather than duplicated: one value, and it
        // is the added "en".
        assertEquals(1, get.url().queryParameterValues("appLanguage").size());
        assertEquals("en", get.url().queryParameter("appLanguage"));
    }
}

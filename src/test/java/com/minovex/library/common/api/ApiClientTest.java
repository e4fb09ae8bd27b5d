package com.minovex.library.common.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.minovex.library.common.api.reactive.SchedulerTransformers;
import com.minovex.library.common.api.reactive.subscriber.ApiSubscriber;
import com.minovex.library.common.api.response.CommonResponse2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import localserver.LocalServer;
import retrofit2.http.GET;
import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    interface Api {
        @GET("common/ok.json")
        Observable<CommonResponse2<Map<String, String>>> ok();

        @GET("common/refused.json")
        Observable<CommonResponse2<Map<String, String>>> refused();
    }

    /**
     * Subscribes through the io transformer, then polls up to 200 times at 20 ms (about 4 s),
     * idling the main looper each round so callbacks posted there can run. It returns as soon as
     * one result arrives, and returns an empty list if none arrived in time.
     */
    private static List<String> call(Observable<CommonResponse2<Map<String, String>>> request) throws InterruptedException {
        List<String> results = new ArrayList<>();
        request.compose(SchedulerTransformers.getIoTransformer()).subscribe(new ApiSubscriber<CommonResponse2<Map<String, String>>>() {
            @Override
            public void onSuccess(CommonResponse2<Map<String, String>> response) {
                results.add(response.getData().get("name"));
            }

            @Override
            public void onFailure(Throwable throwable) {
                results.add("failure: " + throwable.getMessage());
            }
        });
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return results;
    }

    @Test
    public void theClientDeliversTheDataOrTheServersRefusal() throws Exception {
        String base = LocalServer.start();
        Api api = new ApiClient.Builder().baseUrl(base).build().getService(Api.class);
        assertEquals(List.of("Guitar"), call(api.ok()));
        // The refused response must reach onFailure with the server's message as the throwable's
        // message, not onSuccess.
        assertEquals(List.of("failure: not allowed"), call(api.refused()));
    }
}

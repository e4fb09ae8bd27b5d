package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ads;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class HttpRequesterTest {

    @Test
    public void adConfigIsFetchedWithTheCommonHeadersClient() throws Exception {
        LocalServer.pointSettings();
        Context context = RuntimeEnvironment.getApplication();
        String url = System.getProperty("server.adconfig") + "?app=YOUR_APP_ID&configVersion=0";
        // A one-element array lets the anonymous callback hand its answer back to the test thread.
        String[] answer = new String[1];
        new HttpRequester(context, url).send(OkHttpClientFactory.createClient(context, false),
                new HttpRequester.ResponseCallback() {
                    @Override
                    public void onSuccess(String json) {
                        answer[0] = json;
                    }

                    @Override
                    public void onFailure(String message) {
                        answer[0] = "failure " + message;
                    }
                });
        // Polls up to 500 rounds of 10 ms (about 5 s), idling the main looper each round so a
        // callback posted there can run; stops as soon as either callback fills the slot.
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // A failure is stored as "failure " plus the message, so it shows in the assertion diff
        // instead of a null.
        assertEquals("{\"data\":{\"minSupportVersion\":\"0\",\"configVersion\":\"1\",\"ABVersion\":\"A\"}}\n", answer[0]);
    }
}

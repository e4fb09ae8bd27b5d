package com.pridelor.libbase.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pridelor.libbase.LibBaseConfig;
import com.pridelor.libbase.LibBaseTestApp;
import com.pridelor.libbase.count.sdk.CountlyManager;
import com.pridelor.libbase.data.oaid.OaidManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = LibBaseTestApp.class)
public class StatisticsSdkTest {

    @BeforeClass
    public static void server() {
        // Runs once before the tests; init below depends on the server answers.
        localserver.LocalServer.pointSettings();
    }

    @Test
    public void initTakesTheReportSwitchesFromTheServerAndTheDeviceParams() {
        // Reset first so the wait below passes only when init sets the switch again from the
        // server answer.
        CountlyManager.reportEnabled = false;
        DeviceParams params = new DeviceParams().setChannel("cn_mi").setOaId(OaidManager.getOaid());
        StatisticsSdk.init(RuntimeEnvironment.getApplication(), params);
        // The switches arrive asynchronously and are polled for up to 5 s.
        assertTrue(LibBaseTestApp.await(() -> CountlyManager.reportEnabled, 5000));
        assertTrue(CountlyManager.reportPageEnabled);
        // The channel passed in DeviceParams becomes the "_store" metric override.
        assertEquals("cn_mi", CountlyManager.getInstance().getConfig().getMetricOverride().get("_store"));
    }

    @Test(expected = RuntimeException.class)
    public void initWithoutAChannelIsRefused() {
        // DeviceParams with no channel set makes init throw.
        StatisticsSdk.init(RuntimeEnvironment.getApplication(), new DeviceParams());
    }

    @Test
    public void oaidComesFromTheCacheOrFailsWhenTheDeviceHasNone() {
        LibBaseConfig.getInstance().init(RuntimeEnvironment.getApplication());
        List<String> results = new ArrayList<>();
        OaidManager.OaidCallback callback = new OaidManager.OaidCallback() {
            @Override
            public void onSuccess(String oaid) {
                results.add(oaid);
            }

            @Override
            public void onFailure(Throwable throwable) {
                results.add("failure");
            }
        };
        // With nothing cached the callback reports failure, and it runs before requestOaid
        // returns, since results is read right after.
        OaidManager.requestOaid(RuntimeEnvironment.getApplication(), callback);
        assertEquals("[failure]", results.toString());
        // A value stored under "QNET_OAID" in the default MMKV is what the next request returns.
        com.tencent.mmkv.MMKV.defaultMMKV().encode("QNET_OAID", "oaid-1");
        OaidManager.requestOaid(RuntimeEnvironment.getApplication(), callback);
        assertEquals("[failure, oaid-1]", results.toString());
        assertFalse(results.contains("111111111111"));
    }
}

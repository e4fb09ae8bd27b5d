package com.pridelor.libbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pridelor.libbase.adlibrary.AdController;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import qcom.common.lifecycle.PrivacyState;
import qcom.zhouyou.http.EasyHttp;

@RunWith(RobolectricTestRunner.class)
@Config(application = LibBaseTestApp.class)
public class AppStartTest {

    /**
     * Runs once for the whole class, before any test builds screens or clients.
     */
    @BeforeClass
    public static void server() {
        localserver.LocalServer.pointSettings();
    }

    @Test
    public void sdksStartOnlyOnceThePrivacyPolicyIsAccepted() {
        LibBaseTestApp app = (LibBaseTestApp) RuntimeEnvironment.getApplication();
        // The agreement and base URL are process-wide singletons, so they are reset to the state
        // before acceptance.
        PrivacyState.getInstance().setAgreed(false);
        EasyHttp.getInstance().setBaseUrl(null);
        List<Integer> refused = new ArrayList<>();
        AdController ads = new AdController.Builder().setShowListener(new AdController.AdShowListener() {
            @Override
            public void onShowFailed(int errorCode, String errorMsg) {
                refused.add(errorCode);
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdShown() {
            }

            @Override
            public void adClose() {
            }
        }).build();

        assertTrue(LibBaseConfig.getInstance().isShowPrivacy());
        assertFalse(app.getBaseViewModel().domesticMode.getValue());
        assertEquals(null, EasyHttp.getBaseUrl());
        // A refused ad is reported both by the false return value and by onShowFailed, so refused
        // holds exactly one code.
        assertFalse(ads.canShowAd(app));
        assertEquals(505, (int) refused.get(0));

        // What the privacy dialog's agree button does.
        LibBaseConfig.getInstance().setShowPrivacy(false);
        // Only the view model's mode changes here. Setting the base URL, the "company" header and
        // allowing ads must all follow from it.
        app.getBaseViewModel().domesticMode.setValue(true);

        assertEquals(BaseConstants.DEFAULT_API_URL, EasyHttp.getBaseUrl());
        assertEquals("qnet", EasyHttp.getInstance().getCommonHeaders().headersMap.get("company"));
        assertTrue(ads.canShowAd(app));
    }

    @Test
    public void agreementStaysAcrossRestartsAndSkipsThePrompt() {
        LibBaseConfig.getInstance().setShowPrivacy(false);
        BaseViewModel restarted = new BaseViewModel(RuntimeEnvironment.getApplication());
        assertTrue(restarted.domesticMode.getValue());
        assertEquals("https://" + "x", BaseConstants.buildUrl(RuntimeEnvironment.getApplication(), "x").split("\\?")[0]);
        assertTrue(BaseConstants.getDeveloperUrl(RuntimeEnvironment.getApplication()).contains("developer/i18n"));
    }
}

package com.pridelor.libbase.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.pridelor.libbase.LibBaseConfig;
import com.pridelor.libbase.LibBaseTestApp;
import com.pridelor.libbase.R;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.tencent.mmkv.MMKV;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import qcom.zhouyou.http.EasyHttp;

/**
 * Privacy-update, VIP and consent checks against the local server, on LibBaseTestApp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LibBaseTestApp.class)
public class PrivacyAndVipTest {
    /**
     * Base URL handed back by LocalServer.pointSettings; the VIP test appends "libbase/" to it.
     */
    private static String server;

    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            // The theme must be set before super.onCreate, because AppCompatActivity needs an
            // AppCompat theme when it builds its decor.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    @BeforeClass
    public static void startServer() {
        server = localserver.LocalServer.pointSettings();
    }

    @Test
    public void vipStatusComesFromTheServerAndIsKept() {
        // MMKV must be initialized before any MMKV instance is used; each test gets a fresh
        // application, so each test calls it again.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        EasyHttp.getInstance().setBaseUrl(server + "libbase/");
        List<VipInfoEntity> posted = new ArrayList<>();
        // LiveData hands an observer the current value as soon as it is registered, if one is set.
        VipInfoManager.getInstance().getVipInfoLiveData().observeForever(posted::add);
        // Drops that value so the list holds only what the refresh posts.
        posted.clear();

        VipInfoManager.getInstance().refreshVipInfo();

        // The refresh answers through LiveData rather than on return, so this polls for up to 5000
        // ms.
        assertTrue(LibBaseTestApp.await(() -> !posted.isEmpty(), 5000));
        // Both the posted value and the kept value must say not VIP, and the kept one carries the
        // served title.
        assertFalse(posted.get(0).isVip);
        assertEquals("Guitar VIP", VipInfoManager.getInstance().getVipInfo().title);
        assertFalse(VipInfoManager.getInstance().getVipInfo().isVip);
    }

    @Test
    public void aNewerPolicyIsShownOnceAndAnOldOneIsNot() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        PrivacyUpdateController controller = PrivacyUpdateController.getInstance();
        List<PrivacyUpdateEntity> answers = new ArrayList<>();
        PrivacyUpdateController.UpdateCallback callback = new PrivacyUpdateController.UpdateCallback() {
            @Override
            public void onSuccess(PrivacyUpdateEntity entity) {
                answers.add(entity);
            }

            @Override
            public void onError(Throwable t) {
            }
        };
        // The callback should run exactly once; the served policy is not newer than the stored
        // one, so no update is needed.
        controller.checkUpdate(RuntimeEnvironment.getApplication(), callback);
        assertTrue(LibBaseTestApp.await(() -> answers.size() == 1, 5000));
        assertFalse(controller.needsUpdate(answers.get(0)));

        // The last argument (2) is the policy version; it is taken to be newer than the served
        // one, and the screen shows it as "Version 2".
        PrivacyUpdateEntity renewed = new PrivacyUpdateEntity(1, "2024-06-01", "Privacy policy", "Lessons are kept in your account.", 2);
        assertTrue(controller.needsUpdate(renewed));
        Host start = Robolectric.buildActivity(Host.class).setup().get();
        PrivacyUpdateActivity.start(start, renewed);
        PrivacyUpdateActivity screen = Robolectric.buildActivity(PrivacyUpdateActivity.class,
                shadowOf(start).getNextStartedActivity()).setup().get();
        assertEquals("Version 2", ((TextView) screen.findViewById(R.id.tv_version)).getText().toString());
        // Confirming stores the version, so the same entity afterwards needs no update.
        screen.findViewById(R.id.tv_sure).performClick();
        assertTrue(screen.isFinishing());
        assertFalse(controller.needsUpdate(renewed));
    }

    @Test
    public void theConsentGateAsksUntilTheUserAgrees() {
        // Forces the gate to ask, whatever an earlier test left.
        LibBaseConfig.getInstance().setShowPrivacy(true);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        List<String> agreed = new ArrayList<>();
        PrivacyPolicyGate.showPrivacyDialog(host.getSupportFragmentManager(), () -> agreed.add("agreed"));
        // Runs the posted main-looper work so the dialog exists before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[agreed]", agreed.toString());
        assertFalse(LibBaseConfig.getInstance().isShowPrivacy());
        assertTrue(PrivacyPolicyEventViewModel.privacyAgreed.getValue());
        // With showPrivacy now false the gate does not ask again and this callback never runs.
        PrivacyPolicyGate.showPrivacyDialog(host.getSupportFragmentManager(), () -> agreed.add("again"));
        assertEquals("[agreed]", agreed.toString());
    }
}

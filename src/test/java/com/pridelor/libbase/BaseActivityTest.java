package com.pridelor.libbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.pridelor.libbase.dialog.PrivacyPolicyDialog;
import com.pridelor.libbase.dialog.UpdateAppDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = LibBaseTestApp.class)
public class BaseActivityTest {

    /**
     * Test page that records the permission, home and main-page callbacks the base activity makes.
     */
    public static class MainPage extends BaseActivity {
        boolean mainPage;
        String denied;
        boolean homeBack;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // AppCompat needs its theme set before super.onCreate builds the window.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            // Read before super.onCreate so isMainPage already answers correctly if the base class
            // asks during creation.
            mainPage = getIntent().getBooleanExtra("main", false);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected boolean isMainPage() {
            return mainPage;
        }

        @Override
        public void onDenied(String... permissions) {
            // Only the first denied permission is kept; every test here requests a single one.
            denied = permissions[0];
        }

        @Override
        public void onHomeBack() {
            homeBack = true;
        }
    }

    @BeforeClass
    public static void server() {
        localserver.LocalServer.pointSettings();
    }

    private static MainPage start(boolean main) {
        return Robolectric.buildActivity(MainPage.class, new Intent(RuntimeEnvironment.getApplication(), MainPage.class)
                .putExtra("main", main)).setup().get();
    }

    @Test
    public void mainPageAsksForPrivacyThenLoadsConfigAndOffersTheUpdate() {
        // Only a main page is expected to show the privacy dialog.
        MainPage page = start(true);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment privacy = page.getSupportFragmentManager().findFragmentByTag("PrivacyPolicyDialog");
        assertTrue(privacy instanceof PrivacyPolicyDialog);

        ((AlertDialog) ((PrivacyPolicyDialog) privacy).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(LibBaseConfig.getInstance().isShowPrivacy());
        assertTrue(page.getBaseViewModel().domesticMode.getValue());

        // The SDK start-up (BaseApp) reports ready through agreementAccepted.
        page.getBaseViewModel().agreementAccepted.setValue(true);
        // The update dialog comes after the config loads from the local server, so the test waits
        // up to 5 s. The ad limit of 20 also comes from that config.
        assertTrue(LibBaseTestApp.await(() ->
                page.getSupportFragmentManager().findFragmentByTag("UpdateAppDialog") != null, 5000));
        assertEquals(20, LibBaseConfig.getInstance().getAdLimitVideo());
        UpdateAppDialog update = (UpdateAppDialog) page.getSupportFragmentManager().findFragmentByTag("UpdateAppDialog");
        assertNotNull(update.getView());
    }

    @Test
    public void firstDenialToastsAndALaterOneOffersTheSettings() {
        MainPage page = start(false);
        ShadowActivity shadow = shadowOf(page);

        page.requestCameraPermission();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // First denial: a toast and onDenied, but no settings dialog yet.
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Camera permission was denied", ShadowToast.getTextOfLatestToast());
        assertEquals(Manifest.permission.CAMERA, page.denied);
        assertNull(ShadowDialog.getLatestDialog());

        page.requestCameraPermission();
        // The settings dialog on a repeated request appears only after the looper clock moves on,
        // so 300 ms are run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        ((AlertDialog) settings).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the negative button, no other dialog may be left showing in its place.
        assertFalse(ShadowDialog.getLatestDialog() != settings && ShadowDialog.getLatestDialog().isShowing());

        // Once granted, a request must not report a denial, so the earlier value is cleared first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        page.denied = null;
        page.requestCameraPermission();
        assertNull(page.denied);
    }

    @Test
    public void homeKeyReachesTheResumedPage() {
        MainPage page = start(false);
        // The system sends this broadcast with reason "homekey" when the home key is pressed.
        page.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.homeBack);
    }
}

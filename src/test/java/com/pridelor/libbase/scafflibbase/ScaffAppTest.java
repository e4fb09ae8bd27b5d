package com.pridelor.libbase.scafflibbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.pridelor.libbase.BaseViewModel;
import com.pridelor.libbase.LibBaseConfig;
import com.pridelor.libbase.LibBaseTestApp;
import com.pridelor.libbase.appbase.AppPreferences;
import com.pridelor.libbase.appbase.ad.SplashActivity;
import com.pridelor.libbase.appbase.ad.SplashAdManager;
import com.pridelor.libbase.appbase.ui.MainActivity;
import com.pridelor.libbase.dialog.PrivacyPolicyDialog;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.login.LoginManager2;
import com.pridelor.libbase.login.SessionManager;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.paylibrary.PaySdk;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;
import com.pridelor.libbase.scafflibbase.ui.start.BaseScaffStartActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The scaffold application as the app uses it (ScaffTestApp), its start screen and its screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScaffTestApp.class)
public class ScaffAppTest {

    @BeforeClass
    public static void server() {
        localserver.LocalServer.pointSettings();
    }

    private static ScaffTestApp app() {
        return (ScaffTestApp) RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the privacy dialog's agree button does, then waits for the SDK start-up to end. */
    private static BaseViewModel agreed() {
        BaseViewModel vm = app().getBaseViewModel();
        LibBaseConfig.getInstance().setShowPrivacy(false);
        vm.domesticMode.setValue(true);
        assertTrue(LibBaseTestApp.await(() -> vm.loaded, 8000));
        idle();
        return vm;
    }

    private static String started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void appHooksRunAndLoginAndPayAreWiredOnlyAfterConsent() {
        assertEquals("[attach, create]", app().hooks.toString());
        BaseViewModel vm = app().getBaseViewModel();
        List<LoginManager2.LoginResultListener> listeners = LoginManager2.getInstance().getListeners();
        int before = listeners.size();
        LibBaseTestApp.await(() -> false, 300);
        assertFalse(vm.loaded);
        assertEquals(before, listeners.size());

        agreed();
        assertEquals(Boolean.TRUE, vm.agreementAccepted.getValue());
        listeners.get(before).onSuccess("qq-local-user");
        idle();
        assertEquals(Boolean.TRUE, vm.loginFinished.getValue());

        // What the pay screen does once an order is paid.
        PaySdk.getInstance().getExecuteCallback().onPaySuccess("ali", new PayExecuteActivity.VipInfo());
        assertTrue(AppPreferences.getInstance().isOrderPaid());
        assertTrue(VipInfoManager.getInstance().getVipInfo().isVip);
        assertFalse(SplashAdManager.getInstance().canShowAd());

        SessionManager.getInstance().notifyLogout();
        idle();
        assertEquals(Boolean.FALSE, vm.loginFinished.getValue());
        assertFalse(AppPreferences.getInstance().isOrderPaid());
        VipInfoManager.getInstance().setVip(false);
        UserInfoManager.getInstance().setVip(false);
    }

    @Test
    public void startScreenAsksConsentThenShowsTheSplashThenMain() {
        BaseScaffStartActivity start = Robolectric.buildActivity(BaseScaffStartActivity.class).setup().get();
        idle();
        assertFalse(app().getBaseViewModel().domesticMode.getValue());
        PrivacyPolicyDialog privacy = (PrivacyPolicyDialog) start.getSupportFragmentManager().findFragmentByTag("PrivacyPolicyDialog");
        ((AlertDialog) privacy.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(LibBaseTestApp.await(() -> app().getBaseViewModel().loaded, 8000));
        idle();

        Intent splash = shadowOf(start).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        SplashActivity ad = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        assertTrue(LibBaseTestApp.await(() -> ad.isFinishing() && start.isFinishing(), 8000));
        assertEquals(MainActivity.class.getName(), started(start));
    }

    @Test
    public void aReturningUserGoesToMainOnceTheSdksAreReady() {
        LibBaseConfig.getInstance().setShowPrivacy(false);
        app().getBaseViewModel().domesticMode.setValue(true);
        BaseScaffStartActivity start = Robolectric.buildActivity(BaseScaffStartActivity.class).setup().get();
        assertNull(start.getSupportFragmentManager().findFragmentByTag("PrivacyPolicyDialog"));
        assertTrue(LibBaseTestApp.await(start::isFinishing, 8000));
        assertEquals(MainActivity.class.getName(), started(start));
    }
}

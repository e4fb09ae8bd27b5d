package com.pridelor.libbase.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.pridelor.libbase.LibBaseTestApp;
import com.pridelor.libbase.login.cache.IsForceLoginCache;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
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

@RunWith(RobolectricTestRunner.class)
@Config(application = LibBaseTestApp.class)
public class LoginTest {
    private static String server;
    /**
     * Collects listener callbacks of the current test only; see setUp and tearDown.
     */
    private final List<String> told = new ArrayList<>();
    private final LoginManager2.LoginResultListener listener = new LoginManager2.LoginResultListener() {
        @Override
        public void onSuccess(String openid) {
            told.add("success " + openid);
        }

        @Override
        public void onError(Throwable throwable) {
            told.add("error");
        }

        @Override
        public void onCancel(String msg) {
            told.add("cancel " + msg);
        }
    };

    @BeforeClass
    public static void startServer() {
        server = localserver.LocalServer.pointSettings();
    }

    @Before
    public void setUp() {
        LoginManager2.init(RuntimeEnvironment.getApplication());
        EasyHttp.getInstance().setBaseUrl(server + "libbase/");
        // Each test starts logged out.
        UserInfoManager.getInstance().clear();
        LoginManager2.getInstance().addListener(listener);
    }

    @After
    public void tearDown() {
        // Without this the manager keeps listeners from earlier tests.
        LoginManager2.getInstance().removeListener(listener);
    }

    /**
     * The type goes in the "loginType" extra. Idling lets the dialog fragment tagged "loginDialog"
     * be added before it is looked up.
     */
    private LoginDialog openLogin(String type) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("loginType", type)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (LoginDialog) activity.getSupportFragmentManager().findFragmentByTag("loginDialog");
    }

    private static void click(LoginDialog dialog, int id) {
        dialog.getDialog().findViewById(id).performClick();
        // Runs work the click posted before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void qqLoginWaitsForTheAgreementThenStoresTheUserAndTellsListenersItsId() {
        LoginDialog dialog = openLogin(LoginActivity.TYPE_LOGIN);
        click(dialog, R.id.tv_login_qq);
        // Before the agreement box is checked, tapping QQ logs nobody in.
        assertFalse(UserInfoManager.getInstance().isLogin());

        click(dialog, R.id.check_box);
        click(dialog, R.id.tv_login_qq);

        // The login goes through the local server asynchronously, so this waits up to 5 s.
        assertTrue(LibBaseTestApp.await(() -> UserInfoManager.getInstance().isLogin(), 5000));
        assertEquals("[success qq-local-user]", told.toString());
        assertEquals("QQ", UserInfoManager.getInstance().getLoginType());
        assertEquals("QQ user", UserInfoManager.getInstance().toBean().getUserName());
        // The openid is also set as the "userId" common header for later requests.
        assertEquals("qq-local-user", EasyHttp.getInstance().getCommonHeaders().headersMap.get("userId"));
    }

    @Test
    public void splashLoginOffersDeviceLogin() {
        LoginDialog dialog = openLogin(LoginActivity.TYPE_SPLASH_LOGIN);
        click(dialog, R.id.check_box);
        click(dialog, R.id.tv_device_login);

        assertTrue(LibBaseTestApp.await(() -> UserInfoManager.getInstance().isLogin(), 5000));
        assertEquals(1002, UserInfoManager.getInstance().getId());
        assertEquals("[success device-1002]", told.toString());
    }

    @Test
    public void aFailedBindLeavesNoUserStored() {
        // The "unbound/" answers make the bind fail: listeners get an error and no openid is kept.
        EasyHttp.getInstance().setBaseUrl(server + "libbase/unbound/");
        LoginDialog dialog = openLogin(LoginActivity.TYPE_LOGIN);
        click(dialog, R.id.check_box);
        click(dialog, R.id.tv_login_weixin);

        assertTrue(LibBaseTestApp.await(() -> told.contains("error"), 5000));
        assertFalse(UserInfoManager.getInstance().isLogin());
        assertTrue(UserInfoManager.getInstance().getOpenid().isEmpty());
    }

    @Test
    public void anUnboundSessionIsLoggedOutAtStartAndABoundOneStays() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> exits = new ArrayList<>();
        LoginManager.LoginExitListener exitListener = () -> exits.add("exit");
        LoginManager.getInstance().addLoginExitListener(exitListener);
        UserInfoManager.getInstance().saveLoginInfo("Lin", "", "", "qq-local-user", "");

        LoginManager2.init(app);
        // A wait whose condition never holds, used as a fixed 500 ms pause so init's check
        // finishes before asserting the session stayed.
        LibBaseTestApp.await(() -> false, 500);
        assertTrue(UserInfoManager.getInstance().isLogin());

        EasyHttp.getInstance().setBaseUrl(server + "libbase/unbound/");
        // Re-running init against the "unbound/" answers ends the saved session: exit listeners
        // fire once and the "userId" header is emptied.
        LoginManager2.init(app);
        assertTrue(LibBaseTestApp.await(() -> !UserInfoManager.getInstance().isLogin(), 5000));
        assertEquals("[exit]", exits.toString());
        assertEquals("", EasyHttp.getInstance().getCommonHeaders().headersMap.get("userId"));
        LoginManager.getInstance().removeLoginExitListener(exitListener);
    }

    @Test
    public void logOutAsksFirstThenClearsTheUser() {
        UserInfoManager.getInstance().saveLoginInfo("Lin", "", "", "qq-local-user", "");
        UserInfoManager.getInstance().setVip(true);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        List<String> exits = new ArrayList<>();
        LoginManager.getInstance().showExitDialog(activity, () -> exits.add("exit"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();

        // Cancelling keeps the user logged in. Only the positive button below clears the user and
        // the VIP flag and runs the callback, once.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UserInfoManager.getInstance().isLogin());
        LoginManager.getInstance().showExitDialog(activity, () -> exits.add("exit"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(UserInfoManager.getInstance().isLogin());
        assertFalse(UserInfoManager.getInstance().isVip());
        assertEquals("[exit]", exits.toString());
    }

    @Test
    public void forcedLoginFlagIsStoredAndOffByDefault() {
        assertFalse(IsForceLoginCache.getInstance().isForceLogin());
        IsForceLoginCache.getInstance().setForceLogin(true);
        // Initialising MMKV again must not lose the stored flag.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        assertTrue(IsForceLoginCache.getInstance().isForceLogin());
    }
}

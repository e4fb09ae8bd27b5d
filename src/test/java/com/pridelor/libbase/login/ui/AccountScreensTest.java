package com.pridelor.libbase.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.pridelor.libbase.LibBaseTestApp;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.LoginManager2;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.SessionManager;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneActivity;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneFragment;
import com.pridelor.libbase.login.ui.dialog.BindPhoneRepeatDialog;
import com.pridelor.libbase.login.ui.logoutaccount.LogoutAccountFragment;
import com.pridelor.libbase.login.ui.userinfo.UserInfoFragment;
import com.pridelor.libbase.paylibrary.PayManager;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import qcom.zhouyou.http.EasyHttp;

@RunWith(RobolectricTestRunner.class)
@Config(application = LibBaseTestApp.class)
public class AccountScreensTest {
    private static String server;

    /** Hosts the login screens' navigation graph, starting at the "my" top container. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme must be set before super.onCreate to take effect.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            NavHostFragment host = NavHostFragment.create(R.xml.login_navigation);
            // commitNow makes the nav host exist when onCreate returns. Marking it primary is what
            // current() relies on.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, host)
                    .setPrimaryNavigationFragment(host).commitNow();
        }

        /**
         * The destination fragment now shown, which is the nav host's primary child.
         */
        Fragment current() {
            return getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager()
                    .getPrimaryNavigationFragment();
        }
    }

    @BeforeClass
    public static void startServer() {
        server = localserver.LocalServer.pointSettings();
    }

    @Before
    public void setUp() {
        LoginManager2.init(RuntimeEnvironment.getApplication());
        EasyHttp.getInstance().setBaseUrl(server + "libbase/");
        // Every test starts logged out; tests that need a user save one themselves.
        UserInfoManager.getInstance().clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    @Test
    public void loggedOutTopContainerWelcomesAndOpensLogin() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        idle();
        View top = host.current().getView();
        // Logged out, the top container shows "Welcome", and tapping it starts LoginActivity.
        assertEquals("Welcome", ((TextView) top.findViewById(R.id.my_vip_container_text)).getText().toString());

        click(top, R.id.my_vip_container_text);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void userInfoShowsTheUserAndBindsAPhone() {
        // Pay info is loaded and pay enabled before the screen is built; the test then relies on
        // the VIP row opening the pay page.
        new PayManager().fetchPayInfo(() -> { });
        assertTrue(LibBaseTestApp.await(() -> new com.pridelor.libbase.paylibrary.PayEntryController().isPayEnabled(), 5000));
        LoginManager2.getInstance().saveUserInfo(SHARE_MEDIA.QQ, "Lin", "", "", "qq-local-user", "");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        idle();
        click(host.current().getView(), R.id.my_vip_container_text);
        assertTrue(host.current() instanceof UserInfoFragment);
        View info = host.current().getView();
        assertEquals("Lin", ((TextView) info.findViewById(R.id.tv_user_name)).getText().toString());

        // The VIP row opens the pay page, the phone row the bind-phone screen.
        View rows = info.findViewById(R.id.user_info_rows);
        ((android.view.ViewGroup) rows).getChildAt(1).performClick();
        idle();
        // Rows are picked by position in user_info_rows: child 1 is VIP and child 3 the phone.
        // Reordering the rows breaks this.
        assertEquals(PayExecuteActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        ((android.view.ViewGroup) rows).getChildAt(3).performClick();
        idle();
        assertTrue(host.current() instanceof BindPhoneFragment);

        View bind = host.current().getView();
        ((EditText) bind.findViewById(R.id.et_input_phone)).setText("13800138000");
        // The phone number is grouped 3-4-4 as it is typed: "13800138000" shows as "138 0013
        // 8000".
        assertEquals("138 0013 8000", ((EditText) bind.findViewById(R.id.et_input_phone)).getText().toString());
        // Without the agreement checked, the send-code button shows no dialog.
        click(bind, R.id.tv_yinsi);
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        click(bind, R.id.check_box);
        click(bind, R.id.tv_yinsi);
        // Once the agreement is checked, the code request goes out and the button's label switches
        // to a "Resend" text.
        assertTrue(LibBaseTestApp.await(() -> ((TextView) bind.findViewById(R.id.tv_yinsi)).getText().toString().startsWith("Resend"), 5000));
        ((EditText) bind.findViewById(R.id.et_input_verification)).setText("123456");
        // Lets work posted by the code field's change run before submitting.
        idle();
        click(bind, R.id.login_btn);

        assertTrue(LibBaseTestApp.await(() -> "Phone bound".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // After binding, navigation returns to the user info screen.
        assertTrue(host.current() instanceof UserInfoFragment);
    }

    @Test
    public void deletingTheAccountClearsTheUserAndEndsTheSession() {
        LoginManager2.getInstance().saveUserInfo(SHARE_MEDIA.QQ, "Lin", "", "", "qq-local-user", "");
        List<String> told = new ArrayList<>();
        SessionManager.LogoutListener listener = () -> told.add("logout");
        SessionManager.getInstance().addLogoutListener(listener);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        idle();
        click(host.current().getView(), R.id.my_vip_container_text);
        // Child 4 of the rows opens a page whose child 1 leads to LogoutAccountFragment; both are
        // picked by position.
        View rows = host.current().getView().findViewById(R.id.user_info_rows);
        ((android.view.ViewGroup) rows).getChildAt(4).performClick();
        idle();
        ((android.view.ViewGroup) host.current().getView()).getChildAt(1).performClick();
        idle();
        assertTrue(host.current() instanceof LogoutAccountFragment);

        // The delete asks for confirmation, and the positive button is clicked next.
        click(host.current().getView(), R.id.logout_button);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Ending the session tells logout listeners asynchronously, and the user is cleared as
        // well.
        assertTrue(LibBaseTestApp.await(() -> told.contains("logout"), 5000));
        assertFalse(UserInfoManager.getInstance().isLogin());
        // The manager is shared across tests, so the listener is removed before the next one.
        SessionManager.getInstance().removeLogoutListener(listener);
    }

    @Test
    public void aPhoneBoundElsewhereShowsTheRepeatBindNotice() {
        // The "repeat/" answers report the phone as bound to another account.
        EasyHttp.getInstance().setBaseUrl(server + "libbase/repeat/");
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        idle();
        View bind = activity.findViewById(R.id.fragment_container);
        ((EditText) bind.findViewById(R.id.et_input_phone)).setText("13800138000");
        ((EditText) bind.findViewById(R.id.et_input_verification)).setText("123456");
        click(bind, R.id.check_box);
        click(bind, R.id.login_btn);

        BindPhoneFragment fragment = (BindPhoneFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The notice is a child fragment of BindPhoneFragment tagged "BindPhoneRepeatDialog". It
        // is added after the server answers, so it is polled for.
        assertTrue(LibBaseTestApp.await(() -> fragment.getChildFragmentManager().findFragmentByTag("BindPhoneRepeatDialog") != null, 5000));
        BindPhoneRepeatDialog notice = (BindPhoneRepeatDialog) fragment.getChildFragmentManager().findFragmentByTag("BindPhoneRepeatDialog");
        assertNotNull(notice.getView());
        ((android.view.ViewGroup) notice.getView()).getChildAt(1).performClick();
        // Child 1 of the notice closes it, and the phone is not stored.
        idle();
        assertEquals(null, fragment.getChildFragmentManager().findFragmentByTag("BindPhoneRepeatDialog"));
        assertEquals("", UserInfoManager.getInstance().getUserPhone());
    }
}

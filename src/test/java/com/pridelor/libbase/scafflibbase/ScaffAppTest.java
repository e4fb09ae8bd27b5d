package com.pridelor.libbase.scafflibbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.pridelor.libbase.BaseViewModel;
import com.pridelor.libbase.LibBaseConfig;
import com.pridelor.libbase.LibBaseTestApp;
import com.pridelor.libbase.appbase.AppPreferences;
import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.ad.SplashActivity;
import com.pridelor.libbase.appbase.ad.SplashAdManager;
import com.pridelor.libbase.appbase.ui.MainActivity;
import com.pridelor.libbase.appbase.ui.about.AboutFragment;
import com.pridelor.libbase.appbase.ui.list.GridEntryFragment;
import com.pridelor.libbase.appbase.ui.tab.MainTabFragment;
import com.pridelor.libbase.appbase.ui.web.BrowserActivity;
import com.pridelor.libbase.appbase.ui.welcome.WelcomeFragmentDialog;
import com.pridelor.libbase.cache.CacheManager;
import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.dialog.EvaluateDialogFragment;
import com.pridelor.libbase.dialog.PrivacyPolicyDialog;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.LoginManager2;
import com.pridelor.libbase.login.SessionManager;
import com.pridelor.libbase.login.ui.safe.SafeCenterFragment;
import com.pridelor.libbase.paylibrary.PayEntryController;
import com.pridelor.libbase.paylibrary.PaySdk;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;
import com.pridelor.libbase.scafflibbase.eventproxy.AppCommonEntryProxy;
import com.pridelor.libbase.scafflibbase.ui.about.AboutActivity;
import com.pridelor.libbase.scafflibbase.ui.about.ScaffAboutFragment;
import com.pridelor.libbase.scafflibbase.ui.evaluate.EvaluateActivity;
import com.pridelor.libbase.scafflibbase.ui.set.MySetFragment;
import com.pridelor.libbase.scafflibbase.ui.set.SetActivity;
import com.pridelor.libbase.scafflibbase.ui.start.BaseScaffStartActivity;
import com.pridelor.libbase.scafflibbase.ui.userinfo.UserInfoActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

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

    /** A plain screen of the app that opens the library's screens. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme must be set before super.onCreate; AppCompatActivity needs an AppCompat
            // theme.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    @BeforeClass
    public static void server() {
        // Only the side effect matters here; the returned base URL is not kept.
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
        // Clears the ask flag first, then switches domesticMode on; that switch is what starts the
        // SDK start-up ending in vm.loaded.
        LibBaseConfig.getInstance().setShowPrivacy(false);
        vm.domesticMode.setValue(true);
        // Start-up runs off the test thread, so this polls for up to 8000 ms; idle then delivers
        // what it posted.
        assertTrue(LibBaseTestApp.await(() -> vm.loaded, 8000));
        idle();
        return vm;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a second call yields the next one,
     * or null when none is left.
     */
    private static String started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static Host host() {
        return Robolectric.buildActivity(Host.class).setup().get();
    }

    /**
     * Consumes the intent that from started and builds that activity from it.
     */
    private static <T extends Activity> T open(Class<T> type, Activity from) {
        T activity = Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
        idle();
        return activity;
    }

    /** The page a screen's navigation host shows. */
    private static Fragment current(androidx.fragment.app.FragmentActivity activity) {
        // The outer primary fragment is the navigation host; its child manager's primary fragment
        // is the page shown. Throws NullPointerException if the screen has no navigation host.
        return activity.getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager()
                .getPrimaryNavigationFragment();
    }

    /**
     * Looks only at rows already laid out as children, matching on the title text; throws if none
     * matches.
     */
    private static View row(RecyclerView list, int title) {
        String text = list.getResources().getString(title);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (text.equals(((TextView) item.findViewById(com.pridelor.libbase.R.id.title_text)).getText().toString())) {
                return item.findViewById(com.pridelor.libbase.R.id.item_layout);
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void appHooksRunAndLoginAndPayAreWiredOnlyAfterConsent() {
        // Both hooks run once, attach before create.
        assertEquals("[attach, create]", app().hooks.toString());
        BaseViewModel vm = app().getBaseViewModel();
        List<LoginManager2.LoginResultListener> listeners = LoginManager2.getInstance().getListeners();
        int before = listeners.size();
        // The condition is never true, so this just waits 300 ms to let any start-up that ignored
        // consent show itself.
        LibBaseTestApp.await(() -> false, 300);
        assertFalse(vm.loaded);
        assertEquals(before, listeners.size());

        agreed();
        assertEquals(Boolean.TRUE, vm.agreementAccepted.getValue());
        // The listener at index before is the one added after consent.
        listeners.get(before).onSuccess("qq-local-user");
        idle();
        assertEquals(Boolean.TRUE, vm.loginFinished.getValue());

        // What the pay screen does once an order is paid.
        PaySdk.getInstance().getExecuteCallback().onPaySuccess("ali", new PayExecuteActivity.VipInfo());
        assertTrue(AppPreferences.getInstance().isOrderPaid());
        assertTrue(VipInfoManager.getInstance().getVipInfo().isVip);
        // A paid order turns VIP on and stops the splash ad.
        assertFalse(SplashAdManager.getInstance().canShowAd());

        // Logout clears both the login state and the paid flag.
        SessionManager.getInstance().notifyLogout();
        idle();
        assertEquals(Boolean.FALSE, vm.loginFinished.getValue());
        assertFalse(AppPreferences.getInstance().isOrderPaid());
    }

    @Test
    public void aLoggedOutUserLogsInBeforePaying() {
        agreed();
        // Pay is enabled only after start-up, so this polls for it.
        assertTrue(LibBaseTestApp.await(() -> new PayEntryController().isPayEnabled(), 5000));
        PayExecuteActivity pay = Robolectric.buildActivity(PayExecuteActivity.class).setup().get();
        idle();
        // While logged out, the open button goes to login and no PayDialog is added.
        pay.findViewById(com.pridelor.libbase.paylibrary.R.id.qnet_tv_open).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), started(pay));
        assertNull(pay.getSupportFragmentManager().findFragmentByTag("PayDialog"));
    }

    @Test
    public void startScreenAsksConsentThenShowsTheSplashThenMain() {
        BaseScaffStartActivity start = Robolectric.buildActivity(BaseScaffStartActivity.class).setup().get();
        idle();
        // domesticMode stays false until the user agrees.
        assertFalse(app().getBaseViewModel().domesticMode.getValue());
        PrivacyPolicyDialog privacy = (PrivacyPolicyDialog) start.getSupportFragmentManager().findFragmentByTag("PrivacyPolicyDialog");
        ((AlertDialog) privacy.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(LibBaseTestApp.await(() -> app().getBaseViewModel().loaded, 8000));
        idle();

        Intent splash = shadowOf(start).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        SplashActivity ad = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        // The splash and the start screen both finish; then the start screen's next started
        // activity is main.
        assertTrue(LibBaseTestApp.await(() -> ad.isFinishing() && start.isFinishing(), 8000));
        assertEquals(MainActivity.class.getName(), started(start));
    }

    @Test
    public void aReturningUserGoesToMainOnceTheSdksAreReady() {
        // A returning user: consent already given and domesticMode already on, so no dialog is
        // shown.
        LibBaseConfig.getInstance().setShowPrivacy(false);
        app().getBaseViewModel().domesticMode.setValue(true);
        BaseScaffStartActivity start = Robolectric.buildActivity(BaseScaffStartActivity.class).setup().get();
        assertNull(start.getSupportFragmentManager().findFragmentByTag("PrivacyPolicyDialog"));
        assertTrue(LibBaseTestApp.await(start::isFinishing, 8000));
        assertEquals(MainActivity.class.getName(), started(start));
    }

    @Test
    public void webPageShowsItsUrlBringsTheAdOverOtherScreensAndOpensThePayPage() {
        agreed();
        assertTrue(LibBaseTestApp.await(() -> new PayEntryController().isPayEnabled(), 5000));
        Host menu = host();
        AppCommonEntryProxy.toFeedbackActivity(menu);
        BrowserActivity browser = open(BrowserActivity.class, menu);
        WebView page = browser.findViewById(com.pridelor.libbase.R.id.webView);
        // The feedback page URL is the "server.web" system property followed by "feedback/common".
        assertEquals(System.getProperty("server.web") + "feedback/common", shadowOf(page).getLastLoadedUrl());
        // Opening the browser also starts the splash ad over it.
        assertEquals(SplashActivity.class.getName(), started(browser));
        browser.showPayPage();
        assertEquals(PayExecuteActivity.class.getName(), started(browser));
    }

    @Test
    public void settingsListTheirRowsOpenAboutAndCloseOnLogout() {
        Host menu = host();
        AppCommonEntryProxy.toSetActivity(menu);
        SetActivity settings = open(SetActivity.class, menu);
        RecyclerView list = current(settings).getView().findViewById(com.pridelor.libbase.R.id.recycler_view);
        assertTrue(current(settings) instanceof MySetFragment);
        // Four rows, with the user info row hidden.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(View.GONE, row(list, R.string.user_info_title).getVisibility());

        row(list, R.string.text_about).performClick();
        idle();
        assertTrue(current(settings) instanceof ScaffAboutFragment);
        SessionManager.getInstance().notifyLogout();
        // Logging out closes the settings screen.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void ratingPromptOnBackComesOnceAndCanBeTurnedOff() {
        // The flag is static and so outlives a single test; reset so an earlier test cannot decide
        // the first answer.
        EvaluateActivity.isEvaluateShown = false;
        Host fretboard = host();
        // The first back press starts the rating screen and returns false; once it has been shown,
        // the call returns true.
        assertFalse(AppCommonEntryProxy.mainBackPressedShowEvaluateDialog(fretboard));
        EvaluateActivity prompt = open(EvaluateActivity.class, fretboard);
        assertTrue(AppCommonEntryProxy.mainBackPressedShowEvaluateDialog(fretboard));

        EvaluateDialogFragment dialog = (EvaluateDialogFragment) prompt.getSupportFragmentManager().findFragmentByTag("EvaluateDialogFragment");
        // tv_not_tips turns further prompts off; tv_button2 then opens the browser and finishes
        // the prompt.
        dialog.getDialog().findViewById(com.pridelor.libbase.R.id.tv_not_tips).performClick();
        dialog.getDialog().findViewById(com.pridelor.libbase.R.id.tv_button2).performClick();
        idle();
        assertEquals(BrowserActivity.class.getName(), started(prompt));
        assertTrue(prompt.isFinishing());
        // Even with the static flag reset, the stored off-switch makes the call return true.
        EvaluateActivity.isEvaluateShown = false;
        assertFalse(CacheManager.getInstance().isShowEvaluateDialog());
        assertTrue(AppCommonEntryProxy.mainBackPressedShowEvaluateDialog(fretboard));
    }

    @Test
    public void userInfoAndAboutPagesOpenTheirRowsAndClose() {
        // Saves a QQ user named "Lin" so the page has a name to show.
        LoginManager2.getInstance().saveUserInfo(SHARE_MEDIA.QQ, "Lin", "", "", "qq-local-user", "");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        idle();
        View page = current(info).getView();
        assertEquals("Lin", ((TextView) page.findViewById(com.pridelor.libbase.R.id.tv_user_name)).getText().toString());
        ((ViewGroup) page.findViewById(com.pridelor.libbase.R.id.user_info_rows)).getChildAt(4).performClick();
        idle();
        assertTrue(current(info) instanceof SafeCenterFragment);
        SessionManager.getInstance().notifyLogout();
        assertTrue(info.isFinishing());

        Host menu = host();
        AppCommonEntryProxy.toAboutActivity(menu);
        AboutActivity about = open(AboutActivity.class, menu);
        ViewGroup aboutPage = (ViewGroup) current(about).requireView();
        // The rows list is the about page's last child.
        RecyclerView rows = (RecyclerView) aboutPage.getChildAt(aboutPage.getChildCount() - 1);
        assertEquals(3, rows.getAdapter().getItemCount());
        // A served config without a last version offers no update.
        ((AboutFragment) current(about)).getBaseViewModel().appConfig.setValue(new AppConfigEntity());
        idle();
        // The first row's right icon stays hidden when no newer version is offered.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(com.pridelor.libbase.R.id.ib_right_icon).getVisibility());
        rows.getChildAt(1).performClick();
        assertEquals(BrowserActivity.class.getName(), started(about));
        // Back on the about page finishes the whole screen.
        about.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(about.isFinishing());
    }

    @Test
    public void mainScreenTabsEntryGridAndMinePanel() {
        agreed();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        MainTabFragment tabs = (MainTabFragment) current(main);
        TabLayout bar = tabs.requireView().findViewById(R.id.tab_layout);
        ViewPager pages = tabs.requireView().findViewById(R.id.viewPager);
        // Two tabs, backed by two pages.
        assertEquals(2, bar.getTabCount());
        assertEquals(2, pages.getAdapter().getCount());
        bar.getTabAt(1).select();
        assertEquals(1, pages.getCurrentItem());
        tabs.hideTabBar();
        idle();
        assertEquals(View.GONE, bar.getVisibility());

        // Login is off in this build (isOpenLoginVip): the panel welcomes and its taps stay put.
        View mine = tabs.getChildFragmentManager().getFragments().get(1).getView();
        assertEquals("Welcome", ((TextView) mine.findViewById(R.id.tv_user_name)).getText().toString());
        // With login off, tapping the panel starts nothing.
        mine.findViewById(R.id.layout_login_view_container).performClick();
        assertNull(started(main));
        RecyclerView menu = mine.findViewById(R.id.rv_mine_item_list);
        // The fourth menu row opens About.
        menu.getChildAt(3).findViewById(R.id.layout).performClick();
        assertEquals(AboutActivity.class.getName(), started(main));

        bar.getTabAt(0).select();
        Fragment entries = tabs.getChildFragmentManager().getFragments().get(0);
        assertTrue(entries instanceof GridEntryFragment);
        RecyclerView grid = (RecyclerView) ((ViewGroup) entries.requireView()).getChildAt(0);
        // The fourth grid entry moves main's navigation host to the about page.
        grid.getChildAt(3).performClick();
        idle();
        assertTrue(current(main) instanceof AboutFragment);
    }

    @Test
    public void onboardingStepsThroughItsPagesAndClosesAtTheEndOrOnLogin() {
        Host host = host();
        // The two arrays give a two-page onboarding.
        WelcomeFragmentDialog welcome = WelcomeFragmentDialog.newInstance2(R.array.welcome_background_color, R.array.welcome_background_icon);
        welcome.show(host.getSupportFragmentManager(), "welcome");
        idle();
        ViewPager2 pager = welcome.getDialog().findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getItemCount());
        for (int page = 0; page < 2; page++) {
            // ViewPager2 creates its page fragments only after layout, and views here are not laid
            // out unless asked.
            pager.measure(0, 0);
            pager.layout(0, 0, 1080, 1920);
            idle();
            // FragmentStateAdapter tags its page fragments "f" plus the position.
            welcome.getChildFragmentManager().findFragmentByTag("f" + page).requireView()
                    .findViewById(R.id.tv_bottom_text).performClick();
            idle();
            // The first tap moves from page 0 to 1; the tap on the last page closes the dialog, so
            // the pager stays at 1.
            assertEquals(1, pager.getCurrentItem());
        }
        assertFalse(welcome.isAdded());

        WelcomeFragmentDialog again = WelcomeFragmentDialog.newInstance2(R.array.welcome_background_color, R.array.welcome_background_icon);
        again.show(host.getSupportFragmentManager(), "welcome");
        idle();
        // A finished login closes the onboarding even mid-way.
        app().getBaseViewModel().loginFinished.setValue(true);
        idle();
        assertFalse(again.isAdded());
    }
}

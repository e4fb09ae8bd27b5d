package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.SongsTest.waitFor;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.minovex.library.util.PrefUtils;
import com.pridelor.libbase.LibBaseConfig;
import com.pridelor.libbase.paylibrary.PayEntryController;
import com.rd.PageIndicatorView;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ads.AdManager;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.data.AppDatabase;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.GuideActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.GuitarActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.SplashActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.EventTracker;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.Prefs;

import real.guitar.learn.model.R;

/** The program's start: the Application, the launcher's splash, the intro, the fretboard. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @BeforeClass
    public static void server() {
        localserver.LocalServer.pointSettings();
    }

    @Before
    public void openGlDevice() {
        // Every test starts on an ES 2 device; anUnsupportedDevice lowers this itself.
        setGlEs(0x20000);
    }

    /**
     * reqGlEsVersion holds the major version in the high 16 bits and the minor in the low: 0x20000
     * is 2.0, 0x10000 is 1.0.
     */
    public static void setGlEs(int version) {
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = version;
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setDeviceConfigurationInfo(info);
    }

    private static SplashActivity splashPastItsDelay() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 3500 ms runs the main looper past the splash's delay, so its next activity has been
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        return splash;
    }

    @Test
    @Config(qualifiers = "en-rGB") // a country without the intro's subscription page
    public void firstRunGoesFromSplashThroughTheIntroToTheFretboard() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // a first run: no install recorded (Prefs keeps its stores for the whole process)
        Prefs.getDefault().putInt("KEY_INSTALL_VERSION_CODE", -1);
        // The privacy prompt is due, as on a fresh install.
        LibBaseConfig.getInstance().setShowPrivacy(true);
        // App's own start-up
        assertEquals("1.5.5", App.getVersionName());
        assertEquals(app, App.getAppContext());
        // chords.db is copied in the background; this waits for the file.
        waitFor(() -> app.getDatabasePath("chords.db").exists());

        SplashActivity splash = splashPastItsDelay();
        // The splash stores the consent before moving on.
        assertTrue(PrefUtils.getBoolean("agreedPrivacyPolicy", false));
        assertNotNull(AdManager.getGroupSet("rewardVideo"));
        EventTracker.trackEvent("started");
        // The levels are inserted into Room during start-up; this waits until there are some.
        waitFor(() -> AppDataTest.off(() -> AppDatabase.getInstance(app).skillDao().getCount()) > 0);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the intro records the install as the current version code, 155 here.
        assertEquals(155, Prefs.getDefault().getInt("KEY_INSTALL_VERSION_CODE", -1));
        ViewPager pager = guide.findViewById(R.id.guide_vp);
        // Two pages in GB; in the US a third, the subscription page, is added.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((PageIndicatorView) guide.findViewById(R.id.guide_indicatorView)).getCount());
        Fragment first = guide.getSupportFragmentManager().getFragments().get(0);
        assertEquals(app.getString(R.string.guide_1_title), ((TextView) first.getView().findViewById(R.id.guide_title)).getText().toString());
        first.getView().findViewById(R.id.go_btn).performClick();
        assertEquals(1, pager.getCurrentItem());
        guide.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.go_btn).performClick();
        Intent fretboard = shadowOf(guide).getNextStartedActivity();
        assertEquals(GuitarActivity.class.getName(), fretboard.getComponent().getClassName());
        // getIntExtra returns 0 when the extra is missing, so 2 proves the intro set it.
        assertEquals(2, fretboard.getIntExtra("TYPE_GAME", 0));
        assertTrue(guide.isFinishing());

        // the fretboard asks for the library's policy; once agreed, pay starts and nothing is paid
        GuitarActivity main = Robolectric.buildActivity(GuitarActivity.class, fretboard).setup().get();
        // Idles so the policy dialog fragment is added before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment policy = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("PrivacyPolicyDialog");
        ((AlertDialog) policy.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pay is enabled asynchronously after the policy is agreed.
        waitFor(() -> new PayEntryController().isPayEnabled());
        assertFalse(PayProxy.isVip());
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void inASubscriptionCountryTheIntroEndsOnTheSubscriptionPageWhichLeadsOn() throws Exception {
        Prefs.getDefault().putInt("KEY_INSTALL_VERSION_CODE", -1);
        LibBaseConfig.getInstance().setShowPrivacy(true);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, shadowOf(splashPastItsDelay()).getNextStartedActivity()).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_vp);
        assertEquals(3, pager.getAdapter().getCount());
        for (int page = 0; page < 2; page++) {
            guide.getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.go_btn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, pager.getCurrentItem());
        View subscription = guide.getSupportFragmentManager().getFragments().get(2).getView();
        // exit first brings the recall dialog; its trial, on unavailable Play billing, stays here
        subscription.findViewById(R.id.guide_content_6).performClick();
        // The recall dialog is a view inside the page, not a window, so it is checked by
        // visibility.
        assertEquals(View.VISIBLE, subscription.findViewById(R.id.dialog_container).getVisibility());
        subscription.findViewById(R.id.yes_dialog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing was started: the trial leaves the user on this page.
        assertNull(shadowOf(guide).getNextStartedActivity());
        // The second exit, with the recall already shown, goes on to the fretboard.
        subscription.findViewById(R.id.guide_content_6).performClick();
        assertEquals(GuitarActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void laterRunsGoStraightToTheFretboard() {
        // A stored version code equal to the current one means this is not a first run.
        Prefs.getDefault().putInt("KEY_INSTALL_VERSION_CODE", App.getVersionCode());
        Intent next = shadowOf(splashPastItsDelay()).getNextStartedActivity();
        assertEquals(GuitarActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anUnsupportedDeviceIsToldSoAndGoesNowhere() {
        setGlEs(0x10000);
        SplashActivity splash = splashPastItsDelay();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.you_device_not_support), ShadowToast.getTextOfLatestToast());
        // The toast is the only outcome: no screen follows.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}

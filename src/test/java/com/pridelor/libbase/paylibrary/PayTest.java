package com.pridelor.libbase.paylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.pridelor.libbase.LibBaseTestApp;
import com.pridelor.libbase.paylibrary.ui.PayDialog;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;
import com.pridelor.libbase.paylibrary.ui.PayServiceAgreementActivity;
import com.pridelor.libbase.paylibrary.ui.PaySuccessActivity;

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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import qcom.zhouyou.http.EasyHttp;

@RunWith(RobolectricTestRunner.class)
@Config(application = LibBaseTestApp.class)
public class PayTest {
    private static String server;
    /**
     * Reads the pay state that loadPayData fills.
     */
    private final PayEntryController entry = new PayEntryController();

    @BeforeClass
    public static void startServer() {
        server = localserver.LocalServer.pointSettings();
    }

    @Before
    public void loadPayData() {
        EasyHttp.getInstance().setBaseUrl(server + "libbase/");
        // The cache is cleared before init so the wait below passes only on data loaded for this
        // test.
        PayDataCache.getInstance().clear();
        PaySdk.getInstance().init(RuntimeEnvironment.getApplication(), "test");
        // Waits until pay is enabled and "HAS_PAY" holds a value from the server.
        assertTrue(LibBaseTestApp.await(() -> entry.isPayEnabled() && !PayDataCache.getInstance().getString("HAS_PAY").isEmpty(), 5000));
    }

    @After
    public void tearDown() {
        // The callback is cleared so it cannot run in a later test.
        PaySdk.getInstance().setExecuteCallback(null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PayExecuteActivity openPurchase() {
        PayExecuteActivity activity = Robolectric.buildActivity(PayExecuteActivity.class).setup().get();
        idle();
        return activity;
    }

    private static PayDialog payWithTheSelectedPlan(PayExecuteActivity activity) {
        activity.findViewById(R.id.qnet_tv_open).performClick();
        idle();
        // Null when no PayDialog was shown, as when a before-pay callback holds the purchase.
        return (PayDialog) activity.getSupportFragmentManager().findFragmentByTag("PayDialog");
    }

    @Test
    public void payEntryShowsTheBannerAndOpensThePurchasePage() {
        assertFalse(entry.hasPaid());
        // The server's order number, which the success page's copy button also yields.
        assertEquals("PRE-1", PayDataCache.getInstance().getString("ORDER_NUM"));
        FrameLayout banner = new FrameLayout(RuntimeEnvironment.getApplication());
        entry.showBanner(banner);
        assertEquals(1, banner.getChildCount());

        banner.getChildAt(0).performClick();
        // The banner starts the purchase page from the application context, so the intent is read
        // there.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayExecuteActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void anUnpaidAnswerNeverMakesTheUserVip() {
        PayExecuteActivity activity = openPurchase();
        RecyclerView plans = activity.findViewById(R.id.qnet_pay_recycler_view);
        // The server offers two plans.
        assertEquals(2, plans.getAdapter().getItemCount());

        PayDialog dialog = payWithTheSelectedPlan(activity);
        // WeChat Pay is preselected; without WeChat the purchase goes on with Alipay, which the
        // user leaves.
        dialog.getDialog().findViewById(R.id.qnet_tv_pay_now).performClick();

        assertTrue(LibBaseTestApp.await(() -> "Payment cancelled".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Advances the paused clock 3 s so any delayed status check has had its turn; still no VIP
        // and no success page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(entry.hasPaid());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aPaidOrderOpensTheSuccessPageAndTellsTheApp() {
        List<String> paid = new ArrayList<>();
        PaySdk.getInstance().setExecuteCallback((type, vipInfo) -> paid.add(type + " " + vipInfo.getVipTypeNum()));
        PayExecuteActivity activity = openPurchase();
        PayDialog dialog = payWithTheSelectedPlan(activity);
        // Alipay is chosen explicitly instead of the preselected WeChat Pay.
        dialog.getDialog().findViewById(R.id.qnet_ll_ali).performClick();
        // Queues the wallet answer for the next payment.
        PayTask.answerNext("9000");
        dialog.getDialog().findViewById(R.id.qnet_tv_pay_now).performClick();
        // The wallet said paid; the server is asked for the order's status 2 s later.
        assertTrue(LibBaseTestApp.await(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog, 5000));
        // Switched only once the progress dialog is up, so earlier requests get the default
        // answers and the delayed status query gets the "paid/" ones.
        EasyHttp.getInstance().setBaseUrl(server + "libbase/paid/");

        // The 2 s delay runs on the main looper's clock, which moves only when the test advances
        // it; each poll advances it 500 ms.
        assertTrue(LibBaseTestApp.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return !paid.isEmpty();
        }, 8000));
        // The callback receives the pay type "ali" and VIP type number 1.
        assertEquals("[ali 1]", paid.toString());
        assertTrue(entry.hasPaid());
        assertEquals(PaySuccessActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPurchaseWaitingForLoginGoesOnAfterIt() {
        PayExecuteActivity activity = openPurchase();
        List<PayExecuteActivity.PayContinuation> waiting = new ArrayList<>();
        // A before-pay callback holds the purchase: no dialog opens, and the continuation is
        // recorded once.
        activity.setPayBeforeCallBack((continuation, orderNum) -> waiting.add(continuation));
        assertNull(payWithTheSelectedPlan(activity));
        assertEquals(1, waiting.size());

        // What the login screen does once the user is logged in.
        activity.payGoPay();
        // payGoPay resumes the held purchase, and the dialog appears.
        assertTrue(LibBaseTestApp.await(() -> activity.getSupportFragmentManager().findFragmentByTag("PayDialog") != null, 5000));
    }

    @Test
    public void successPageShowsTheOrderAndLinksBack() {
        PaySuccessActivity activity = Robolectric.buildActivity(PaySuccessActivity.class).setup().get();
        idle();
        assertEquals("VIP member", ((android.widget.TextView) activity.findViewById(R.id.qnet_tv_vip_type)).getText().toString());
        activity.findViewById(R.id.qnet_pay_success_tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the order number on the clipboard.
        assertEquals("PRE-1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        PayExecuteActivity purchase = openPurchase();
        purchase.findViewById(R.id.tv_pay_service_agreement).performClick();
        Intent agreement = shadowOf(purchase).getNextStartedActivity();
        assertEquals(PayServiceAgreementActivity.class.getName(), agreement.getComponent().getClassName());
        // The agreement page gets PAY_SERVICE_AGREEMENT as its intent data.
        assertEquals(PayExecuteActivity.PAY_SERVICE_AGREEMENT, agreement.getDataString());
    }
}

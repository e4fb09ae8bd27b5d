package com.minovex.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.minovex.billing.listener.PurchaseListener;
import com.minovex.billing.provider.SkuProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
    @Test
    public void unpaidUntilAPurchaseIsReportedThenTheListenersHearIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BillingManager billing = BillingManager.getInstance();
        billing.init(app, new SkuProvider() {
            @Override public List<String> getSubscriptionSkus() { return List.of("1_month_sub"); }
            @Override public List<String> getInAppSkus() { return List.of("unlimitlife"); }
        });
        // Lets the queued setup work run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // Without Play the purchases are null, not an empty list, and a price is the empty string.
        assertNull("no purchases without Play", billing.getPurchases());
        assertEquals("", billing.getPrice("1_month_sub"));
        billing.purchase(Robolectric.buildActivity(Activity.class).setup().get(), "1_month_sub");
        // A purchase with no billing connection starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        List<String> heard = new ArrayList<>();
        billing.addPurchaseListener(new PurchaseListener() {
            @Override public void onPurchasesUpdated(List<Purchase> purchases) { heard.add(purchases.get(0).getSkus().get(0)); }
            @Override public void onReady() { }
        });
        Purchase purchase = new Purchase("{\"productId\": \"1_month_sub\", \"purchaseState\": 0, \"purchaseToken\": \"t\"}", "sig");
        // Calls the billing callback directly, as the client would on a finished purchase.
        billing.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), List.of(purchase));
        assertEquals(List.of("1_month_sub"), heard);
        // The reported purchase is kept, so getPurchases is no longer null.
        assertEquals(1, billing.getPurchases().size());
    }
}

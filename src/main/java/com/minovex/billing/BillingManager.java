package com.minovex.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.minovex.billing.listener.PurchaseListener;
import com.minovex.billing.provider.SkuProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's Google Play Billing: connects once, learns the prices of the provider's products and
 * the user's purchases, buys a product, and tells the listeners of each change. Until Play answers
 * there are no prices and no purchases.
 */
public class BillingManager implements PurchasesUpdatedListener {
    /**
     * Single instance. init builds a new client each time it is called.
     */
    private static BillingManager instance;
    private BillingClient client;
    private final Map<String, SkuDetails> skuDetails = new HashMap<>();
    private final List<PurchaseListener> listeners = new ArrayList<>();
    private PurchaseListener purchaseListener;
    private List<Purchase> purchases;

    public static synchronized BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    public void init(Context context, SkuProvider skuProvider) {
        // Play Billing requires enablePendingPurchases before build; this object's
        // onPurchasesUpdated receives the results of purchase flows.
        client = BillingClient.newBuilder(context.getApplicationContext()).setListener(this).enablePendingPurchases().build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                // On a failed setup nothing is queried and onReady is never sent, so prices stay
                // "" and purchases stays null.
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    return;
                }
                // These queries are asynchronous, so onReady goes out before any price or purchase
                // has arrived.
                querySkuDetails(BillingClient.SkuType.SUBS, skuProvider.getSubscriptionSkus());
                querySkuDetails(BillingClient.SkuType.INAPP, skuProvider.getInAppSkus());
                queryPurchases();
                for (PurchaseListener l : listeners()) {
                    l.onReady();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private void querySkuDetails(String type, List<String> skus) {
        client.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setType(type).setSkusList(skus).build(), (result, list) -> {
            // A failed query leaves list null and the map unchanged. A sku answered twice keeps
            // its latest details.
            if (list != null) {
                for (SkuDetails details : list) {
                    skuDetails.put(details.getSku(), details);
                }
            }
        });
    }

    private void queryPurchases() {
        List<Purchase> owned = new ArrayList<>();
        // The in-app query starts only in the subscriptions callback, so purchases is set once,
        // holding both types. This path notifies no listener.
        client.queryPurchasesAsync(BillingClient.SkuType.SUBS, (subsResult, subs) -> {
            owned.addAll(subs);
            client.queryPurchasesAsync(BillingClient.SkuType.INAPP, (inAppResult, inApp) -> {
                owned.addAll(inApp);
                purchases = owned;
            });
        });
    }

    /** The listener of the app; the screens add their own. */
    public void setPurchaseListener(PurchaseListener listener) {
        purchaseListener = listener;
    }

    public void addPurchaseListener(PurchaseListener listener) {
        // A listener added twice is kept only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    private List<PurchaseListener> listeners() {
        // Notifying a copy lets a listener register another listener during the callback without a
        // ConcurrentModificationException. The app's own listener always goes first.
        List<PurchaseListener> all = new ArrayList<>(listeners);
        if (purchaseListener != null) {
            all.add(0, purchaseListener);
        }
        return all;
    }

    /** The product's price as Play shows it, or "" before Play has answered. */
    public String getPrice(String sku) {
        SkuDetails details = skuDetails.get(sku);
        return details == null ? "" : details.getPrice();
    }

    /** Starts Play's purchase screen for the product; nothing happens before its price is known. */
    public void purchase(Activity activity, String sku) {
        SkuDetails details = skuDetails.get(sku);
        // client is null before init. details is null until the price query has answered for this
        // sku.
        if (client == null || details == null) {
            return;
        }
        client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details).build());
    }

    /** The user's purchases, or null before Play has told them. */
    public List<Purchase> getPurchases() {
        return purchases;
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> list) {
        // A cancelled or failed purchase changes nothing and tells no listener.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || list == null) {
            return;
        }
        // Replaces the queried purchases with this update's list; the two lists are not merged.
        purchases = new ArrayList<>(list);
        for (PurchaseListener l : listeners()) {
            l.onPurchasesUpdated(purchases);
        }
    }
}

package com.minovex.billing.listener;

import com.android.billingclient.api.Purchase;

import java.util.List;

/** Told when billing is ready and when the user's purchases change. */
public interface PurchaseListener {
    /**
     * Receives the list that BillingManager keeps.
     */
    void onPurchasesUpdated(List<Purchase> purchases);

    /**
     * Sent only after a successful connection, before any prices arrive.
     */
    void onReady();
}

/*
 * Single shared entry point for purchases, backed by BillingManager for prices and purchase
 * records and by PayProxy for VIP status. It also acts as the SkuProvider, listing three
 * subscription product ids and one in-app id. buy skips products already owned, starts the billing
 * flow and records the chosen id in preferences under KEY_CURRENT_PURCHASE_SKU.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.purchase;

import android.app.Activity;

import com.android.billingclient.api.Purchase;
import com.minovex.billing.BillingManager;
import com.minovex.billing.provider.SkuProvider;
import com.minovex.library.util.PrefUtils;

import java.util.Arrays;
import java.util.List;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.PayProxy;

public class PurchaseManager implements SkuProvider {

	public String getPrice(String sku) {
		return BillingManager.getInstance().getPrice(sku);
	}

	/**
	 * Returns early if any recorded purchase already contains skuId; otherwise it starts the
	 * billing flow and stores skuId as the current purchase.
	 */
	public void buy(Activity a, String skuId) {
		if (isPurchased(skuId)) {
			return;
		}
		BillingManager.getInstance().purchase(a, skuId);

		PrefUtils.putString("KEY_CURRENT_PURCHASE_SKU", skuId);

	}

	@Override
	public List<String> getSubscriptionSkus() {
		return Arrays.asList("7_days_trial", "1_month_sub", "6_months_sub");
	}

	@Override
	public List<String> getInAppSkus() {
		return Arrays.asList("unlimitlife");
	}

	/**
	 * Scans each purchase BillingManager reports and returns true on the first whose product list
	 * contains sku; a null list counts as nothing owned.
	 */
	public boolean isPurchased(String sku) {
		List<Purchase> purList = BillingManager.getInstance().getPurchases();
		if (purList == null) {
			return false;
		}

		for (Purchase purchase : purList) {
			if (purchase.getSkus().contains(sku)) {
				return true;
			}
		}
		return false;
	}



	private PurchaseManager() {
	}

	public static PurchaseManager getInstance() {
		return PurchaseManager.SingletonHolder.INSTANCE;
	}

	public boolean isVip() {
		return PayProxy.isVip();
	}

	/**
	 * The holder creates INSTANCE when the holder class is first initialized, such as on the first
	 * getInstance call.
	 */
	public static final class SingletonHolder {

		public static PurchaseManager INSTANCE = new PurchaseManager();
	}
}

package com.minovex.billing.provider;

import java.util.List;

/** The app's products: subscriptions and one-time purchases. */
public interface SkuProvider {
    /**
     * Read once, when billing connects; each list is queried with its own sku type.
     */
    List<String> getSubscriptionSkus();

    List<String> getInAppSkus();
}

package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.App;

/**
 * Starts the services that wait for the user's consent: analytics and purchases.
 */
public class StartupHelper {

    public static void init() {
        // Analytics starts before purchases; call this only once consent is given.
        App.getInstance().initAnalytics();
        App.getInstance().initPurchases();
    }
}

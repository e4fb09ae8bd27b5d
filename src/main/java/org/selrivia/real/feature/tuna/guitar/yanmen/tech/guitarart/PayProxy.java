/*
 * Reports VIP status: true when payment is disabled or the user has already paid.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart;

import com.pridelor.libbase.paylibrary.PayEntryController;

public class PayProxy {

    public static boolean isVip() {
        return !new PayEntryController().isPayEnabled() || new PayEntryController().hasPaid();
    }
}

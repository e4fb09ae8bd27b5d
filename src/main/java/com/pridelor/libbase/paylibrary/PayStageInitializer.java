package com.pridelor.libbase.paylibrary;

/**
 * The three stages of the pay start-up: the pay config, then the product and order, then the
 * banner, each fetched into PayDataCache.
 */
class PayStageInitializer {

    void runFirstStage() {
        // Each stage uses a new PayManager. Callers run the stages in order.
        new PayManager().fetchPayConfig();
    }

    void runSecondStage() {
        new PayManager().fetchGoPay();
    }

    void runThirdStage() {
        new PayManager().fetchBanner();
    }
}

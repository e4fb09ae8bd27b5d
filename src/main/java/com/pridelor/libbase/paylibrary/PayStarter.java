/*
 * Runs payment startup as three stages, first, second and third, in that order, each on a fresh
 * PayStageInitializer on the calling thread.
 */
package com.pridelor.libbase.paylibrary;

public class PayStarter {


    public interface PayInitCallback {

        void onInit();
    }

    /**
     * The private helpers are declared out of order; only this method fixes the first-second-third
     * sequence.
     */
    public static void start(PayInitCallback payInitCallback) {
        initFirstStage();
        initSecondStage();
        initThirdStage();
    }

    private static void initFirstStage() {
        PayStageInitializer initializer = new PayStageInitializer();
        initializer.runFirstStage();
    }

    private static void initThirdStage() {
        PayStageInitializer initializer = new PayStageInitializer();
        initializer.runThirdStage();
    }

    private static void initSecondStage() {
        PayStageInitializer initializer = new PayStageInitializer();
        initializer.runSecondStage();
    }


}

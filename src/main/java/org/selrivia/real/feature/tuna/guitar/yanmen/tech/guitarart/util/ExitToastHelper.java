/*
 * Implements press-back-twice-to-exit. handleBackPress returns true only when the previous press
 * came less than intervalMillis ago; otherwise it shows the message as a toast and returns false.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util;

import android.widget.Toast;

public class ExitToastHelper {
    private long lastPressTime;
    private String message;
    private int intervalMillis;
    private static String defaultMessage = "再按一次退出程序";

    public ExitToastHelper() {
        this(defaultMessage, 2000);
    }

    public ExitToastHelper(String message) {
        this(message, 2000);
    }

    public ExitToastHelper(String message, int intervalMillis) {
        this.message = message;
        this.intervalMillis = intervalMillis;
    }

    /**
     * lastPressTime starts at 0, so the first press never exits. With the 2000 ms default, a
     * second press 1500 ms later exits, while one 2500 ms later shows the toast again.
     */
    public boolean handleBackPress() {
        long time = System.currentTimeMillis();
        boolean needExit = time - lastPressTime < intervalMillis;
        lastPressTime = time;
        if (!needExit) {
            try {
                Toast.makeText(com.minovex.library.util.ContextHolder.getContext(), message, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return needExit;
    }

}

package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util;

public class InstallInfo {

    /**
     * A stored install version code from 1 to 20 is never recent. A missing code (-1) or 0 falls
     * through to the 24-hour check.
     */
    public static boolean isRecentInstall() {
        int versionCode = Prefs.getDefault().getInt("KEY_INSTALL_VERSION_CODE", -1);
        if (versionCode < 21 && versionCode > 0) {
            // user installed versions < 21
            return false;
        }
        // version >= 21
        // installed within 24 hours
        long firstInstallTime = getFirstInstallTime();
        // 86400000 ms is 24 hours.
        return System.currentTimeMillis() - firstInstallTime < 86400000;
    }

    /**
     * Returns the stored first-install time, saving the current time if none is stored yet.
     *
     * @return time
     */
    public static long getFirstInstallTime() {
        // The first call with nothing stored saves the current time, so that call always counts as
        // recent.
        long time = Prefs.getDefault().getLong("KEY_USER_INSTALL_FIRST_VERSION_TIME", -1);
        if (time < 0) {
            time = System.currentTimeMillis();
            Prefs.getDefault().putLong("KEY_USER_INSTALL_FIRST_VERSION_TIME", time);
        }
        return time;
    }

    public static boolean isVersionCodeSupported() {
        int versionCode = Prefs.getDefault().getInt("KEY_INSTALL_VERSION_CODE", -1);
        if (versionCode < 21 && versionCode > 0) {
            // user installed versions < 21
            return false;
        }
        return true;
    }
}

/*
 * Compares dotted version strings numerically, part by part, treating missing, empty or
 * non-numeric parts as 0.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ads;

import android.text.TextUtils;

public class VersionComparer {
    private static int parseVersionPart(String vp) {
        // An empty part, such as the middle of "1..2", counts as 0.
        if (TextUtils.isEmpty(vp)) return 0;

        int v = 0;
        try {
            v = Integer.parseInt(vp);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            v = 0;
        }
        return v;
    }

    //1.0.1  1.1
    public static int compareVersions(String version1, String version2) {
        // Returns 1, -1 or 0. Example: "1.0.1" against "1.1" ties at 1, then 0 < 1 gives -1. "1.0"
        // equals "1", and null equals "0".
        String[] v1 = version1 == null ? null : version1.split("\\.");
        String[] v2 = version2 == null ? null : version2.split("\\.");
        int len1 = v1 == null ? 0 : v1.length;
        int len2 = v2 == null ? 0 : v2.length;
        int max = Math.max(len1, len2);
        for (int i = 0; i < max; i++) {
            int vp1 = i >= len1 ? 0 : parseVersionPart(v1[i]);
            int vp2 = i >= len2 ? 0 : parseVersionPart(v2[i]);

            if (vp1 > vp2) return 1;
            if (vp1 < vp2) return -1;
        }
        return 0;
    }
}

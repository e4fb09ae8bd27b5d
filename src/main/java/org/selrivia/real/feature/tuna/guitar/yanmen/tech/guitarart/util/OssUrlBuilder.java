/*
 * Turns a path into a remote URL by appending its last path segment to a base read from a system
 * property, with separate properties for http and https.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util;

import android.text.TextUtils;

public class OssUrlBuilder {

    /**
     * Builds the remote url from the file name at the end of the given path.
     */
    public static String buildOssUrl(String relativePath) {
        return buildOssUrl(relativePath, false);
    }

    public static String buildOssUrl(String relativePath, boolean useHttps) {

        if (TextUtils.isEmpty(relativePath)) {
            return "";
        }
        String url = "";

        try {
            // The name keeps its leading slash, so "a/b/c.png" gives "/c.png". A path with no
            // slash makes substring throw; the exception is caught and the empty url is returned.
            String name = relativePath.substring(relativePath.lastIndexOf("/"), relativePath.length());
            if (!useHttps) {
                url = System.getProperty("server.oss", "http://oss.cdn-host.example/guitar") + name;
            } else {
                url = System.getProperty("server.oss_https", "https://oss.cdn-host.example/guitar") + name;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }

}

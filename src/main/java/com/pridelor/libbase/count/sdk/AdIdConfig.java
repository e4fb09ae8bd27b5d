/*
 * Exposes one mutable static string key for the ad id.
 */
package com.pridelor.libbase.count.sdk;

public class AdIdConfig {

    public static String AD_ID_KEY = "adid";
}

/*
 * Placement name lists that the provider returns directly as the same array objects, not as
 * copies.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ads;

public class AdPlacements {
    static String[] appPlacements = new String[]{ "splash", "rewardVideo", "promoter" };
    static String[] testPlacements = new String[]{ "splash", };
}

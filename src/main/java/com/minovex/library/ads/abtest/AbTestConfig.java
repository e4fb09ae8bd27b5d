/*
 * Marker type shared by the A/B test config classes held in AbTestRegistry.
 */
package com.minovex.library.ads.abtest;

public interface AbTestConfig {
}

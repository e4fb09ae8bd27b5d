package com.pridelor.libbase.appbase.ad;

/**
 * Marks an activity on whose resume or return to the foreground the interval splash ad may show.
 */
public interface ShowAdTagInterface {
}

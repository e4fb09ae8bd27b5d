package com.pridelor.libbase.appbase.ad;

/**
 * Marks a screen that saves the user's work; no interval splash ad is shown when it opens.
 */
public interface SaveListener {
}

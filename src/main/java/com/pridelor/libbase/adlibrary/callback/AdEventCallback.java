/*
 * Declares five listener methods for an ad's load, render, failure, click and dismissal events.
 */
package com.pridelor.libbase.adlibrary.callback;

public interface AdEventCallback {

    void onLoaded();

    void onRendered();

    void onFailed();

    void onClicked();

    void onDismissed();
}

package com.pridelor.libbase.paylibrary.ui.callback;

/**
 * Hooks of the purchase screen: the pay page was reset or is ready, and the login header was
 * tapped or needs a refresh. A listener implements only the ones it needs.
 */
public interface PayExecuteListener {
    /**
     * WebViewContainer posts this hook to the main thread when the page script calls resetPay.
     */
    default void onResetPay() {
    }

    default void onPageReady() {
    }

    default void onLoginClick() {
    }

    default void onLoginRefresh() {
    }
}

package com.pridelor.libbase.paylibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridelor.libbase.paylibrary.ui.callback.PayExecuteListener;

/**
 * The HTML part of the pay screens (the offer text of the pay config) under a login header that
 * shows who is logged in. On the purchase page the HTML may ask for the pay to be reset through
 * the "qnetPay" script object.
 */
public class WebViewContainer extends LinearLayout {
    /**
     * Starts hidden (GONE, taking no space) until showLoginHeader.
     */
    private final TextView loginHeader;
    private final WebView webView;
    private PayExecuteListener listener;

    public WebViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        loginHeader = new TextView(context);
        loginHeader.setVisibility(GONE);
        // Reads the listener at tap time, so a listener set after construction still gets the
        // taps.
        loginHeader.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLoginClick();
            }
        });
        addView(loginHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        webView = new WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * One listener serves both the reset and the header taps. Null turns both off.
     */
    public void setOnResetPayListener(PayExecuteListener listener) {
        this.listener = listener;
    }

    /** Shows the HTML; on the purchase page (payPage) the page may reset the pay. */
    public void loadHtml(String html, boolean payPage) {
        // Script and the bridge are turned on only for the purchase page. Once on, they stay on
        // for later loads in this view, even with payPage false.
        if (payPage) {
            webView.getSettings().setJavaScriptEnabled(true);
            // The bridge is this view. Pages see only its methods marked @JavascriptInterface.
            webView.addJavascriptInterface(this, "qnetPay");
        }
        // A null html shows an empty page.
        webView.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
    }

    @JavascriptInterface
    public void resetPay() {
        // Script calls arrive on a WebView background thread, so post moves the listener call to
        // the main thread.
        post(() -> {
            if (listener != null) {
                listener.onResetPay();
            }
        });
    }

    public void setLoginText(String text) {
        loginHeader.setText(text);
    }

    public void showLoginHeader() {
        loginHeader.setVisibility(View.VISIBLE);
    }

    public void hideLoginHeader() {
        loginHeader.setVisibility(View.GONE);
    }
}

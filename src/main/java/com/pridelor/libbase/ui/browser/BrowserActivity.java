package com.pridelor.libbase.ui.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.BaseConstants;
import com.pridelor.libbase.databinding.ActivityBrowserBinding;
import com.pridelor.libbase.databinding.FragmentTwkWebBinding;

/**
 * In-app web page: shows the Intent's data URL under the toolbar. Links stay in the page, back
 * goes back in the page history first, and a page may open the app's pay page through the
 * "qnetApp" script object.
 */
public class BrowserActivity extends BaseActivity {
    public static final String PRIVACY_URL = BaseConstants.PRIVACY_URL;
    public static final String USER_AGREEMENT_URL = BaseConstants.USER_AGREEMENT_URL;
    public static final String FEEDBACK_URL = BaseConstants.DEFAULT_API_URL + "feedback/common";

    private WebView webView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        // A context that is not an Activity needs a new task, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityBrowserBinding binding = ActivityBrowserBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar();
        webView = FragmentTwkWebBinding.inflate(getLayoutInflater(), binding.browserLayout, true).webView;
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link taps in this WebView instead of handing them to another
        // browser.
        webView.setWebViewClient(new WebViewClient());
        // Pages see only the methods marked @JavascriptInterface.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void showPayPage() {
                // Script calls arrive on a background thread, so the pay page is shown from the UI
                // thread.
                runOnUiThread(BrowserActivity.this::showPayPage);
            }
        }, "qnetApp");
        webView.loadUrl(getCurrentUrl());
    }

    /** The page this screen was opened with. */
    protected String getCurrentUrl() {
        Uri uri = getIntent().getData();
        // With no data URL the WebView loads an empty string.
        return uri == null ? "" : uri.toString();
    }

    /** The page asked for the pay page; the app's browser opens it. */
    public void showPayPage() {
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

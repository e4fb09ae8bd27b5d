package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget;

import android.content.Context;
import android.webkit.WebView;

/**
 * The web view that plays a sheet's page.
 */
public class MyWebView extends WebView {

    /**
     * With only this constructor the view cannot be inflated from layout XML.
     */
    public MyWebView(Context context) {
        super(context);
    }
}

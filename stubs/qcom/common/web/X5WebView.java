// Stand-in for the vendor's Tencent X5 web view (not served): hands on to android.webkit.WebView.
package qcom.common.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class X5WebView extends WebView {
    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

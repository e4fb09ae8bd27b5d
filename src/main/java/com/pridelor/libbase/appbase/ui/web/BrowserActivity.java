/*
 * Extends a base browser screen with a set of page URL constants, static helpers that start it
 * with a URL, a status-bar setting reapplied on each resume, a page name for one known URL, and a
 * pay-page hook. Callers pass the address as the intent's data URI, not as an extra. One helper
 * also passes a ToolbarStyle extra. getChinesePageName strips the query string before matching, so
 * any parameters on the tutorial URL still resolve to its name.
 */
package com.pridelor.libbase.appbase.ui.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.pridelor.libbase.BaseConstants;
import com.pridelor.libbase.appbase.ad.ShowAdTagInterface;
import com.pridelor.libbase.bean.ToolbarStyle;
import com.pridelor.libbase.paylibrary.PayEntryController;

public class BrowserActivity extends com.pridelor.libbase.ui.browser.BrowserActivity implements ShowAdTagInterface {

    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";

    private static final String FIX_URL_PREFIX = "http://repair.example/fix/";

    /**
     * Each path is appended straight onto BaseConstants.WEB_URL with no separator added, so these
     * addresses are only as well-formed as WEB_URL's ending.
     */
    public static final String FEEDBACK_URL = BaseConstants.WEB_URL + "feedback/common";
    public static final String ROOT_URL = BaseConstants.WEB_URL;
    public static final String DEFAULT_URL = BaseConstants.DEFAULT_API_URL;
    public static final String FAQ_URL = BaseConstants.WEB_URL + "image/faq";
    public static final String PRODUCT_INTRO_URL = BaseConstants.WEB_URL + "image/productIntro";
    public static final String ADD_ORDER_NO_URL = BaseConstants.WEB_URL + "image/addOrderNo";
    public static final String TUTORIAL_URL = BaseConstants.WEB_URL + "image/tutorial";
    public static final String PERMISSION_INFO_APP_URL = BaseConstants.WEB_URL + "permissionInfo/app";
    public static final String DISCLAIMER_URL = BaseConstants.WEB_URL + "image/disclaimer";
    public static final String FACE_PERMISSION_INFO_URL = BaseConstants.WEB_URL + "face/permissionInfo";
    public static final String APP_DESCRIBE_URL = BaseConstants.WEB_URL + "face/appDescribe";
    public static final String PERSONAL_INFO_URL = BaseConstants.WEB_URL + "personal/information";
    public static final String TRIPARTITE_INFO_URL = BaseConstants.WEB_URL + "tripartite/information";
    public static final String SOUND_TRANSFORMER_URL = BaseConstants.WEB_URL + "sound_transformer_category";

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after the base resume work, so the dark status bar style is applied again every
        // time the page returns to the foreground.
        setStatusBarDarkTrue();
    }

    public static void open(Context context, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the Application, start this
        // screen. The URL travels as intent data, so KEY_URL is not written here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);

    }

    /**
     * Builds the same intent as open, with the two parameters in the opposite order.
     */
    public static void openWithContext(String url, Context context) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);

    }

    public static void openWithToolbarStyle(String url, Context context, ToolbarStyle SimpleToolbar) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        // The style is carried under the key "toolbarStyle", next to the URL set as intent data.
        intent.putExtra("toolbarStyle", SimpleToolbar);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public String getChinesePageName() {
        // Splitting on '?' keeps the part before any query. For example, SOUND_TRANSFORMER_URL +
        // "?id=3" leaves SOUND_TRANSFORMER_URL in index 0 and gets the tutorial page name. Every
        // other address falls through to the base class name.
        String[] urlArray = getCurrentUrl().split("\\?");
        if (urlArray.length > 0) {
            String url = urlArray[0];
            if (SOUND_TRANSFORMER_URL.equals(url)) {
                return "语音变声教程网页页面";
            }
        }
        return super.getChinesePageName();
    }

    /**
     * 在这里实现支付页面显示逻辑
     */
    @Override
    public void showPayPage() {
        super.showPayPage();
        // The base behaviour runs first, then the payment page opens with this activity as its
        // context.
        new PayEntryController().openPayPage(this);
    }


    @Override
    public String getPageDescribe() {
        return "BrowserActivity";
    }
}

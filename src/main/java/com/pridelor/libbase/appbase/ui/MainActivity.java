package com.pridelor.libbase.appbase.ui;

import android.os.Bundle;

import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.appbase.R;

/**
 * The main screen the start screen opens: a navigation host whose graph begins with the home
 * tabs (MainTabFragment).
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All of the UI comes from the layout's navigation host; this class adds no views or
        // state.
        setContentView(R.layout.qnet_appbase_activity_main);
    }

    /** Shows the privacy policy while it is pending and loads the app config once SDKs are ready. */
    @Override
    protected boolean isMainPage() {
        return true;
    }

    @Override
    public String getChinesePageName() {
        return "主页面";
    }
}

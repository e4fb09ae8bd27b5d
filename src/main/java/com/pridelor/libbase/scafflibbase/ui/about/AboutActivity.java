package com.pridelor.libbase.scafflibbase.ui.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.scafflibbase.R;

/**
 * Hosts the about page (ScaffAboutFragment, through the layout's navigation graph).
 */
public class AboutActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qnet_scaff_about_activity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs in onResume rather than onCreate, so the dark status bar icons are set again each
        // time the page comes back.
        setStatusBarDarkTrue();
    }
}

package com.pridelor.libbase.paylibrary.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the pay screens: a screen without a title bar whose layout, views and strings are
 * looked up by name, so a host app may replace them with its own resources.
 */
public abstract class BaseNoTitleActivity extends AppCompatActivity {

    protected abstract String getLayoutName();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate and setContentView, since requesting a window feature
        // after content is set throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // An unknown name gives id 0, and inflating 0 throws.
        setContentView(getLayoutIdentifier(getLayoutName()));
        initData();
    }

    protected int getIDIdentifier(String name) {
        // Searched in the app's own package, so host resources with the same name are found.
        // Returns 0 when nothing matches.
        return getResources().getIdentifier(name, "id", getPackageName());
    }

    protected int getStringIdentifier(String name) {
        return getResources().getIdentifier(name, "string", getPackageName());
    }

    protected int getLayoutIdentifier(String name) {
        return getResources().getIdentifier(name, "layout", getPackageName());
    }

    public void startActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }
}

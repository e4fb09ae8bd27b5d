// Stand-in for libGDX's AndroidApplication (the Android backend needs a GPU): an Activity that
// runs the game's ApplicationListener on the host in AndroidGraphics.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.view.View;

import com.badlogic.gdx.ApplicationListener;

public class AndroidApplication extends Activity {
    protected AndroidGraphics graphics;

    public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
        setContentView(initializeForView(listener, config));
    }

    public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
        // A plain view with a no-op GL replaces libGDX's GL surface here.
        graphics = new AndroidGraphics(this, listener);
        return graphics.getView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (graphics != null) graphics.resume();
    }

    @Override
    protected void onPause() {
        if (graphics != null) graphics.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (graphics != null) graphics.dispose();
        super.onDestroy();
    }
}

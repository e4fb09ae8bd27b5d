/*
 * Base for libGDX game screens. createView builds an RGBA8888 GL view for a listener and makes its
 * surface transparent so content beneath can show through. The class also wraps the context with
 * ViewPump, offers EventBus register and unregister calls that can be repeated, and turns
 * launchTime into the time from createView to onDestroy.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.base;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.view.SurfaceView;
import android.view.View;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.greenrobot.eventbus.EventBus;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.GdxAndroidConfigurer;

public abstract class BaseGameActivity extends AndroidApplication {
    private long launchTime;

    protected View createView(ApplicationListener listener) {
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        GdxAndroidConfigurer.configure(config);
        // Eight bits each for alpha, blue, green and red; the alpha channel is what the
        // transparent surface format below needs.
        config.a = 8;
        config.b = 8;
        config.g = 8;
        config.r = 8;
        View gameView = initializeForView(listener, config);
        if (gameView instanceof SurfaceView) {
            GLSurfaceView glSurfaceView = (GLSurfaceView) graphics.getView();
            glSurfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
            // Puts this surface above other regular surface views in the window while keeping it
            // behind the window itself.
            glSurfaceView.setZOrderMediaOverlay(true);
        }
        launchTime = System.currentTimeMillis();
        return gameView;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    protected void registerEventBus() {
        // The check makes repeated calls harmless, since EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        launchTime = System.currentTimeMillis() - launchTime;
    }

    /**
     * Gives the lifetime in whole seconds only after onDestroy; before that, launchTime is still a
     * timestamp and this returns epoch seconds.
     */
    protected String getElapsedSeconds() {
        return String.valueOf(launchTime / 1000);
    }
}

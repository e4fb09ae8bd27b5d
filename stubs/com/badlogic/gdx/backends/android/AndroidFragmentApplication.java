// Stand-in for libGDX's AndroidFragmentApplication (the Android backend needs a GPU): a Fragment
// that runs the game's ApplicationListener on the host in AndroidGraphics.
package com.badlogic.gdx.backends.android;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.badlogic.gdx.ApplicationListener;

public class AndroidFragmentApplication extends Fragment {
    protected AndroidGraphics graphics;

    /** The activity that hosts the fragment implements this. */
    public interface Callbacks {
        void exit();
    }

    public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
        graphics = new AndroidGraphics(requireContext(), listener);
        return graphics.getView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (graphics != null) graphics.resume();
    }

    @Override
    public void onPause() {
        if (graphics != null) graphics.pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (graphics != null) graphics.dispose();
        super.onDestroy();
    }
}

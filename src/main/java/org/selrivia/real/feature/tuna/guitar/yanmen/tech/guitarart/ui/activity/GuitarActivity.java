/*
 * The main fretboard screen. It hosts a fragment chosen from the "TYPE_GAME" extra, and a new
 * intent replaces that fragment. On creation it sets up a double-press exit guard and shows the
 * privacy dialog; agreeing switches the app's base view model into domestic mode. Back presses
 * first pass through an evaluation-dialog proxy. The package-level fields progressHandler and
 * adType are read and used by the ad listener classes in this package.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.util.Log;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.pridelor.libbase.privacy.PrivacyPolicyGate;
import com.pridelor.libbase.scafflibbase.eventproxy.AppCommonEntryProxy;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.App;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.base.BaseActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.fragment.GuitarChordModeFragment;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ExitToastHelper;

import real.guitar.learn.model.R;

public class GuitarActivity extends BaseActivity implements AndroidFragmentApplication.Callbacks {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guitar);
        showInitialFragment(savedInstanceState, getIntent());
        // Created in onCreate, before any back press can reach onBackPressed, which depends on it.
        exitGuard = new ExitToastHelper(getString(R.string.double_click_exit));
        // The library's policy on the main page; once agreed, its SDKs and pay start.
        PrivacyPolicyGate.showPrivacyDialog(getSupportFragmentManager(), () -> App.getInstance().getBaseViewModel().domesticMode.setValue(true));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Fragment f = createFragment(intent);
        if (f != null) getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragmentContainer, f, f.getClass().getSimpleName())
                .commit();
    }

    @Override
    protected Fragment createFragment(Intent intent) {
        if (intent == null) return null;
        // If the extra is missing, the value defaults to 2, which gives chord mode. Type 3 gives
        // no fragment, so onNewIntent leaves the current fragment in place.
        int type = intent.getIntExtra("TYPE_GAME", 2);
        switch (type) {
            case 2:
                return GuitarChordModeFragment.newInstance();
            case 3:
                return null;
        }
        return GuitarChordModeFragment.newInstance();
    }

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, GuitarActivity.class);
        intent.putExtra("TYPE_GAME", type);
        context.startActivity(intent);
    }

    private ExitToastHelper exitGuard;

    @Override
    public void onBackPressed() {
        // When the proxy returns true, the back press goes to the exit guard, which finishes the
        // activity only on a confirming press. When it returns false, the press is consumed.
        if (AppCommonEntryProxy.mainBackPressedShowEvaluateDialog(this)) {
            Log.d("GuitarActivity", "返回");
            if (exitGuard.handleBackPress()) {
                super.onBackPressed();
            }
        } else {
            Log.d("GuitarActivity", "评论弹窗");
        }

    }

    /**
     * The handler that drives the ad video's progress loop. ProgressUpdateHandler keeps posting to
     * it, and VideoCompletionListener clears it.
     */
    Handler progressHandler;

    /**
     * The ad kind that the listeners read: 1 means native ads, other values mean video ads, and 0
     * enables the stop-video-first close behaviour.
     */
    int adType;

    @Override
    public void exit() {
        finish();
    }
}

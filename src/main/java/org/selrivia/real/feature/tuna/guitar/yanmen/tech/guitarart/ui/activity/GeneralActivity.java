/*
 * A generic host activity that shows a fragment chosen by a string tag in the intent. The shown
 * code knows only one tag, which maps to GuitarChooseFragment. An unknown or empty tag produces no
 * fragment. Back presses go first to FragmentBackHelper, and the activity closes only if nothing
 * handled them.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.base.BaseActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.fragment.GuitarChooseFragment;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.StringUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.fragment.FragmentBackHelper;

import real.guitar.learn.model.R;

public class GeneralActivity extends BaseActivity {

    private String fragmentTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        showInitialFragment(savedInstanceState, getIntent());
    }

    @Override
    protected Fragment createFragment(Intent intent) {
        if (intent == null) return null;
        // The tag is kept in a field as well as used for the switch below.
        fragmentTag = intent.getStringExtra("genera_fragment_tag");
        if (StringUtils.isEmpty(fragmentTag)) return null;
        switch (fragmentTag) {
            case "fragment_guitar_choose":
                // "where_from" defaults to 21 when the intent lacks it. start() always supplies
                // it.
                return GuitarChooseFragment.newInstance(intent.getIntExtra("where_from", 21));
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static void start(Context context, int whereFrom) {
        Intent intent = new Intent(context, GeneralActivity.class);
        intent.putExtra("genera_fragment_tag", "fragment_guitar_choose");
        intent.putExtra("where_from", whereFrom);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Default back handling, which normally finishes the activity, runs only when the helper
        // reports the press as unhandled.
        if (!FragmentBackHelper.handleActivityBack(this)) {
            super.onBackPressed();
        }
    }
}

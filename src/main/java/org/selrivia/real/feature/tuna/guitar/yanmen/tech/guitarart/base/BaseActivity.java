/*
 * Base activity that wraps its context with ViewPump, records how long it lives, and offers a
 * helper that places one fragment in R.id.fragmentContainer. Subclasses override createFragment
 * and call showInitialFragment once their layout holding that container is set. On a restore, the
 * helper shows the fragment the FragmentManager brought back instead of adding a second one.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.minovex.library.common.base.CommonActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.rates.ClickRateTable;

import real.guitar.learn.model.R;

public class BaseActivity extends CommonActivity implements ClickRateTable {
    /**
     * Holds the creation timestamp from onCreate until onDestroy, then the lifetime in
     * milliseconds.
     */
    private long activeMillis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activeMillis = System.currentTimeMillis();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here lets ViewPump intercept every view this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    protected void showInitialFragment(Bundle savedInstanceState, Intent intent) {
        // A non-null but empty bundle counts as a fresh start, so a new fragment is created.
        if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments != null && fragments.size() > 0) {
                getSupportFragmentManager().beginTransaction()
                        .show(fragments.get(0))
                        .commit();
            }
            return;
        }
        // The default createFragment returns null, which leaves the container empty.
        Fragment fragment = createFragment(intent);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragmentContainer, fragment, fragment.getClass().getSimpleName())
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activeMillis = System.currentTimeMillis() - activeMillis;
    }

    protected Fragment createFragment(Intent intent) {
        return null;
    }

    public AppCompatActivity getActivity() {
        return this;
    }
}

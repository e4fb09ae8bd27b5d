package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.minovex.library.common.base.CommonActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.rates.ClickRateTable;

import real.guitar.learn.model.R;

public class BaseActivity extends CommonActivity implements ClickRateTable {
    private long activeMillis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activeMillis = System.currentTimeMillis();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    protected void showInitialFragment(Bundle savedInstanceState, Intent intent) {
        if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
            List<Fragment> fragments = g().f();
            if (fragments != null && fragments.size() > 0) {
                g().a()
                        .c(fragments.get(0))
                        .c();
            }
            return;
        }
        Fragment fragment = createFragment(intent);
        if (fragment != null) {
            g().a()
                    .b(R.id.fragmentContainer, fragment, fragment.getClass().getSimpleName())
                    .c();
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

package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.minovex.library.common.base.CommonFragment;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.fragment.BackPressHandler;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.fragment.FragmentBackHelper;

public class BaseFragment extends CommonFragment implements BackPressHandler {
    private Unbinder unbinder;

    @Override
    public void a(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        super.a(view, savedInstanceState);
    }

    @Override
    public boolean handleBackPressed() {
        return FragmentBackHelper.handleFragmentBack(this);
    }

    @Override
    public void j() {
        super.j();
        unbinder.unbind();
    }

    public void finishActivity() {
        FragmentActivity activity = q();
        if (activity != null) {
            activity.finish();
        }
    }
}

/*
 * Base fragment that binds ButterKnife views when its view is created, unbinds them when the view
 * is destroyed, and answers back presses with the result of FragmentBackHelper.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.base;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.minovex.library.common.base.CommonFragment;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.fragment.BackPressHandler;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.fragment.FragmentBackHelper;

public class BaseFragment extends CommonFragment implements BackPressHandler {
    private Unbinder unbinder;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding before super lets code running in super and in subclasses use the bound views.
        unbinder = ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean handleBackPressed() {
        return FragmentBackHelper.handleFragmentBack(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Assumes onViewCreated ran for this view, since unbinder is only set there.
        unbinder.unbind();
    }

    public void finishActivity() {
        FragmentActivity activity = getActivity();
        // Null once the fragment is detached, in which case nothing happens.
        if (activity != null) {
            activity.finish();
        }
    }
}

/*
 * Shows a single toggle for personalized ads and keeps three copies of its state in step: the view
 * model's adEnabled, the switch stored in LibBaseConfig, and LibBaseConfig's privacyLiveData. On
 * view creation the stored switch is copied into the view model, and only then is the change
 * listener attached. Each toggle then writes the new value to all three, and turning it off also
 * files a report through CrashReporter. The toolbar is restyled after the title is set.
 */
package com.pridelor.libbase.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.pridelor.libbase.BR;
import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.LibBaseConfig;
import com.pridelor.libbase.R;
import com.pridelor.libbase.ViewModelBinding;
import com.pridelor.libbase.databinding.IndividualitySettingFragmentBinding;
import com.pridelor.libbase.error.LibraryException;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;

public class IndividualityAdSettingFragment extends BaseFragment {

    /**
     * Cast from the base binding in onViewCreated, so it is null before that callback runs.
     */
    IndividualitySettingFragmentBinding binding9;

    private IndividualityAdSettingViewModel viewModel;

    @Override
    protected void initData() {
        viewModel = getViewModel(IndividualityAdSettingViewModel.class);
    }

    @Override
    protected ViewModelBinding getViewModelBinding() {
        // Reads viewModel, so initData must already have assigned it or a null variable is bound
        // to the layout.
        return new ViewModelBinding(R.layout.individuality_setting_fragment, BR.viewModel, viewModel);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding9 = ((IndividualitySettingFragmentBinding) getBinding());
        // Seeds the view model from the persisted switch before the listener exists, so this
        // initial value is not written back.
        viewModel.adEnabled.setValue(LibBaseConfig.getInstance().isIndividualityAdSwitch());
        setupToggleListener();
        setTitle2(getString(R.string.individuality_setting_title));
        setupToolbarStyle();
    }

    @Override
    public String getPageName() {
        return "个性化设置页面";
    }

    @Override
    public void onResume() {
        super.onResume();
        setDarkStatusBar();
    }

    private void setupToggleListener() {
        binding9.toggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> onAdSwitchChanged(buttonView, isChecked));
    }

    private void onAdSwitchChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
        // Only the off transition is reported; turning the switch on produces no report.
        if (!isChecked) {
            CrashReporter.report(new LibraryException("用户关闭了个性化广告"));
        }
        viewModel.adEnabled.setValue(isChecked);
        LibBaseConfig.getInstance().setIndividualityAdSwitch(isChecked);
        // postValue delivers the new value to privacyLiveData observers later on the main thread,
        // after the config has already been persisted.
        LibBaseConfig.getInstance().privacyLiveData.postValue(isChecked);
    }

    /**
     * Restyles the toolbar white with a dark title and back icon; called after setTitle in
     * onViewCreated.
     */
    protected void setupToolbarStyle() {
        setToolbarColor(ContextCompat.getColor(activity, R.color.white));
        setTitleColor(ContextCompat.getColor(activity, R.color.color_ff1a1a1a));
        setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_back_black, null));
    }
}

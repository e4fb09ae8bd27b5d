/*
 * Shows a grid of entry tiles whose titles and icons come from array resources, and sends tile
 * taps to built-in actions or to subclass hooks. onViewCreated asks the view model to load entries
 * from the arrays named by getTitleArrayRes and getIconArrayRes, then watches the shared app
 * config. When a non-null config arrives, its hide switch is stored and the view model's ready
 * flag is set. The adapter passes that stored switch to isHidden for each item. Subclasses
 * customise the page through the array getters, isHidden, bindViewModel and onCustomItemClick.
 */
package com.pridelor.libbase.appbase.ui.list;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.DataBindingConfig;
import com.pridelor.libbase.appbase.BR;
import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.bean.BaseEntryBean;
import com.pridelor.libbase.appbase.databinding.BaseItemEntryBinding;
import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.recyclerview.SimpleDataBindingAdapter;
import com.pridelor.libbase.utils.AppMarketLauncher;

import qcom.common.util.Helper;

/**
 * 网格入口页面
 */
public class GridEntryFragment extends BaseFragment {
    private GridEntryViewModel viewModel;
    /**
     * Set to empty when the config carries no switch; stays null until the first non-null config
     * arrives, so items bound before then pass null to isHidden.
     */
    private String hidesSwitch;

    @Override
    protected void initData() {
        viewModel = getViewModel(GridEntryViewModel.class);
        bindViewModel(viewModel);
    }

    @Override
    protected DataBindingConfig getViewModelBinding() {
        return new DataBindingConfig(R.layout.entry_list_fragment, BR.viewModel, viewModel)
                .addBinding(BR.adapter, new BaseEntryAdapter(activity, R.layout.base_item_entry));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The default getters return 0, which makes loadEntries fall back to its own default
        // arrays.
        viewModel.loadEntries(getTitleArrayRes(), getIconArrayRes());
        observeAppConfig();
    }


    private void observeAppConfig() {
        // Observing with the view lifecycle owner ties the subscription to this fragment's view
        // rather than to the fragment itself.
        getBaseViewModel().appConfig.observe(getViewLifecycleOwner(), new Observer<AppConfigEntity>() {
            @Override
            public void onChanged(AppConfigEntity entity) {
                if (null != entity) {
                    hidesSwitch = entity.getHidesSwitch();
                    if (null == hidesSwitch) {
                        hidesSwitch = "";
                    }
                    // Only a non-null config sets the flag; postValue allows it to be set from any
                    // thread.
                    viewModel.ready.postValue(true);
                }
            }
        });
    }

    protected void bindViewModel(GridEntryViewModel viewModel) {
    }

    public int getTitleArrayRes() {
        return 0;
    }

    public int getIconArrayRes() {
        return 0;
    }

    /**
     * By default every tile is shown; subclasses decide per title, given the hide switch from the
     * app config.
     */
    public boolean isHidden(String title, String adTrackingSwitch) {
        return false;
    }

    public class BaseEntryAdapter extends SimpleDataBindingAdapter<BaseEntryBean, BaseItemEntryBinding> {

        public BaseEntryAdapter(Context context, int layoutResId) {
            super(context, layoutResId, new BaseEntryBean.DiffCallback());
        }

        @Override
        protected void bindItem(BaseItemEntryBinding binding, BaseEntryBean item, RecyclerView.ViewHolder holder) {
            binding.setVariable(BR.viewModel, viewModel);
            binding.imageView.setBackgroundResource(item.getId());
            binding.textView.setText(item.getName());
            // Visibility is worked out again on every bind, so an item that is bound again picks
            // up the current hide switch.
            binding.getRoot().setVisibility(isHidden(item.getName(), hidesSwitch) ? View.GONE : View.VISIBLE);
            binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String title = item.getName();
                    // Titles are compared against localised strings, and a title that matches none
                    // of the three built-in entries goes to onCustomItemClick.
                    if (getResources().getString(com.pridelor.libbase.R.string.my_evaluate).equals(title)) {
                        AppMarketLauncher.getInstance().openMarket(activity, activity.getPackageName());
                    } else if (getResources().getString(com.pridelor.libbase.R.string.my_join_qq).equals(title)) {
                        Helper.joinGroup(activity, activity.getResources().getString(R.string.join_qq_link));
                    } else if (getResources().getString(com.pridelor.libbase.R.string.text_about).equals(title)) {
                        getNavController().navigate(R.id.showAboutFragment);
                    } else {
                        onCustomItemClick(title);
                    }
                }
            });
        }
    }

    public void onCustomItemClick(String title) {

    }
}

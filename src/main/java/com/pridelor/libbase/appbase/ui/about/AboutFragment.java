package com.pridelor.libbase.appbase.ui.about;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.BaseConstants;
import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.DataBindingConfig;
import com.pridelor.libbase.adapter.BaseBindingAdapter;
import com.pridelor.libbase.appbase.BR;
import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.databinding.AboutFragmentBinding;
import com.pridelor.libbase.appbase.databinding.ItemAboutBinding;
import com.pridelor.libbase.appbase.ui.web.BrowserActivity;
import com.pridelor.libbase.utils.AppMarketLauncher;

/**
 * 关于页面: the app version (with a mark and a market link when a newer one exists), the user
 * agreement and the privacy policy.
 */
public class AboutFragment extends BaseFragment {
    private AboutViewModel viewModel;

    @Override
    protected void initData() {
        viewModel = getViewModel(AboutViewModel.class);
    }

    @Override
    protected DataBindingConfig getViewModelBinding() {
        // initData must run first, or a null view model is bound. The adapter is bound under
        // BR.adapter.
        return new DataBindingConfig(R.layout.about_fragment, BR.viewModel, viewModel)
                .addBinding(BR.adapter, new AboutEntryListAdapter(activity));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleRes(R.string.text_about);
        AboutFragmentBinding binding = (AboutFragmentBinding) getBinding();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The update flag comes from the shared app config. Null configs are skipped, so the
        // previous state stays.
        getBaseViewModel().appConfig.observe(getViewLifecycleOwner(), config -> {
            if (config != null) {
                viewModel.onAppConfig(config);
            }
        });
    }

    @Override
    protected boolean isBackPressEnabled() {
        return true;
    }

    /** Opens the page of a row; the version row opens the market when an update exists. */
    protected void onEntryClick(int position) {
        // Row order is 0 version, 1 user agreement, 2 privacy policy, and the item list must keep
        // that order. Any other position opens the market only when hasUpdate is TRUE; null counts
        // as no update.
        if (position == 1) {
            BrowserActivity.open(activity, BaseConstants.USER_AGREEMENT_URL);
        } else if (position == 2) {
            BrowserActivity.open(activity, BaseConstants.getPrivacyUrl(activity));
        } else if (Boolean.TRUE.equals(viewModel.hasUpdate.getValue())) {
            AppMarketLauncher.getInstance().openMarket(activity, activity.getPackageName());
        }
    }

    @Override
    public String getPageName() {
        return "关于页面";
    }

    public class AboutEntryListAdapter extends BaseBindingAdapter<String, ItemAboutBinding> {

        public AboutEntryListAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_about;
        }

        @Override
        protected void bindItem(ItemAboutBinding binding, String item, RecyclerView.ViewHolder holder) {
            // indexOf finds the first equal title, so two rows with the same text would share a
            // position.
            int position = getItems().indexOf(item);
            binding.tvTitle.setText(item);
            boolean versionRow = position == 0;
            binding.tvRightText.setVisibility(versionRow ? View.VISIBLE : View.GONE);
            if (versionRow) {
                binding.tvRightText.setText(getString(R.string.about_version_name, versionName()));
            }
            // Every row but the version row shows the arrow; the version row shows it only when an
            // update exists. hasUpdate is read at bind time, so a later change needs a rebind to
            // show.
            binding.ibRightIcon.setVisibility(!versionRow || Boolean.TRUE.equals(viewModel.hasUpdate.getValue()) ? View.VISIBLE : View.GONE);
            binding.getRoot().setOnClickListener(v -> onEntryClick(position));
            // The icon gets its own listener so tapping it opens the same page as tapping the row.
            binding.ibRightIcon.setOnClickListener(v -> onEntryClick(position));
        }

        private String versionName() {
            try {
                // Any failure, including the package not being found, gives an empty version name.
                return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            } catch (Exception e) {
                return "";
            }
        }
    }
}

/*
 * Abstract base for a settings list. Its rows are built by SettingViewModel from a title array and
 * an icon array. ItemAdapter binds each row and routes clicks by comparing the row's title text
 * with built-in string resources; any other title goes to the subclass. The subclass can override
 * the arrays, the hide rule, the toolbar visibility and the styling. Styling is applied through
 * setters that post to the view model. The app config's hidesSwitch value is observed and fed into
 * the hide rule whenever rows are bound.
 */
package com.pridelor.libbase.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.multilang.locale.LocaleUtils;
import com.pridelor.libbase.BR;
import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.R;
import com.pridelor.libbase.ViewModelBinding;
import com.pridelor.libbase.databinding.BaseItemSetBinding;
import com.pridelor.libbase.databinding.BaseSettingFragmentBinding;
import com.pridelor.libbase.dialog.SingleChoiceDialog;
import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.recyclerview.SimpleDataBindingAdapter;
import com.pridelor.libbase.ui.browser.BrowserActivity;
import com.pridelor.libbase.ui.setting.bean.MyListBean;
import com.pridelor.libbase.utils.ActivityUtil;
import com.pridelor.libbase.utils.AppMarketLauncher;
import com.pridelor.libbase.utils.AppVersionUtils;

import java.util.Locale;

public abstract class SettingFragment extends BaseFragment {
    public static final String DEFAULT_KEY = "default";

    private SettingViewModel viewModel;

    @Override
    protected void initData() {
        viewModel = getViewModel(SettingViewModel.class);
    }

    /**
     * Stays DEFAULT_KEY until the app config arrives, so rows bound earlier are checked against
     * "default". A null hidesSwitch from the config becomes "".
     */
    private String hidesSwitchValue = DEFAULT_KEY;

    @Override
    protected ViewModelBinding getViewModelBinding() {
        return new ViewModelBinding(R.layout.base_setting_fragment, BR.viewModel, viewModel)
                .addBinding(BR.adapter, new ItemAdapter(getActivity(), R.layout.base_item_set));
    }

    private class ItemAdapter extends SimpleDataBindingAdapter<MyListBean, BaseItemSetBinding> {
        private final String TAG = SettingFragment.ItemAdapter.class.getSimpleName();

        public ItemAdapter(Context context, int resId) {
            super(context, resId, new MyListBean.DiffCallback());
            this.context = context;
        }

        @Override
        protected void bindItem(BaseItemSetBinding viewBinding, MyListBean model, RecyclerView.ViewHolder holder) {
            viewBinding.setVariable(BR.viewModel, viewModel);
            //增加判断，哪些对应id的布局要隐藏
            String itemLabel = model.getTitle();
            // The same hide check sets the row's visibility, the bottom line's visibility and the
            // line's colour, so a hidden row leaves no visible divider.
            viewBinding.itemLayout.setVisibility(isItemHidden(itemLabel, hidesSwitchValue) ? View.GONE : View.VISIBLE);
            viewBinding.viewLineBottom.setVisibility(isItemHidden(itemLabel, hidesSwitchValue) ? View.GONE : View.VISIBLE);
            viewBinding.viewLineBottom.setBackgroundColor(isItemHidden(itemLabel, hidesSwitchValue) ? getResources().getColor(R.color.transparent) : getResources().getColor(R.color.color_set_item_line_background));
            viewBinding.iconImage.setImageResource(model.getIconRes());
            // The save-route and version rows never show an arrow. Other rows show it only when
            // the set_item_right_arrow_visible integer equals the view_visible integer, which lets
            // resources switch arrows off.
            if (activity.getString(R.string.save_route).equals(itemLabel) || activity.getString(R.string.my_version_code).equals(itemLabel)) {
                viewBinding.arrowIcon.setVisibility(View.GONE);
            } else {
                int visible = context.getResources().getInteger(R.integer.set_item_right_arrow_visible);
                viewBinding.arrowIcon.setVisibility(visible == context.getResources().getInteger(R.integer.view_visible) ? View.VISIBLE : View.GONE);
            }
            if (activity.getString(R.string.my_version_code).equals(itemLabel)) {
                viewBinding.versionText.setVisibility(View.VISIBLE);
            } else {
                viewBinding.versionText.setVisibility(View.GONE);
            }
            // Filled on every row but visible only on the version row. For example, version name
            // 1.2.0 and channel store give "1.2.0_store".
            viewBinding.versionText.setText(String.format("%s_%s", AppVersionUtils.getVersionName(activity), ActivityUtil.getChannel(activity)));
            viewBinding.tipText.setVisibility(activity.getString(R.string.save_route).equals(itemLabel) ? View.VISIBLE : View.GONE);
            viewBinding.titleText.setText(itemLabel);
            // Rows have no id, so the click is identified solely by its label text.
            viewBinding.itemLayout.setOnClickListener(v -> onItemClick(itemLabel, v));
        }

        private void onItemClick(String title, View v) {
            // A click can arrive after the fragment has lost its activity; it is then ignored.
            if (activity == null) {
                return;
            }
            QLog.debug(TAG, "onClick : " + title);

            // A subclass returning true from interceptItemClick consumes the click before any
            // built-in action runs.
            if (interceptItemClick(title)) {
                return;
            }

            // Titles are compared with localized strings, so the labels in the title array must
            // match these resources exactly in the current language. Built-in actions are checked
            // before onCustomItemClick.
            if (getResources().getString(R.string.my_evaluate).equals(title)) {
                AppMarketLauncher.getInstance().openMarket(activity, activity.getPackageName());
            } else if (getResources().getString(R.string.my_join_qq).equals(title)) {
                openQqGroup();
            } else if (getResources().getString(R.string.text_about).equals(title)) {
                getNavController().navigate(R.id.showAboutFragment);
            } else if (getResources().getString(R.string.text_language).equals(title)) {
                showLanguageDialog();
            } else if (getResources().getString(R.string.my_feedback).equals(title)) {
                BrowserActivity.start(activity, BrowserActivity.FEEDBACK_URL);
            } else {
                onCustomItemClick(title);
            }
        }
    }

    /**
     * Receives every title that was not intercepted and matched no built-in action.
     */
    protected abstract void onCustomItemClick(String title);

    /**
     * Returns false by default, so every click reaches the built-in handling.
     */
    public boolean interceptItemClick(String title) {
        return false;
    }

    protected abstract void onLanguageChanged();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The two getters return 0 unless overridden, and loadItems then uses its default arrays.
        viewModel.loadItems(getTitleArrayRes(), getIconArrayRes());
        setTitleRes(R.string.text_set);
        setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_back_black, null));
        ((BaseSettingFragmentBinding) getBinding()).includeBaseToolbar.toolbar
                .setVisibility(isToolbarVisible() ? View.VISIBLE : View.GONE);
        // Bound to the view lifecycle, so the observer is removed when the view is destroyed and
        // is added again when the view is recreated.
        observeAppConfig();
    }

    protected boolean isToolbarVisible() {
        return true;
    }

    @Override
    protected boolean isStatusBarPaddingEnabled() {
        return true;
    }

    private void observeAppConfig() {
        getBaseViewModel().appConfig.observe(getViewLifecycleOwner(), new Observer<AppConfigEntity>() {
            @Override
            public void onChanged(AppConfigEntity appConfigEntity) {
                onAppConfigChanged(appConfigEntity);
            }
            // A null config is ignored and the previous hidesSwitch value is kept. Otherwise
            // hidesSwitchUpdated is posted so its observers know the value changed.
            public void onAppConfigChanged(AppConfigEntity response) {
                if (response != null) {
                    hidesSwitchValue = response.getHidesSwitch();
                    if (hidesSwitchValue == null) {
                        hidesSwitchValue = "";
                    }
                    viewModel.hidesSwitchUpdated.postValue(true);
                }
            }
        });
    }

    /**
     * Returns false by default, so no row is hidden unless a subclass overrides this rule.
     */
    protected boolean isItemHidden(String itemLabel, String hidesSwitchValue) {

        return false;
    }

    /**
     * Each styling setter uses postValue, so it can be called from any thread and takes effect
     * asynchronously.
     */
    protected void setItemPadding(float itemPadding) {
        viewModel.itemPadding.postValue(itemPadding);
    }

    protected void setLeftIconVisibility(int visibility) {
        viewModel.leftIconVisible.postValue(visibility);
    }

    protected void setDividerVisibility(int visibility) {
        viewModel.dividerVisible.postValue(visibility);
    }

    protected void setBackgroundColor(int color) {
        viewModel.backgroundColor.postValue(color);
    }

    protected void setItemTitleColor(int color) {
        // Takes a colour resource id, not a colour value, and resolves it to a ColorStateList.
        viewModel.titleColor.postValue(ContextCompat.getColorStateList(activity, color));
    }

    protected void setTitleTextSize(float titleTextSize) {
        viewModel.titleTextSize.postValue(titleTextSize);
    }

    /**
     * 加入qq群
     */
    private void openQqGroup() {
        // Builds an implicit intent carrying only the link's Uri. Any exception from
        // startActivity, such as when no app handles it, is caught and the click has no effect.
        Intent intent = new Intent();
        String url = activity.getResources().getString(R.string.join_qq_link);
        intent.setData(Uri.parse(url));
        try {
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Builds a single-choice dialog of languages. The first item gets a suffix matching the
     * current app language. The preselected index comes from the system locale unless the app
     * follows the system setting.
     */
    public void showLanguageDialog() {
        String[] items = activity.getResources().getStringArray(R.array.languages);
        String language = LocaleUtils.getAppLocale().getLanguage();
        // Locale.CHINA and Locale.TAIWAN both report the language "zh". For an app language of
        // "zh" this gives isChinese and isTaiwan true and appends "（中文）"; for "fr" it appends
        // "（English）".
        boolean isChinese = Locale.CHINA.getLanguage().equals(language);
        boolean isTaiwan = Locale.TAIWAN.getLanguage().equals(language);
        boolean isOchter = !isChinese && !isTaiwan;
        if (isOchter) {
            items[0] = items[0] + "（English）";
        } else {
            items[0] = items[0] + "（中文）";
        }
        // isFilter is true for app languages "zh" or "en". Its negation is passed to applyLanguage
        // as isOchter.
        boolean isFilter = Locale.CHINA.getLanguage().equals(language) || Locale.TAIWAN.getLanguage().equals(language) || Locale.ENGLISH.getLanguage().equals(language);
        SingleChoiceDialog singleChoiceDialog = SingleChoiceDialog.newInstance();
        singleChoiceDialog.setItemSelectListener(item -> {
            applyLanguage(!isFilter, item);
        });
        // Following the system gives 0, and a system language of "zh" gives 1. A system language
        // of "en" gives 2 only when isFilter is true; any other case gives 0.
        int index;
        if (LocaleUtils.isFollowSystem()) {
            index = 0;
        } else {
            Locale locale = LocaleUtils.getSystemLocale();
            if (Locale.CHINA.getLanguage().equals(locale.getLanguage())) {
                index = 1;
            } else {
                if (Locale.ENGLISH.getLanguage().equals(locale.getLanguage())) {
                    index = isFilter ? 2 : 0;
                } else {
                    index = 0;
                }
            }
        }
        singleChoiceDialog.putIntArg("ARGUMENTS_INDEX", index);
        singleChoiceDialog.putStringArg("ARGUMENTS_TITLE", activity.getResources().getString(R.string.text_select_language));
        singleChoiceDialog.putStringArrayArg("ARGUMENTS_ARRAY", items);
        singleChoiceDialog.show(getChildFragmentManager(), "SingleChoiceDialog");
    }

    /**
     * "简体中文" selects Locale.CHINA and "English" selects Locale.ENGLISH. Any other item selects
     * English when isOchter is true and the system locale otherwise. The screen is only finished
     * if the locale actually changed.
     */
    private void applyLanguage(boolean isOchter, String item) {
        boolean set = item.equals("简体中文") ? LocaleUtils.setLocale(activity, Locale.CHINA) :
                item.equals("English") ? LocaleUtils.setLocale(activity, Locale.ENGLISH) :
                        isOchter ? LocaleUtils.setLocale(activity, Locale.ENGLISH) : LocaleUtils.setSystemLocale(activity);
        if (set) {
            activity.finish();
            onLanguageChanged();
            // overridePendingTransition follows finish, so the fade animation applies to this
            // closing transition.
            activity.overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);
        }
    }

    /**
     * Returning 0 makes loadItems use array_set_item_title.
     */
    public int getTitleArrayRes() {
        return 0;
    }

    /**
     * Returning 0 makes loadItems fall back to the default icon array; getTitleArrayRes's 0 does
     * the same for titles.
     */
    public int getIconArrayRes() {
        return 0;
    }
}

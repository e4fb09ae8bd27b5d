/*
 * A full-screen, non-cancelable dialog that hosts a ViewPager2 of WelcomeChildFragment pages.
 * initViewModel reads two array resource ids and asks the activity-scoped WelcomeFragmentViewModel
 * to build the pages; the pages observer then creates one child per page and sets the adapter.
 * Children report taps through that shared view model, and the observers here advance the pager,
 * open the pay page or dismiss, then reset the event to null. The dialog also dismisses when the
 * app-wide loginFinished turns true. It records hidesSwitch from the app config to decide whether
 * finishing opens payment.
 */
package com.pridelor.libbase.appbase.ui.welcome;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.DataBindingConfig;
import com.pridelor.libbase.appbase.AppBaseViewModel;
import com.pridelor.libbase.appbase.BaseApp;
import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.StateCodes;
import com.pridelor.libbase.appbase.databinding.WelcomeFragmentDialogBinding;
import com.pridelor.libbase.appbase.ui.welcome.bean.WelcomePage;
import com.pridelor.libbase.appbase.utils.DeviceUtils;
import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.paylibrary.PayEntryController;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 * 使用方法 如<br/>
 * WelcomeFragmentDialog
 * .newInstance2(R.array.welcome_background_Color, R.array.welcome_background_icon)
 * .showNow(getParentFragmentManager(), null);<br/>
 * 需要背景颜色数组和背景中间图片数组，颜色和图片数量要相同<br/>
 */
public class WelcomeFragmentDialog extends BaseDialogFragment {


    private WelcomeFragmentDialogBinding binding3;
    private WelcomeFragmentViewModel viewModel;
    /**
     * Backs the adapter. Each delivery of a page list appends one child per page.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Stays null until the app config arrives; while it is null, finishing never opens the pay
     * page.
     */
    private String hidesSwitch;
    private static String LOGIN_KEY = "login";

    @Override
    protected DataBindingConfig getBindingConfig() {
        // The binding config takes AppBaseViewModel, not the welcome view model held in viewModel.
        return new DataBindingConfig(R.layout.welcome_fragment_dialog, StateCodes.STATE_EMPTY, getViewModel(AppBaseViewModel.class));
    }

    @Override
    protected void initViewModel() {
        // Activity scope makes this the same instance the children get from getActivityViewModel.
        viewModel = getActivityViewModel(WelcomeFragmentViewModel.class);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // newInstance2 always writes both keys; a missing key would read as 0.
            int arrayBackgroundColorResId = arguments.getInt("arrayBackgroundColorResId");
            int arrayBackgroundIconResId = arguments.getInt("arrayBackgroundIconResId");
            viewModel.loadWelcomePages(arrayBackgroundColorResId, arrayBackgroundIconResId);
        }
    }

    public static WelcomeFragmentDialog newInstance2(int arrayBackgroundColorResId, int arrayBackgroundIconResId) {
        WelcomeFragmentDialog welcomeFragmentDialog = new WelcomeFragmentDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("arrayBackgroundColorResId", arrayBackgroundColorResId);
        bundle.putInt("arrayBackgroundIconResId", arrayBackgroundIconResId);
        welcomeFragmentDialog.setArguments(bundle);
        return welcomeFragmentDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullSreenDialogTheme);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        onViewReady(view, savedInstanceState);
        // The key listener returns true for the back key, so back is consumed while the dialog is
        // up; other keys return false and pass on.
        setCancelable(false);
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setOnKeyListener((dialog, keyCode, event) -> isBackKey(dialog, keyCode, event));
        }
        // The binding is read after onViewReady and before the observers that use binding3 are
        // registered.
        binding3 = (WelcomeFragmentDialogBinding) getBinding();
        observeLiveData();
    }

    private static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    private void observeLiveData() {
        ((BaseApp) activity.getApplication()).getBaseViewModel().loginFinished.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                dismissOnSignal(aBoolean);
            }

            public void dismissOnSignal(Boolean value) {
                if (value != null) {
                    if (value) {
                        if (isAdded()) {
                            dismiss();
                        }
                    }
                }
                ((BaseApp) activity.getApplication()).getBaseViewModel().loginFinished.removeObserver(this);
            }
        });

        viewModel.pages.observe(getViewLifecycleOwner(), new Observer<List<WelcomePage>>() {
            @Override
            public void onChanged(List<WelcomePage> welcomePages) {
                onPagesLoaded(welcomePages);
            }

            public void onPagesLoaded(List<WelcomePage> welcomePages) {
                // A null list is ignored; otherwise the adapter is set only after every child has
                // been added.
                if (welcomePages != null) {
                    for (WelcomePage welcomePage : welcomePages) {
                        WelcomeChildFragment childFragment = WelcomeChildFragment.newInstance(welcomePage);
                        fragments.add(childFragment);
                    }
                    setupPagerAdapter();
                }
            }
        });

        viewModel.dismissEvent.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                onDismissEvent(integer);
            }

            public void onDismissEvent(Integer value) {
                if (value != null) {
                    // Resetting to null keeps the event from replaying to a later observer, and
                    // the non-null check ignores that reset when it is delivered back.
                    dismissAllowingStateLoss();
                    viewModel.dismissEvent.postValue(null);
                }
            }
        });

        viewModel.closeEvent.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                dismissOnText(s);
            }

            public void dismissOnText(String value) {
                if (value != null) {
                    dismissAllowingStateLoss();
                    viewModel.closeEvent.postValue(null);
                }
            }
        });

        viewModel.buttonEvent.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                onButtonClick(s);
            }

            public void onButtonClick(String value) {
                if (value != null) {
                    // For example, tapping the next label moves from item 1 to item 2. Tapping the
                    // complete label takes the finishing branch.
                    if (activity.getResources().getString(R.string.welcome_next_text).equals(value)) {
                        binding3.viewPager.setCurrentItem(binding3.viewPager.getCurrentItem() + 1);
                    } else if (activity.getResources().getString(R.string.welcome_complete_text).equals(value)) {
                        // The pay page opens only if payment is enabled, the config has arrived
                        // and hidesSwitch lacks "login". For example, "" opens it, while
                        // "login,ad" does not.
                        if (new PayEntryController().isPayEnabled() && hidesSwitch != null && !hidesSwitch.contains(LOGIN_KEY)) {
                            new PayEntryController().openPayPage(activity);
                        }
                        // The dialog stays open when DeviceUtils.shouldStayOpen returns true.
                        if (!DeviceUtils.shouldStayOpen()) {
                            dismissAllowingStateLoss();
                        }
                    }

                    // Reset for every non-null label, including one that matched neither string.
                    viewModel.buttonEvent.postValue(null);
                }
            }
        });
        getBaseViewModel2().appConfig.observe(getViewLifecycleOwner(), new Observer<AppConfigEntity>() {
            @Override
            public void onChanged(AppConfigEntity appConfigEntity) {
                onAppConfigLoaded(appConfigEntity);
            }

            public void onAppConfigLoaded(AppConfigEntity appConfigEntity) {
                if (appConfigEntity != null) {
                    hidesSwitch = appConfigEntity.getHidesSwitch();
                    // A missing switch becomes "", so the config counts as loaded with nothing
                    // hidden.
                    if (hidesSwitch == null) {
                        hidesSwitch = "";
                    }
                }
            }
        });
    }

    @Override
    public String getPageId() {
        return "WelcomeFragmentDialog";
    }

    private void setupPagerAdapter() {
        // The adapter is hosted by this dialog fragment and hands out the prebuilt children by
        // position.
        FragmentStateAdapter adapter = new FragmentStateAdapter(WelcomeFragmentDialog.this) {
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        };
        binding3.viewPager.setAdapter(adapter);
    }

    @Override
    public String getPageName() {
        return "引导页主页面";
    }
}

/*
 * Hosts a bottom TabLayout paired with a ViewPager, and subclasses supply the pages through
 * initFragments. Tabs are built in initViews from the title and icon arrays held by TabViewModel
 * and then from the app's default tab items, while the pager is filled only when agreementAccepted
 * first emits. A tab tap moves the pager through setCurrentItem, and AppBaseViewModel's counter
 * and message values select tabs by index or by title from elsewhere. The fragments list is the
 * shared source for PageAdapter, which copies it whenever addFragment runs after the pager exists.
 */
package com.pridelor.libbase.appbase.ui.tab;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayout.Tab;
import com.pridelor.libbase.BaseAlwaysFragment;
import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.LibBaseConfig;
import com.pridelor.libbase.DataBindingConfig;
import com.pridelor.libbase.appbase.AppBaseViewModel;
import com.pridelor.libbase.appbase.BaseApp;
import com.pridelor.libbase.appbase.AppPreferences;
import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.StateCodes;
import com.pridelor.libbase.appbase.ad.SaveListener;
import com.pridelor.libbase.appbase.ad.SplashActivity;
import com.pridelor.libbase.appbase.ad.SplashAdManager;
import com.pridelor.libbase.appbase.bean.TabItem;
import com.pridelor.libbase.appbase.databinding.TabFragmentBinding;
import com.pridelor.libbase.appbase.utils.DeviceUtils;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class TabFragment extends BaseAlwaysFragment {
    private static final String TAG = "TabFragment";
    /**
     * Page fragments in pager order; filled by setupViewPager and addFragment, and copied by
     * PageAdapter rather than shared with it.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private TabViewModel tabViewModel;
    private AppBaseViewModel appBaseViewModel;
    private PageAdapter pageAdapter;
    private TabFragmentBinding binding2;

    /**
     * Registered on the activity's manager with the recursive flag set, so it also hears fragments
     * created inside child managers, including pages of this pager and NavHostFragment
     * destinations.
     */
    private final FragmentLifecycleCallbacks lifecycleCallbacks = new FragmentLifecycleCallbacks() {

        @Override
        public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f,
                @Nullable Bundle savedInstanceState) {
            super.onFragmentCreated(fm, f, savedInstanceState);
            QLog.log(TAG, "onFragmentCreated: " + f.getClass().getSimpleName());
            // A splash ad is requested only for a BaseFragment that has a parent, is not a
            // TabFragment, has a NavHostFragment parent and is not a SaveListener; fragments added
            // straight to the activity never trigger it.
            if (f instanceof BaseFragment) {
                Fragment parentFragment = f.getParentFragment();
                if (parentFragment != null) {
                    QLog.log(TAG, "onFragmentCreated manager parentFragment: " + parentFragment.getClass().getSimpleName());
                    if (f instanceof TabFragment) {
                        return;
                    }
                    if (parentFragment instanceof NavHostFragment) {
                        if (f instanceof SaveListener) {
                            return;
                        }
                        QLog.log(TAG, "onFragmentCreated: ShowAd");
                        SplashAdManager.getInstance().showLimitedSplashAd(
                                activity,
                                3,
                                SplashActivity.class,
                                LibBaseConfig.getInstance().getAdLastTime(),
                                AppPreferences.getInstance().getAdLimitIntervals());
                    }
                }
            }
        }
    };

    @Override
    protected void initData() {
        appBaseViewModel = getViewModelProvider().get(AppBaseViewModel.class);
        tabViewModel = getViewModel(TabViewModel.class);
    }

    @Override
    protected DataBindingConfig getViewModelBinding() {
        // Relies on initData having set tabViewModel first; otherwise the binding config is built
        // with null.
        return new DataBindingConfig(R.layout.tab_fragment, StateCodes.STATE_EMPTY, tabViewModel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without it the activity's manager would keep
        // calling back into this fragment after it is gone.
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(lifecycleCallbacks, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity.getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(lifecycleCallbacks);
    }

    @Override
    public void initViews() {
        // Every later use of binding2 relies on this cast having run, so tab helpers called before
        // initViews hit null.
        binding2 = (TabFragmentBinding) getBinding();
        // 第一步：添加 tab
        setupTabLayout();
        // 添加默认配置的 tab
        if (BaseApplication.getApp() instanceof BaseApp) {
            for (TabItem tabItem : ((BaseApp) BaseApplication.getApp()).getHomeDefaultTabBeans()) {
                addTab(tabItem.getTitle(), tabItem.getIconRes(), tabItem.getLabelRes(), null);
            }
        }

        // 第二步：关联 viewPager 与 tab
        getBaseViewModel().agreementAccepted.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                handleInitialMessage(aBoolean);
            }

            public void handleInitialMessage(Boolean aBoolean) {
                setupViewPager();
                // 只执行一次
                getBaseViewModel().agreementAccepted.removeObserver(this);
            }
        });

        binding2.centerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCenterIconClick();
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeViewModel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from LoginActivity still logged out starts it again
        // after another 800 ms.
        if (DeviceUtils.isLoginEnabled() && DeviceUtils.isForceLogin()) {
            // 主页需要引导检查未登录就拉起登录流程
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ensureLoggedIn(activity);
                }
            }, 800);
        }
    }

    private void ensureLoggedIn(Activity activity) {
        UserInfoManager userInfoManager = UserInfoManager.getInstance();
        if (!userInfoManager.isLogin()) {
            LoginActivity.start(activity, "login");
        }
    }

    private void setupTabLayout() {
        // Tabs are added before the listener exists, so the selections made while adding do not
        // reach onTabChanged; addTabsFromResources reports tab 0 itself instead.
        addTabsFromResources();
        binding2.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                int position = tab.getPosition();
                binding2.viewPager.setCurrentItem(position);
                // Assumes the tab has the custom view set in addTab; a tab added by other means
                // would make this throw.
                TextView tabText = binding2.tabLayout.getTabAt(position)
                        .getCustomView()
                        .findViewById(R.id.tv_item_name);
                onTabChanged(binding2.tabLayout, tabText, tabText.getText().toString());
            }

            @Override
            public void onTabUnselected(Tab tab) {
                // 当某个标签页未被选中时，通常处理较少
            }

            @Override
            public void onTabReselected(Tab tab) {
                // 当一个已经被选中的标签页再次被选中时，通常处理较少
            }
        });
    }

    // xml 初始化 tab
    private void addTabsFromResources() {
        String[] titles = tabViewModel.getTitles();
        // When the flag is true, icons must exist and match titles one to one; for example 4
        // titles with 3 icons throws IllegalArgumentException before any tab is added.
        boolean hasActiveIcon = getResources().getBoolean(R.bool.home_bottom_tab_active_icon);
        int[] icons = tabViewModel.getIcons();
        if (hasActiveIcon) {
            Objects.requireNonNull(icons, "home_bottom_tab_active_icon = true ,R.array.array_bottom_tab_icon不能为空");
            if (icons.length != titles.length) {
                throw new IllegalArgumentException("R.array.array_bottom_tab_icon length != R.array.array_bottom_tab_title length");
            }
        }
        // 将每个资源名称添加为 Tab
        for (int i = 0; i < titles.length; i++) {
            if (hasActiveIcon) {
                addTab(titles[i], icons[i], i);
            } else {
                // Icon 0 makes addTab skip the drawable and use the inactive text size.
                addTab(titles[i], 0, i);
            }
        }
        // Tab 0 was selected by addTab before the listener existed, so its onTabChanged call is
        // made here by hand.
        TabLayout.Tab tabAt = binding2.tabLayout.getTabAt(0);
        if (tabAt != null) {
            View customView = tabAt.getCustomView();
            if (customView != null) {
                TextView tabText = customView.findViewById(R.id.tv_item_name);
                onTabChanged(binding2.tabLayout, tabText, tabViewModel.getTitles()[0]);
            }
        }
        // The indicator is hidden only in icon mode; text-only tabs keep it.
        if (hasActiveIcon) {
            // 隐藏 tab 的底部指示器
            binding2.tabLayout.setSelectedTabIndicatorHeight(0);
        }
        binding2.tabLayout.invalidate();
    }

    /**
     * 选中的 tab 变化时回调，子类可重写
     */
    public void onTabChanged(TabLayout tabLayout, TextView tabText, String title) {
    }

    // 创建一个新的 TabItem 并添加到 TabLayout
    private Tab createTab() {
        return binding2.tabLayout.newTab();
    }

    public void setTabLayoutBackground(@ColorInt int color) {
        binding2.bottomLine.setBackgroundColor(color);
    }

    private void observeViewModel() {
        appBaseViewModel.counter.observe(getViewLifecycleOwner(), this::selectTabIndex);

        appBaseViewModel.message.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String title) {
                selectTabByTitle(title);
            }

            // Compares against the trimmed custom-view text and selects the first tab whose name
            // equals title; no match leaves the selection as it was.
            public void selectTabByTitle(String title) {
                if (!TextUtils.isEmpty(title)) {
                    int tabCount = binding2.tabLayout.getTabCount();
                    for (int i = 0; i < tabCount; i++) {
                        TabLayout.Tab tab = binding2.tabLayout.getTabAt(i);
                        if (tab != null) {
                            View customView = tab.getCustomView();
                            if (customView != null) {
                                TextView tabName = customView.findViewById(R.id.tv_item_name);
                                if (tabName != null && title.equals(tabName.getText().toString().trim())) {
                                    tab.select();
                                    break;
                                }
                            }
                        }
                    }
                    // Clears the message even when nothing matched, so the same title is not
                    // reapplied when the observer attaches to a new view; the null that follows
                    // fails the empty check and does nothing.
                    appBaseViewModel.message.postValue(null);
                }
            }
        });
    }

    /**
     * A null value is ignored, and an index out of range gives a null tab that is ignored too.
     */
    private void selectTabIndex(Integer integer) {
        if (integer != null) {
            Tab tab = binding2.tabLayout.getTabAt(integer);
            if (tab != null) {
                tab.select();
            }
        }
    }

    /**
     * @param iconResId 为 0 时不设置图标
     */
    public TextView addTab(String titleResId, int iconResId, int index) {
        return addTab(titleResId, iconResId, index, null);
    }

    /**
     * @param iconResId 为 0 时不设置图标
     */
    public TextView addTab(String titleResId, int iconResId, int index, Fragment fragment) {
        binding2.tabLayout.addTab(createTab(), index);
        binding2.tabLayout.getTabAt(index).setCustomView(R.layout.layout_home_menu_item);
        TextView tv = binding2.tabLayout.getTabAt(index).getCustomView().findViewById(R.id.tv_item_name);
        tv.setText(titleResId);
        if (iconResId != 0) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.home_bottom_tab_active_icon_text_size));
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), iconResId, null);
            tv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.home_bottom_tab_inactive_icon_text_size));
        }
        addFragment(index, fragment);
        binding2.tabLayout.getTabAt(0).select();
        return tv;
    }

    /**
     * 在指定位置插入 fragment，并刷新 adapter
     */
    public void addFragment(int labelRes, Fragment fragment) {
        if (fragment != null) {
            fragments.add(labelRes, fragment);
        }
        if (pageAdapter != null) {
            pageAdapter.setFragments(fragments);
        }
    }

    protected abstract void initFragments(List<Fragment> fragments, String[] titles);

    // binding pageAdapter
    private void setupViewPager() {
        // Clearing first lets the list start from what initFragments adds; default tab fragments
        // then go in at their getLabelRes positions, so this order must match the tab order built
        // in initViews.
        fragments.clear();
        String[] titles = tabViewModel.getTitles();
        initFragments(fragments, titles);
        if(BaseApplication.getApp() instanceof BaseApp) {
            for (TabItem tabItem : ((BaseApp) BaseApplication.getApp()).getHomeDefaultTabBeans()) {
                addFragment(tabItem.getLabelRes(), tabItem.getFragment());
            }
        }
        pageAdapter = new PageAdapter(getChildFragmentManager(), fragments);
        binding2.viewPager.setAdapter(pageAdapter);
        // A limit equal to the page count keeps every page alive once created; later addFragment
        // calls do not raise it.
        binding2.viewPager.setOffscreenPageLimit(fragments.size());
        binding2.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void onCenterIconClick() {
    }

    public void hideTabBar() {
        // Posts false to the visible value; nothing here sets it back to true.
        tabViewModel.hide();
    }

    public void selectTab(int i) {
        TabLayout.Tab tabAt = binding2.tabLayout.getTabAt(i);
        if (tabAt != null) {
            tabAt.select();
        }
    }

    @Override
    public String getPageName() {
        return "应用主页面";
    }

    /**
     * Keeps its own copy of the list and compares fragments by identity, so pages can be inserted
     * or replaced after the pager is built.
     */
    public static class PageAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final FragmentManager fragmentManager;

        public PageAdapter(FragmentManager fm, List<Fragment> data) {
            // Only the current page reaches RESUMED; the others stop at STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            fragmentManager = fm;
            if (data == null) {
                return;
            }
            fragments.addAll(data);
        }

        public void setFragments(List<Fragment> data) {
            if (data == null) {
                return;
            }
            this.fragments.clear();
            this.fragments.addAll(data);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The base class may hand back a fragment it attached earlier under this position's
            // tag; if the list now holds a different fragment at that position, the new one is
            // added straight to the container and committed at once.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            Fragment newFragment = fragments.get(position);
            if (fragment == newFragment) {
                return fragment;
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(container.getId(), newFragment).commitNowAllowingStateLoss();
            return newFragment;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            Fragment newFragment = (Fragment) object;
            // Fragments still in the list are only detached by the base class; ones dropped from
            // the list are removed from the manager.
            if (fragments.contains(newFragment)) {
                super.destroyItem(container, position, newFragment);
            } else {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(newFragment).commitNowAllowingStateLoss();
            }
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes ViewPager destroy and re-instantiate the page after
            // notifyDataSetChanged. Example: inserting a fragment at 1 moves the old page-1
            // fragment to index 2, which is what this reports.
            return ((Fragment) object).isAdded() && fragments.contains(object) ?
                    fragments.indexOf(object) :
                    POSITION_NONE;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public Parcelable saveState() {
            // Nothing is saved, so the ViewPager gets no adapter state to restore pages from.
            return null;
        }
    }
}

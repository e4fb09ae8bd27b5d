/*
 * An intro pager shown as a ViewPager with a page indicator. Its adapter adds a subscription page
 * only for users whose locale country is in a fixed list. onCreate saves install prefs, builds the
 * pager and logs the first screen. Page changes are logged by onPageSelected, which compares the
 * new position with currentPage, the previous position. The scrollingProgrammatically flag
 * separates Next-button moves from user swipes. A back press ends the intro by starting
 * GuitarActivity. A home-key receiver is registered in onResume and removed in onPause.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minovex.library.util.LocaleUtils;
import com.rd.PageIndicatorView;

import java.util.ArrayList;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.App;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.base.BaseActivity;
import com.pridelor.libbase.receiver.HomeKeyReceiver;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.adapter.GuidePagerAdapter;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.EventTracker;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.Prefs;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.StringUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ViewUtils;

import real.guitar.learn.model.R;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private static final String TAG = "GuideActivity123";

    @BindView(R.id.guide_vp)
    ViewPager mViewPager;
    @BindView(R.id.guide_indicatorView)
    PageIndicatorView mIndicator;
    private PagerAdapter pagerAdapter;
    private int currentPage;
    private boolean showSubscription;

    private View progressContainer;

    private int exitPage = 0;

    private String exitEventName = "scr_intro_subscription_beforeexit";

    /**
     * Country codes for which the subscription page is shown. Matching is exact and case-sensitive
     * against LocaleUtils.getCountry().
     */
    private ArrayList<String> countryCodes = new ArrayList<String>() {
        {
            add("US");
            add("FR");
            add("RU");
            add("TH");
        }
    };
    /**
     * Holds the detected country once it is non-empty, and stays "" otherwise. It appears in the
     * A/B event only when the country matched.
     */
    private String countryCode = "";

    // 并非真正由于滑动导致的 viewpager 切换
    private boolean scrollingProgrammatically = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        // These prefs are written before the pager is built, so they are saved even if the user
        // leaves the intro at once.
        Prefs.getDefault().putInt("KEY_INSTALL_VERSION_CODE", App.getVersionCode());
        Prefs.getDefault().putBoolean("is_show_music_game_guide", false);
        Prefs.getDefault().putBoolean("key_is_never_play_game", true);

        setupPager();

        EventTracker.trackEventWithParam("scr_intro_game", "show_from", "splash");
    }

    private void setupPager() {

        progressContainer = ViewUtils.findView(this, R.id.progressContainer);

        // This must run before the adapter is created, because the adapter's page set depends on
        // it. It also fills countryCode for the event below.
        showSubscription = isSubscriptionCountry();

        if (showSubscription) {
            EventTracker.trackEventWithParam("scr_intro_abtest", "test", "subShow"+"_"+ countryCode);
        } else {
            EventTracker.trackEventWithParam("scr_intro_abtest", "test", "subNotshow");

        }
        pagerAdapter = new GuidePagerAdapter(getSupportFragmentManager(), mViewPager, showSubscription);


        // Keeping two pages on each side of the current one alive avoids rebuilding neighbouring
        // intro pages during swipes.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(pagerAdapter);
        mIndicator.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(this);
    }

    private boolean isSubscriptionCountry() {
        String cc = LocaleUtils.getCountry();
        if (StringUtils.isEmpty(cc)) return false;
        // The country is stored even when it is not in the list. For example, "DE" sets
        // countryCode to "DE" and returns false, while "FR" returns true.
        countryCode = cc;
        for (String countryCode : countryCodes) {
            if (countryCode != null && countryCode.equals(cc)) {
                return true;
            }
        }
        return false;
    }

    public void onNextClicked() {
        // ViewPager calls onPageSelected from inside setCurrentItem. The flag must therefore be
        // set first so the change is not logged as a swipe.
        scrollingProgrammatically = true;
        int page = mViewPager.getCurrentItem();
        if (page == 0) {
            EventTracker.trackEvent("scr_intro_game", "next_btn_clk");
        } else if (page == 1) {
            EventTracker.trackEvent("scr_intro_songlist", "next_btn_clk");
        } else if (page == 2) {
            EventTracker.trackEvent("scr_intro_guitarlib", "next_btn_clk");
        }

        // On the last page nothing moves. For example, with 4 pages and page 3 current, the Next
        // button only logs.
        if (page < pagerAdapter.getCount() - 1) {
            mViewPager.setCurrentItem(page + 1);
        }
        // Cleared straight away, so later user swipes are logged as slides again.
        scrollingProgrammatically = false;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onBackPressed() {

        int page = mViewPager.getCurrentItem();
        if (page == 0) {
            EventTracker.trackEvent("scr_intro_game", "back_key_clk");
        } else if (page == 1) {
            EventTracker.trackEvent("scr_intro_songlist", "back_key_clk");
        } else if (page == 2) {
            EventTracker.trackEvent("scr_intro_guitarlib", "back_key_clk");
        }

        // The progress overlay is shown before GuitarActivity starts and this activity finishes.
        // Back never returns to an earlier intro page.
        showProgress();
        GuitarActivity.start(this, 2);
        EventTracker.trackEventWithParam("act_intro_seq", "to", "fredboard");
        finish();
    }

    @Override
    public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

        // currentPage still holds the previously selected page here, so each branch can tell which
        // page the user came from.
        if (position == 0) {
            EventTracker.trackEventWithParam("scr_intro_game", "show_from", "songlist");

             if (currentPage == 1 && !scrollingProgrammatically) {
                EventTracker.trackEventWithParam("scr_intro_songlist", "songlist_tab_slide", "pre");
            }
        } else if (position == 1) {
            if (currentPage == 0) { //来自玩法介绍
                if (!scrollingProgrammatically) {
                    EventTracker.trackEventWithParam("scr_intro_game", "game_tab_slide", "next");
                }

                EventTracker.trackEventWithParam("scr_intro_songlist", "show_from", "game");

            } else if (currentPage == 2) { // 来自指法库
                EventTracker.trackEventWithParam("scr_intro_songlist", "show_from", "guitarlib");


                if (!scrollingProgrammatically) {
                    EventTracker.trackEventWithParam("scr_intro_guitarlib", "guitarlib_tab_slide", "pre");
                }
            }
        } else if (position == 2) {
            if (currentPage == 1) { //来自歌单介绍
                EventTracker.trackEventWithParam("scr_intro_guitarlib", "show_from", "songlist");

                if (!scrollingProgrammatically) {
                    EventTracker.trackEventWithParam("scr_intro_songlist", "songlist_tab_slide", "next");
                }
            }
        } else if (position == 3) {
             if (currentPage == 2) {
                EventTracker.trackEventWithParam("scr_intro_subscription_beforeexit", "show_from", "guitarlib");
                 if (!scrollingProgrammatically) {
                     EventTracker.trackEventWithParam("scr_intro_guitarlib", "songlist_tab_slide", "next");
                 }
            }
        }


        // This must remain the last step. Updating it earlier would make every "came from" check
        // compare the page with itself.
        currentPage = position;

    }


    /**
     * Registration state for the home-key receiver. The flag keeps onResume from registering twice
     * and keeps onPause from unregistering a receiver that is not registered.
     */
    private boolean receiverRegistered;
    private HomeKeyReceiver homeListenerReceiver;
    private IntentFilter intentFilter;

    private void registerHomeReceiver() {
        // The receiver and its filter are created lazily once and reused for every later onResume.
        if (receiverRegistered) {
            return;
        }

        if (homeListenerReceiver == null) {
            homeListenerReceiver = new HomeKeyReceiver();
            homeListenerReceiver.setOnHomePressedListener(() -> onHomePressed());
        }

        if (intentFilter == null) {
            // Pressing home makes the system send ACTION_CLOSE_SYSTEM_DIALOGS, which is how the
            // receiver detects it.
            intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        }
        registerReceiver(homeListenerReceiver, intentFilter);

        receiverRegistered = true;
    }

    private void onHomePressed(){
        // The extra exit event fires only on page 3, and its name can be replaced through
        // setExitEventName. The "to home" sequence event fires on every page.
        if (mViewPager != null && mViewPager.getCurrentItem() == 3) {
            EventTracker.trackEventWithParam(exitEventName, "home_key_clk", "");
        }
        EventTracker.trackEventWithParam("act_intro_seq", "to", "home");
    }

    private void unregisterHomeReceiver() {
        // Both checks are needed: the receiver must exist and must be currently registered before
        // unregisterReceiver is called.
        if (homeListenerReceiver != null && receiverRegistered) {
            unregisterReceiver(homeListenerReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    protected void onPause() {
        // Paired with onResume, so home presses are tracked only while the intro is in the
        // foreground.
        super.onPause();
        unregisterHomeReceiver();

    }

    @Override
    protected void onResume() {
        super.onResume();
        registerHomeReceiver();

    }


    @Override
    public void onPageScrollStateChanged(int i) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void showProgress() {

        if (progressContainer != null) {
            progressContainer.setVisibility(View.VISIBLE);
        }
    }

    public void setExitEventName(String exitEventName) {
        this.exitEventName = exitEventName;
    }
}

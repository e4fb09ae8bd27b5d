/*
 * Hosts a three-page pager (MusicTabFragment, SkillFragment, SheetFragment) that is kept in step
 * with a radio-button tab bar, plus a floating menu that opens the chord library, a guitar-type
 * screen and the tuner. onCreate binds the views, reads the launch extras, builds the pager and
 * then wires the tabs. The pager-to-tab listener and the tab-to-pager handler each check the
 * current state, so neither one echoes the other. While it is alive it listens on the default
 * EventBus: a CloseSongTabEvent finishes it, and Message events either refresh the unlock label or
 * show a rewarded ad.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ads.RewardAdHandler;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.EventTracker;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.base.BaseActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.ui.ChordLibraryActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.event.CloseSongTabEvent;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.songs.MusicModel;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.purchase.PurchaseManager;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.purchase.view.activity.PurchaseActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.ui.SkillFragment;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.tune.TuneActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.adapter.FragmentListPagerAdapter;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.fragment.MusicTabFragment;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.fragment.SheetFragment;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.ScrollableViewPager;

import real.guitar.learn.model.R;

public class MainActivity extends BaseActivity {
    private static final String TAG = "MainActivity";

    private boolean canPlay = true;

    private int tabIndex;
    private String fromSource;
    private boolean gotoGame;
    private List<Fragment> fragments;


    /**
     * Click target of the chordLibrary menu button, wired in the view binding. It opens the chord
     * library with fixed arguments, then closes the floating menu with animation.
     */
    public void ChordLibraryClick() {
        ChordLibraryActivity.start(this,2,12, "songlist");
        floatingActionMenu.close(true);
    }

    ImageView backIcon;

    /**
     * Bound to the tiaoYin menu button. Request code 101 is the one onRequestPermissionsResult
     * checks before it opens the tuner.
     */
    public void TiaoYinClick()
    {
        // As the menu's tuner: the microphone is asked for first, the tuner opens on a grant.
        ActivityCompat.requestPermissions(this, new String[]{ android.Manifest.permission.RECORD_AUDIO}, 101);
        NewMainActivityProxy.requestRecordAudioPermission(this);
        floatingActionMenu.close(true);
    }

    /**
     * Forwards to the proxy and to super first. The tuner opens only for code 101 with a non-empty
     * result whose first entry is granted, so a denial or a cancelled dialog (empty grantResults)
     * leaves it closed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        NewMainActivityProxy.onPermissionResult(this);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            TuneActivity.launch(this);
        }
    }

    /**
     * Handles the on-screen back icon. It logs back_btn_clk, which is distinct from the
     * back_key_clk that onBackPressed sends, and then finishes.
     */
    public void pressBack()
    {

        EventTracker.sendEvent("scr_game_music","back_btn_clk");
        finish();
    }

    /**
     * Opens the purchase screen with argument 1 and logs two events. The unlock label itself is
     * hidden only by setupViewPager or by a what=3 Message.
     */
    public void unlockAll() {
        PurchaseActivity.start(this, 1);
        EventTracker.sendEventWithParam("Freetrail", "from", "unlockall");
        EventTracker.sendEvent("scr_game_music","unlock_all_btn_clk");
    }

    /**
     * The menu and its buttons are assigned by MainActivity_ViewBinding during ButterKnife.bind
     * and are null before that.
     */
    FloatingActionMenu floatingActionMenu;
    FloatingActionButton chordLibrary;
    FloatingActionButton guitarTypeChoose;
    FloatingActionButton tiaoYin;

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Opens GeneralActivity with argument 20 and closes the menu.
     */
    public void guitarTypeChoose()
    {
        GeneralActivity.start(this,20);
        floatingActionMenu.close(true);
    }


    /**
     * ButterKnife.bind must run before setupViewPager, which touches floatingActionMenu,
     * viewPager, skillButton and unlock. setupRadioGroup runs after setupViewPager, so the initial
     * skillButton.setChecked does not reach onTabChecked or send tab analytics.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        readIntentExtras();
        setupViewPager();
        setupRadioGroup();
        rewardAd = new RewardAdHandler("rewardVideo");
        EventTracker.sendEventWithParam("scr_game_music", "show_from", fromSource);
        // With KEY_goto_game set, the demo game starts right away on top of this screen, after the
        // pager is built.
        if (gotoGame) {
            launchDemoGame();
        }
    }

    /**
     * Builds a fixed demo song. Its cover, game and music URLs are the server.media system
     * property (or the default base) followed by a fixed file name, so the base must end with a
     * slash. The song is launched through ChordGameActivity with argument 1.
     */
    private void launchDemoGame() {
        String media = System.getProperty("server.media", "http://media.example/guitar/");
        MusicModel model = new MusicModel();
        model.setCover(media + "8f5b3ff666ff93ed6dd28ebfcb28f0ae.jpg");
        model.setArtist("Demo Artist");
        model.setGame(media + "648e1588e4f400f26e3fdd672bbbca5c.json");
        model.setHot(true);
        model.setNew(false);
        model.setId("5b89145a10b04f00014fe5df");
        model.setMusic(media + "d2860c2f68bc7a297d7341c2aa1fbab2.mp3");
        model.setTitle("Happy birthday");
        model.setType("vip");
        model.setStyle("");
        ChordGameActivity.start(this, 1, model);
    }

    /**
     * With no intent the fields keep their defaults: tab 0, a null source and no demo game. A
     * missing KEY_FROM also yields null, which is then sent as the show_from value.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null)
        {
            return;
        }
        tabIndex = intent.getIntExtra("KEY_TAB", 0);
        fromSource = intent.getStringExtra("KEY_FROM");

        gotoGame = intent.getBooleanExtra("KEY_goto_game", false);
    }




    ScrollableViewPager viewPager;
    private FragmentListPagerAdapter pagerAdapter;

    /**
     * Expects the views to be bound already. An offscreen limit of 2 keeps all three pages alive
     * from any page. Any nonzero tabIndex selects page 1, so tabIndex 2 still opens the skill
     * page, not the sheet page.
     */
    private void setupViewPager() {
        floatingActionMenu.setIconAnimated(false);
        fragments = new ArrayList<>();
        fragments.add(MusicTabFragment.newInstance());
        fragments.add(SkillFragment.newInstance());
        // Page 2 is the sheet list, which the sheet tab opens.
        fragments.add(new SheetFragment());
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(2);
        if (tabIndex != 0) {
            EventTracker.sendEventWithParam("scr_rhythm_list", "show_from", fromSource);
            viewPager.setCurrentItem(1);
            skillButton.setChecked(true);
        } else {
            EventTracker.sendEventWithParam("scr_songs_list", "show_from", fromSource);
        }
        unlock.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // The label is hidden for VIP users; the same check runs again on a what=3 Message.
        unlock.setVisibility(PurchaseManager.getInstance().isVip() ? View.GONE : View.VISIBLE);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            // Syncs the tab bar after a swipe. Checking a button fires onTabChecked, which finds
            // the pager already on that page. For example, swiping to page 1 checks skillButton,
            // then onTabChecked(skillTab) sees current item 1, so there is no page change and no
            // tab analytics.
            @Override
            public void onPageSelected(int position) {

                if (position == 1) skillButton.setChecked(true);
                else if (position == 2) sheetButton.setChecked(true);
                else songButton.setChecked(true);
            }
        });
    }

    /**
     * Assigned by the view binding. These buttons carry the ids songTab, SheetTab and skillTab,
     * which are the ids onTabChecked tests.
     */
    RadioButton songButton;
    RadioButton sheetButton;
    RadioButton skillButton;
    RadioGroup mRadioGroup;
    TextView unlock;

    private void setupRadioGroup() {
        mRadioGroup.setOnCheckedChangeListener((group, id) -> MainActivity.this.onTabChecked(group, id));
    }

    /**
     * Moves the pager only when it is not already on the tapped page, which breaks the loop with
     * the page listener. Song and skill taps log two events each, the sheet tab logs none, and any
     * other id is ignored.
     */
    private void onTabChecked(RadioGroup group, int id) {
        if (id == R.id.songTab) {
            if (viewPager.getCurrentItem() != 0) {

                viewPager.setCurrentItem(0);
                EventTracker.sendEventWithParam("scr_game_music", "tab_btn_clk", "songs");
                EventTracker.sendEventWithParam("scr_game_music", "show_from", "nav");
            }
        } else if (id == R.id.skillTab) {
            if (viewPager.getCurrentItem() != 1) {

                viewPager.setCurrentItem(1);
                EventTracker.sendEventWithParam("scr_game_music", "tab_btn_clk", "rhythm");
                EventTracker.sendEventWithParam("scr_rhythm_list", "show_from", "songs");
            }
        } else {
            if (id == R.id.SheetTab && viewPager.getCurrentItem() != 2) {
                viewPager.setCurrentItem(2);
            }
        }

    }

    /**
     * Closes the floating menu, animated, whenever the screen pauses.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (floatingActionMenu != null)
            floatingActionMenu.close(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private RewardAdHandler rewardAd;

    @Override
    public void onBackPressed() {
        EventTracker.sendEvent("scr_game_music","back_key_clk");
        super.onBackPressed();
    }

    /**
     * Matches the register in onCreate, so no more events are delivered to this activity after it
     * is destroyed.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus subscriber: any CloseSongTabEvent finishes this screen.
     */
    @Subscribe
    public void onCloseSongsTabEvent(CloseSongTabEvent e) {
        finish();
    }

    // 3 refreshes the unlock label; the other codes show a rewarded ad for their scene
    @Subscribe
    public void showRewardAds(Message message) {
        // For the ad cases, message.obj must be a String, because it is cast and passed on as the
        // reward source. The what-to-scene mapping is 4→6, 5→7, 9→301, 91→302 and 101→201. For
        // example, what=9 with obj x calls requestReward(x, 301).
        switch (message.what) {
            case 3:
                if (unlock != null) {
                    unlock.setVisibility(PurchaseManager.getInstance().isVip() ? View.GONE : View.VISIBLE);
                }
                break;
            case 4:
                requestReward((String) message.obj, 6);
                break;

            case 5:
                requestReward((String) message.obj, 7);
                break;
            case 9:
                requestReward((String) message.obj, 301);
                break;
            case 91:
                requestReward((String) message.obj, 302);
                break;
            case 101:
                requestReward((String) message.obj, 201);
            default:
        }
    }

    /**
     * Sets the source and scene on the shared handler before showing the ad, since showAd itself
     * takes no arguments.
     */
    private void requestReward(String source, int scene) {
        rewardAd.setRewardScene(source, scene);
        rewardAd.showAd();
    }


    /**
     * Plain launch without the demo game.
     */
    public static void start(Context context, int tabIndex, String from) {
        startAndGoToGame(context, tabIndex, from, false);
    }

    /**
     * Packs the three extras that readIntentExtras reads back. A tabIndex of 0 means the song page
     * and any other value means the skill page.
     */
    public static void startAndGoToGame(Context context, int tabIndex, String from, boolean goToGame) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("KEY_TAB", tabIndex);
        intent.putExtra("KEY_FROM", from);
        intent.putExtra("KEY_goto_game", goToGame);
        context.startActivity(intent);
    }

}

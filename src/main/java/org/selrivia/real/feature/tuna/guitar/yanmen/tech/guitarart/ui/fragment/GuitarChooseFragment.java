/*
 * Lets the user swipe through a carousel of guitar types, plays a preview clip for each page, and
 * on confirmation applies the chosen type as the global current guitar, downloading and unzipping
 * its sound bank first when it comes from remote config. onViewCreated builds guitarTypes from
 * three built-in entries plus remote entries, then wires the carousel so that each page change
 * updates currentPosition, the name label, the button style and the preview sound. The done button
 * runs through onDoneClicked and handleSelect into the free, reward, VIP or download paths, which
 * end in applyGuitarType. Reward and purchase events arriving on EventBus re-run the same install
 * path for the page at currentPosition. currentPosition is an index into guitarTypes, so
 * refreshGuitarTypes has to run before initViews and before any event handler reads that list.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.liulishuo.okdownload.DownloadContext;
import com.liulishuo.okdownload.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ads.RewardAdHandler;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.base.BaseFragment;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.SoundPlayer;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.config.FreeSourceStore;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.config.GuitarTypeConfig;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.config.GuitarTypeConfig.GuitarType;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.event.NewGuitarRewardEvent;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.GuitarTypeBean;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.guitar.GuitarItemBean;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.purchase.PurchaseManager;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.purchase.view.activity.PurchaseActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.download2.DownloadListenerAdapter;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.adapter.GuitarTypeAdapter;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.DensityUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.EventTracker;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ExternalStorage;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.GuitarConfigLoader;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ListUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.StringUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ViewUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ZipUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.fragment.FragmentBackHelper;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.MultiStatusLayout;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.pagerhelper.CarouselLayoutManager;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.pagerhelper.PagerHelper;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.pagerhelper.ViewPagerLayoutManager;

import real.guitar.learn.model.R;

/**
 * Implements the click listener for the done, back and unlock-all views, and
 * SoundPlayer.LoadListener so that sound loading errors and completion drive the loading overlay
 * and the closing of the screen.
 */
public class GuitarChooseFragment extends BaseFragment implements View.OnClickListener, SoundPlayer.LoadListener {
    private View rootView = null;
    private RecyclerView recyclerView;
    private GuitarTypeAdapter adapter;
    private View unlockAllView;
    /**
     * Index into guitarTypes of the selected carousel page. It is set by onPageSelected and by the
     * initial scan in initViews, and it is read by the done click and by both EventBus handlers.
     */
    private int currentPosition;
    /**
     * Preview clip per guitar type, filled by loadSounds. When the map is empty, switchSound
     * returns at once, so previews stay silent. The clips are stopped and disposed in onDestroy.
     */
    private HashMap<GuitarType, Sound> soundMap = new HashMap<>();
    private int whereFrom;

    private TextView guitarNameText;
    private TextView doneButton;
    private ImageView backButton;
    MultiStatusLayout mStatusLayout;

    /**
     * Holds the most recent download so that onDestroy and handleBackPressed can stop it. A new
     * download replaces it.
     */
    private DownloadContext downloadContext;

    /**
     * Becomes true once a download completes. It lets handleBackPressed swallow the back key while
     * the overlay still shows the unzip and init step.
     */
    private boolean downloadFinished;

    /**
     * Stores fromWhere under "where_from", which onCreate reads back to choose the analytics
     * label.
     */
    public static GuitarChooseFragment newInstance(int fromWhere) {
        Bundle arguments = new Bundle();
        GuitarChooseFragment fragment = new GuitarChooseFragment();
        arguments.putInt("where_from", fromWhere);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Templates for the guitar types that remote config can enable. buildRemoteGuitarTypes mutates
     * these same objects and returns them, so each refresh reuses the instances and overwrites
     * their bean, reward type and source id. The local list with the same name in
     * buildDefaultGuitarTypes is a separate list.
     */
    private ArrayList<GuitarTypeBean> defaultGuitarTypes = new ArrayList<GuitarTypeBean>() {
        {
            add(new GuitarTypeBean(GuitarType.CHRUNCH, R.drawable.guitar_chrunch, R.string.crunch_guitar));
            add(new GuitarTypeBean(GuitarType.JAZZ, R.drawable.guitar_jazz, R.string.jazz_guitar));
            add(new GuitarTypeBean(GuitarType.ROCK, R.drawable.guitar_rock, R.string.rock_guitar));
            add(new GuitarTypeBean(GuitarType.CLEAN_POP, R.drawable.guitar_clean_pop, R.string.clean_pop_guitar));
            add(new GuitarTypeBean(GuitarType.TWELVES, R.drawable.guitar_twelves, R.string.twelves_strings_guitar));
        }
    };
    /**
     * The list the carousel shows, with the built-in entries first and the remote entries after
     * them. Positions from page events index straight into it.
     */
    private ArrayList<GuitarTypeBean> guitarTypes = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, whereFrom stays 0 and no show_from event is sent.
        if (getArguments() != null) {
            whereFrom = getArguments().getInt("where_from");
            // Each known origin code sends one fixed show_from label, and any other code sends
            // nothing.
            switch (whereFrom) {
                case 23:
                    EventTracker.trackEvent("scr_gtlib", "show_from", "nav");
                    break;
                case 20:
                    EventTracker.trackEvent("scr_gtlib", "show_from", "songlist");
                    break;
                case 21:
                    EventTracker.trackEvent("scr_gtlib", "show_from", "fredboard");
                    break;
                case 22:
                    EventTracker.trackEvent("scr_gtlib", "show_from", "solo");
                    break;
                default:
                    break;
            }
        }
        // EventBus refuses to register the same subscriber twice, so the check keeps a repeated
        // onCreate on this instance from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No parent is passed, so the layout root's XML layout params are not resolved against the
        // container.
        rootView = inflater.inflate(R.layout.fragment_guita_choose, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before initViews, which hands guitarTypes to the adapter and scans it for the
        // current type.
        refreshGuitarTypes();
        initViews(view);
        // Registers this fragment on the shared SoundPlayer singleton, so its onLoadError and
        // onLoadComplete callbacks land here.
        SoundPlayer.INSTANCE.setLoadListener(this);
        // Created here rather than in onCreate, so handleRewardGuitar can only run after the view
        // exists.
        rewardAdHandler = new RewardAdHandler("InstrumentReward");
    }

    private void initViews(View view) {
        recyclerView = ViewUtils.findView(view, R.id.recyclerView);
        guitarNameText = ViewUtils.findView(view, R.id.guitar_name);
        doneButton = ViewUtils.findView(view, R.id.guitar_done);
        unlockAllView = ViewUtils.findView(view, R.id.unlockAllGuitar);
        backButton = ViewUtils.findView(view, R.id.ic_back);
        unlockAllView.setOnClickListener(this);

        // The carousel takes 70 dp converted to pixels for the current screen density.
        CarouselLayoutManager layoutManager = new CarouselLayoutManager(getContext(), DensityUtils.dpToPx(70));
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GuitarTypeAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setData(guitarTypes);
        new PagerHelper().attachToRecyclerView(recyclerView);
        layoutManager.setScale(1.0F);
        layoutManager.setOnPageChangeListener(new ViewPagerLayoutManager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Stored before the lifecycle check, so the index stays in step with the carousel
                // even if the fragment is detached.
                currentPosition = position;
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                if (guitarNameText != null) {
                    // The page position is used directly as an index into guitarTypes, because the
                    // adapter was given that list in the same order.
                    GuitarTypeBean guitarTypeBean = guitarTypes.get(position);
                    String name = GuitarChooseFragment.this.getString(guitarTypeBean.getName());
                    guitarNameText.setText(name);
                    updateButtonState(guitarTypeBean);
                    switchSound(guitarTypeBean.getType());
                    // The analytics label comes from typeToName and is the type's config name
                    // rather than the localized text shown.
                    EventTracker.trackEvent("scr_gtlib", "switch", GuitarTypeConfig.typeToName.get(guitarTypeBean.getType()));
                }
            }

            @Override
            public void onPageRelease(int position) {
            }
        });

        doneButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // Sets the initial label from the global config before any page event has fired.
        guitarNameText.setText(GuitarTypeConfig.getInstance().getTypeNameRes());
        GuitarType currentType = GuitarTypeConfig.getInstance().getCurrentType();
        // The loop does not break, so if a type appears twice the last match wins. If nothing
        // matches, currentPosition keeps its earlier value, which is 0 on first creation. For
        // example, when the current type is ELECTRIC, the index is 2 among the built-ins.
        for (int i = 0; i < guitarTypes.size(); i++) {
            GuitarTypeBean guitarTypeBean = guitarTypes.get(i);
            if (guitarTypeBean.getType() == currentType) {
                currentPosition = i;
            }
        }
        recyclerView.scrollToPosition(currentPosition);

        // Only VIP users have the unlock-all banner hidden here. For everyone else it keeps the
        // visibility the layout gives it.
        if (PurchaseManager.getInstance().isVip()) {
            unlockAllView.setVisibility(View.GONE);
        }
        // If any clip fails to load, the map is cleared so that switchSound becomes a no-op
        // instead of playing from a partial set.
        try {
            loadSounds();
        } catch (Exception e) {
            soundMap.clear();
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds from scratch each time. For example, 3 built-ins plus 2 matched remote entries give
     * 5 pages at positions 0 to 4.
     */
    private void refreshGuitarTypes() {
        guitarTypes.clear();
        guitarTypes.addAll(buildDefaultGuitarTypes());
        guitarTypes.addAll(buildRemoteGuitarTypes());
    }

    /**
     * Black is free, while Classic and Electric are VIP. None of them has a bean, so selecting one
     * goes through prepareGuitar and never downloads anything.
     */
    private ArrayList<GuitarTypeBean> buildDefaultGuitarTypes() {
        ArrayList<GuitarTypeBean> defaultGuitarTypes = new ArrayList<>();
        GuitarTypeBean black = new GuitarTypeBean(GuitarType.BLACK, R.drawable.guitar_acoustic, R.string.acoustic_guitar, "free", "Black");
        GuitarTypeBean classicGuitar = new GuitarTypeBean(GuitarType.CLASSIC, R.drawable.guitar_classic, R.string.classic_guitar, "vip", "Classic");
        GuitarTypeBean electricGuitar = new GuitarTypeBean(GuitarType.ELECTRIC, R.drawable.guitar_electric, R.string.electric_guitar, "vip", "Electric");

        defaultGuitarTypes.add(black);
        defaultGuitarTypes.add(classicGuitar);
        defaultGuitarTypes.add(electricGuitar);
        return defaultGuitarTypes;
    }

    /**
     * Stops every clip before playing the new one, so only one preview sounds at a time. A type
     * with no clip just silences the others.
     */
    private void switchSound(GuitarType type) {
        if (soundMap.isEmpty()) {
            return;
        }
        Sound sound = soundMap.get(type);

        for (Sound soundEffect : soundMap.values()) {
            if (soundEffect != null) {
                soundEffect.stop();
            }
        }

        if (sound != null) {
            sound.play();
        }
    }

    /**
     * Loads eight clips from the app's internal files. BLACK is mapped to the folk clip and
     * ELECTRIC to the dis clip. An exception from any load propagates to initViews.
     */
    private void loadSounds() {
        Sound chrunchSound = Gdx.audio.newSound(Gdx.files.internal("sounds/chrunch.ogg"));
        Sound classicalSound = Gdx.audio.newSound(Gdx.files.internal("sounds/classical.ogg"));
        Sound cleanPopSound = Gdx.audio.newSound(Gdx.files.internal("sounds/cleanpop.ogg"));
        Sound disSound = Gdx.audio.newSound(Gdx.files.internal("sounds/dis.ogg"));
        Sound folkSound = Gdx.audio.newSound(Gdx.files.internal("sounds/folk.ogg"));
        Sound jazzSound = Gdx.audio.newSound(Gdx.files.internal("sounds/jazz.ogg"));
        Sound rockSound = Gdx.audio.newSound(Gdx.files.internal("sounds/rock.ogg"));
        Sound twelveSound = Gdx.audio.newSound(Gdx.files.internal("sounds/twelve.ogg"));

        soundMap.put(GuitarType.BLACK, folkSound);
        soundMap.put(GuitarType.CLASSIC, classicalSound);
        soundMap.put(GuitarType.ELECTRIC, disSound);
        soundMap.put(GuitarType.CHRUNCH, chrunchSound);
        soundMap.put(GuitarType.ROCK, rockSound);
        soundMap.put(GuitarType.JAZZ, jazzSound);
        soundMap.put(GuitarType.CLEAN_POP, cleanPopSound);
        soundMap.put(GuitarType.TWELVES, twelveSound);
    }

    /**
     * Timestamp used by handleRewardGuitar to throttle the unlock-click event when no ad is shown.
     */
    private long lastRewardTime;

    /**
     * Runs when a reward event arrives. It restyles the button and installs whichever page is
     * selected at that moment, which may differ from the page that started the ad.
     */
    @Subscribe
    public void onRewardVideoEvent(NewGuitarRewardEvent event) {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        GuitarTypeBean guitarTypeBean = guitarTypes.get(currentPosition);
        updateButtonState(guitarTypeBean);
        // A null bean marks a built-in type that needs no files. Otherwise the download path
        // either applies files already on disk or fetches them.
        if (guitarTypeBean.getBean() == null) {
            prepareGuitar(guitarTypeBean);
        } else {
            downloadGuitar(guitarTypeBean);
        }
    }

    @Subscribe
    public void onPurchaseUpdated(Message message) {
        // Purchase updates arrive on EventBus as a Message, and only what == 3 is acted on.
        if (message.what != 3) {
            return;
        }
        if (getActivity() == null || !isAdded()) {
            return;
        }

        GuitarTypeBean guitarTypeBean = guitarTypes.get(currentPosition);
        updateButtonState(guitarTypeBean);
        if (guitarTypeBean.getBean() == null) {
            prepareGuitar(guitarTypeBean);
        } else {
            downloadGuitar(guitarTypeBean);
        }

        // After a purchase, the unlock-all banner is hidden for the rest of this screen's life.
        if (unlockAllView != null) {
            unlockAllView.setVisibility(View.GONE);
        }
    }

    /**
     * The checks run in order: VIP shows play, then an empty reward type shows play, then the
     * switch. An unrecognised reward type leaves the button as it was.
     */
    private void updateButtonState(GuitarTypeBean guitarTypeBean) {
        if (guitarTypeBean == null) {
            return;
        }

        if (PurchaseManager.getInstance().isVip()) {
            showPlayButton();
            return;
        }
        if (StringUtils.isEmpty(guitarTypeBean.getRewardType())) {
            showPlayButton();
            return;
        }

        // A null or empty reward type returns above with the play button shown, so this switch
        // only sees non-empty values.
        switch (guitarTypeBean.getRewardType()) {
            case "free":
                showPlayButton();
                break;
            case "vip":
                showPremiumButton();
                break;
            case "reward":
                // The button depends on whether FreeSourceStore already holds this entry's source
                // id. If it does, play is shown, and otherwise the free-unlock style.
                if (FreeSourceStore.getInstance().containsSource(guitarTypeBean.getGuitarSourceId())) {
                    showPlayButton();
                } else {
                    showFreeUnlockButton();
                }
                break;
        }
    }

    /**
     * All three button styles restyle the same doneButton by setting its text, background and left
     * icon. Each style returns early when called before initViews has found the view.
     */
    private void showPremiumButton() {
        if (doneButton == null) {
            return;
        }
        doneButton.setText(R.string.premium);
        doneButton.setBackgroundResource(R.drawable.selector_msuic_premium);
        doneButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock_small, 0, 0, 0);
    }

    private void showFreeUnlockButton() {
        if (doneButton == null) {
            return;
        }
        doneButton.setText(R.string.free_unlock);
        doneButton.setBackgroundResource(R.drawable.selector_msuic_unlock);
        doneButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_premium, 0, 0, 0);
    }

    private void showPlayButton() {
        if (doneButton == null) {
            return;
        }
        doneButton.setText(R.string.play);
        doneButton.setBackgroundResource(R.drawable.selector_bg_choose_guitai);
        // Clears the lock or premium icon that the other two styles put on the left.
        doneButton.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Keeps a remote item only if it has a title, nameToType maps that title to a GuitarType, and
     * a template in defaultGuitarTypes has that type. The template then takes the item's bean, its
     * type as the reward type, and its title as the source id. Two items with the same title add
     * the same template twice, both carrying the second item's data.
     */
    private ArrayList<GuitarTypeBean> buildRemoteGuitarTypes() {
        ArrayList<GuitarTypeBean> onlineGuitarList = new ArrayList<>();
        List<GuitarItemBean> guitarList = GuitarConfigLoader.mergeGuitarLists();
        if (ListUtils.isEmpty(guitarList)) {
            return onlineGuitarList;
        }

        for (int i = 0; i < guitarList.size(); i++) {
            GuitarItemBean itemBean = guitarList.get(i);
            if (itemBean == null || StringUtils.isEmpty(itemBean.getTitle())) {
                continue;
            }
            GuitarType type = GuitarTypeConfig.nameToType.get(itemBean.getTitle());
            if (type == null) {
                continue;
            }
            for (int j = 0; j < defaultGuitarTypes.size(); j++) {
                GuitarTypeBean config = defaultGuitarTypes.get(j);
                if (type == config.getType()) {
                    config.setBean(itemBean);
                    config.setRewardType(itemBean.getType());
                    config.setGuitarSourceId(itemBean.getTitle());
                    onlineGuitarList.add(config);
                }
            }
        }

        return onlineGuitarList;
    }


    private RewardAdHandler rewardAdHandler;

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Unregisters from EventBus first so no event reaches a destroyed fragment. It then stops any
     * running download, and stops and disposes each preview clip.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (downloadContext != null) {
            downloadContext.stop();
        }
        if (!soundMap.isEmpty()) {
            for (Sound soundEffect : soundMap.values()) {
                if (soundEffect != null) {
                    soundEffect.stop();
                    soundEffect.dispose();
                }
            }
        }
    }

    /**
     * Handles only the done, back and unlock-all ids, and ignores any other view.
     */
    @Override
    public void onClick(View clickView) {
        if (clickView == null) {
            return;
        }
        int id = clickView.getId();
        if (id == R.id.guitar_done) {
            onDoneClicked();
        } else if (id == R.id.ic_back) {
            EventTracker.trackEvent("scr_gtlib", "back_btn_clk");
            // Back finishes the whole hosting activity rather than popping a fragment.
            getActivity().finish();
        } else if (id == R.id.unlockAllGuitar) {
            PurchaseActivity.start(getContext(), 1);
        }
    }

    /**
     * When the selected type differs from the current one, VIP users skip the reward and VIP
     * gating: built-ins are prepared and remote types are downloaded. Everyone else goes through
     * handleSelect. When the type is unchanged, the overlay is shown and onLoadComplete is called
     * directly, so the screen closes without reloading anything.
     */
    private void onDoneClicked() {
        GuitarTypeBean currentGuitarTypeBean = guitarTypes.get(currentPosition);
        GuitarType type = currentGuitarTypeBean.getType();
        GuitarTypeConfig guitarTypeConfig = GuitarTypeConfig.getInstance();

        if (guitarTypeConfig.getCurrentType() != type) {
            EventTracker.trackEvent("scr_gtlib", "chose_btn_clk", GuitarTypeConfig.typeToName.get(type));
            if (PurchaseManager.getInstance().isVip() && currentGuitarTypeBean.getBean() == null) {
                prepareGuitar(currentGuitarTypeBean);
            } else if (PurchaseManager.getInstance().isVip() && currentGuitarTypeBean.getBean() != null) {
                downloadGuitar(currentGuitarTypeBean);
            } else {
                handleSelect(currentGuitarTypeBean);
            }
        } else {
            mStatusLayout.setStatus(1);
            mStatusLayout.setLoadingText(getString(R.string.init_guitar));
            mStatusLayout.setVisibility(View.VISIBLE);
            onLoadComplete();
        }
    }

    /**
     * For free entries, built-ins are prepared and remote ones downloaded. Reward and VIP entries
     * go to their own handlers. An unknown reward type is downloaded.
     */
    private void handleSelect(GuitarTypeBean guitarTypeConfig) {
        if (guitarTypeConfig == null) {
            return;
        }
        // A null or empty reward type is downloaded as an unknown one is, below.
        if (StringUtils.isEmpty(guitarTypeConfig.getRewardType())) {
            downloadGuitar(guitarTypeConfig);
            return;
        }
        switch (guitarTypeConfig.getRewardType()) {
            case "free":
                if (guitarTypeConfig.getBean() == null) {
                    prepareGuitar(guitarTypeConfig);
                } else {
                    downloadGuitar(guitarTypeConfig);
                }
                break;
            case "reward":
                handleRewardGuitar(guitarTypeConfig);
                break;
            case "vip":
                handleVipGuitar(guitarTypeConfig);
                break;
            default:
                downloadGuitar(guitarTypeConfig);
                break;
        }
    }

    /**
     * Checks for the sound file derived from the bean's title. It needs a non-null bean, which
     * downloadGuitar guarantees before calling.
     */
    private boolean isGuitarDownloaded(GuitarTypeBean guitarTypeConfig) {
        String tempSoundFilePath = GuitarTypeConfig.getInstance().getSoundFilePath(guitarTypeConfig.getBean().getTitle());
        if (!ExternalStorage.exists(tempSoundFilePath)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Built-in types need no files, so this only shows the init text and applies the type.
     */
    private void prepareGuitar(GuitarTypeBean guitarTypeConfig) {
        if (guitarTypeConfig == null) {
            return;
        }
        mStatusLayout.setStatus(1);
        mStatusLayout.setLoadingText(getString(R.string.init_guitar));
        applyGuitarType(guitarTypeConfig);
    }

    /**
     * Requires a bean with a title. If the sound file already exists, the type is applied at once.
     * Otherwise the bank is fetched as title.zip into the sounds directory, unzipped there, and
     * then applied.
     */
    private void downloadGuitar(GuitarTypeBean guitarTypeConfig) {
        if (guitarTypeConfig == null || guitarTypeConfig.getBean() == null || StringUtils.isEmpty(guitarTypeConfig.getBean().getTitle())) {
            return;
        }
        boolean downloaded = isGuitarDownloaded(guitarTypeConfig);
        if (downloaded) {
            mStatusLayout.setStatus(1);
            mStatusLayout.setLoadingText(getString(R.string.init_guitar));
            applyGuitarType(guitarTypeConfig);
            return;
        }
        mStatusLayout.setVisibility(View.VISIBLE);
        mStatusLayout.setLoadingText(getString(R.string.preparing_loading));
        String bankName = guitarTypeConfig.getBean().getTitle();
        File destDir = GuitarTypeConfig.getInstance().getSoundsDir(getContext());

        // The queue set puts files under destDir and uses MAX_DOWNLOAD_COUNT, which is 10, as its
        // minimum callback interval in milliseconds.
        DownloadContext.Builder builder = new DownloadContext.QueueSet().setParentPathFile(destDir).setMinIntervalMillisCallbackProcess(Integer.valueOf(MAX_DOWNLOAD_COUNT)).commit();

        // Takes the URL from the bean's source. setPassIfAlreadyCompleted(false) makes a finished
        // zip download again. The task uses one connection and reports progress at most every 30
        // ms.
        DownloadTask task = new DownloadTask.Builder(guitarTypeConfig.getBean().getSource(), destDir.getPath(),
                bankName.concat(".zip")).setPassIfAlreadyCompleted(false).setMinIntervalMillisCallbackProcess(30).setConnectionCount(1).build();
        if (task == null) {
            if (mStatusLayout != null) {
                mStatusLayout.hide();
            }
            return;
        }
        builder.bindSetTask(task);
        // Kept in the field so that onDestroy and handleBackPressed can stop this download.
        downloadContext = builder.build();
        downloadContext.startOnParallel(new DownloadListenerAdapter() {

            @Override
            public void progress(DownloadTask downloadTask, long currentOffset, long totalLength) {
                super.progress(downloadTask, currentOffset, totalLength);
                if (GuitarChooseFragment.this.getActivity() == null || !GuitarChooseFragment.this.isAdded()) {
                    return;
                }
                if (mStatusLayout != null) {
                    // The percentage uses integer division. For example, 512000 of 2048000 bytes
                    // gives 51200000 / 2048000 = 25%.
                    mStatusLayout.setLoadingText(GuitarChooseFragment.this.getString(R.string.downloading) + (currentOffset * 100L / totalLength) + "%");
                }
            }

            @Override
            protected void completed(DownloadTask downloadTask) {
                super.completed(downloadTask);
                if (GuitarChooseFragment.this.getActivity() == null || !GuitarChooseFragment.this.isAdded()) {
                    return;
                }
                // Set before the unzip, so the back key is swallowed from this point on.
                downloadFinished = true;

                mStatusLayout.setLoadingText(GuitarChooseFragment.this.getString(R.string.init_guitar));
                EventTracker.trackEvent("scr_gtlib", "downloading_done", "");
                try {
                    // the downloaded archive is unpacked into the sounds directory
                    ZipUtils.unzip(downloadTask.getFile().getPath(), destDir.getPath());
                    // The type is applied only if unzip returns without throwing. Otherwise the
                    // overlay stays on the init text.
                    applyGuitarType(guitarTypeConfig);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void error(DownloadTask downloadTask, Exception error) {
                super.error(downloadTask, error);
                if (GuitarChooseFragment.this.getActivity() == null || !GuitarChooseFragment.this.isAdded()) {
                    return;
                }
                if (mStatusLayout != null) {
                    mStatusLayout.setStatusWithRetry(4, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry reruns the whole method, which checks again whether the file
                            // is on disk before downloading.
                            downloadGuitar(guitarTypeConfig);
                        }
                    });
                }
            }
        });

    }

    /**
     * An entry whose source id FreeSourceStore already holds is installed at once. Otherwise the
     * handler is given the source id and asked to show an ad.
     */
    private void handleRewardGuitar(GuitarTypeBean guitarTypeBean) {
        boolean b = FreeSourceStore.getInstance().containsSource(guitarTypeBean.getGuitarSourceId());
        if (b) {
            if (guitarTypeBean.getBean() == null) {
                prepareGuitar(guitarTypeBean);
            } else {
                downloadGuitar(guitarTypeBean);
            }
            return;
        }

        rewardAdHandler.setSourceId(guitarTypeBean.getGuitarSourceId());
        boolean adShow = rewardAdHandler.showAd();
        if (adShow) {
            EventTracker.trackEvent("scr_gtlib", "unlock_btn_clk", "reward");
        } else {
            // when no ad is shown, the click is tracked at most once every 10 seconds
            if (System.currentTimeMillis() - lastRewardTime > 10 * 1000) {
                EventTracker.trackEvent("scr_gtlib", "unlock_btn_clk", "reward");
                lastRewardTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * VIP users install the type. Others are tracked and sent to the purchase screen.
     */
    private void handleVipGuitar(GuitarTypeBean guitarTypeBean) {
        if (PurchaseManager.getInstance().isVip()) {
            if (guitarTypeBean.getBean() == null) {
                prepareGuitar(guitarTypeBean);
            } else {
                downloadGuitar(guitarTypeBean);
            }
        } else {
            EventTracker.trackEvent("scr_gtlib", "unlock_btn_clk", "vip");
            PurchaseActivity.start(getContext(), 1);
        }
    }

    private static final int MAX_DOWNLOAD_COUNT = 10;

    /**
     * Only shows the overlay and stores the type as the global current type. The SoundPlayer load
     * callbacks registered in onViewCreated report loading errors and completion.
     */
    private void applyGuitarType(GuitarTypeBean guitarTypeConfig) {
        if (getActivity() == null || !isAdded() || mStatusLayout == null) {
            return;
        }
        mStatusLayout.setVisibility(View.VISIBLE);
        GuitarType type = guitarTypeConfig.getType();
        GuitarTypeConfig.getInstance().setCurrentType(type);
    }

    @Override
    public void onLoadProgress(int progress) {

    }

    /**
     * Shows the retry state. Retry switches the overlay back to status 1 and resets the shared
     * SoundPlayer.
     */
    @Override
    public void onLoadError(Throwable error) {
        if (getActivity() == null || !isAdded() || mStatusLayout == null) {
            return;
        }
        mStatusLayout.setStatusWithRetry(4, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStatusLayout.setStatus(1);
                SoundPlayer.INSTANCE.reset();
            }
        });
    }

    @Override
    public void onLoadComplete() {
        if (getActivity() == null || !isAdded() || mStatusLayout == null) {
            return;
        }
        // close the screen after a short delay on the main thread
        io.reactivex.Observable.timer(6000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(l -> {
            if (getActivity() == null || !isAdded() || mStatusLayout == null) {
                return;
            }
            mStatusLayout.hide();
            getActivity().finish();
        });
    }

    /**
     * If the overlay is showing and no download is running, or the download has finished, the back
     * key is swallowed. If a download is running, the first back stops it and hides the overlay.
     * Otherwise the back key is tracked and passed to FragmentBackHelper.
     */
    @Override
    public boolean handleBackPressed() {
        if (mStatusLayout.isShown() && (downloadContext == null || !downloadContext.isStarted() || downloadFinished)) {
            return true;
        }
        if (downloadContext != null && downloadContext.isStarted()) {
            downloadContext.stop();
            mStatusLayout.setVisibility(View.GONE);
            return true;
        }
        EventTracker.trackEvent("scr_gtlib", "back_key_clk");
        return FragmentBackHelper.handleFragmentBack(this);
    }
}

/*
 * Hosts the chord library screen, where a radio group switches between three tab fragments:
 * expression, root note and genres. The requested tab and sub-tab are read from the launching
 * intent, and the sub-tab is passed into newly created tab fragments. The selected state of the
 * radio buttons, separate from their checked state, marks the current tab. Back clicks, back key
 * presses, tab changes and chord add or remove events (received over EventBus from
 * ChordBarFragment) are logged against that tab. A static dataChanged flag collects user activity,
 * and onDestroy logs it once.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.base.BaseActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.model.Chord;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.EventTracker;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.FragmentSwitcher;

import real.guitar.learn.model.R;

public class ChordLibraryActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private static final String TAG = "ChordLibraryActivity";

    /**
     * Static, so it is shared by every instance and is also set from ChordBarFragment. onDestroy
     * logs one event and resets it when it is true.
     */
    public static boolean dataChanged;

    private List<Fragment> pages;
    /**
     * True only while onCreate runs, so the tab selection made there is not logged as a tab button
     * click.
     */
    private boolean initializing;
    /**
     * Tab shown when the intent gives none. selectInitialTab maps 1 to expression, 2 to root note
     * and 3 to genres.
     */
    private int showTab = 2;
    /**
     * Sub-tab handed to each newly created tab fragment. ExpressionFragment opens its chord bar
     * tab only for 12.
     */
    private int showSubTab = 11;

    RadioButton mTabExpression;
    RadioButton mTabRootNote;
    RadioButton mTabGenres;
    RadioGroup mTabGroup;

    /**
     * Passing -1 leaves that extra out, so handleIntent keeps the field's default. context must be
     * an Activity because of the cast after startActivity.
     */
    public static void start(Context context, int showTab, int showSubTab, String from) {

        Intent intent = new Intent(context, ChordLibraryActivity.class);
        if (showTab != -1) {
            intent.putExtra("key_show_tab", showTab);
        }
        if (showSubTab != -1) {
            intent.putExtra("key_show_sub_tab", showSubTab);
        }
        intent.putExtra("key_from", from);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_enter_from_bottom, -1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chord_library);

        initializing = true;
        ButterKnife.bind(this);

        // Order matters. handleIntent runs before initFragments so new fragments receive the
        // requested sub-tab. initTabGroup runs before selectInitialTab so checking a button
        // reaches onCheckedChanged and shows its fragment.
        handleIntent(getIntent());
        initFragments();
        initTabGroup();
        selectInitialTab();
        registerEventBus();

        initializing = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        handleIntent(intent);

    }

    private void handleIntent(Intent intent) {

        if (intent == null) {
            return;
        }

        // The current field values are the defaults, so an intent without these extras keeps what
        // was already set (initially 2 and 11).
        showTab = intent.getIntExtra("key_show_tab", showTab);
        showSubTab = intent.getIntExtra("key_show_sub_tab", showSubTab);

        // getStringExtra returns null when key_from was not supplied, so the logged source may be
        // null.
        EventTracker.logEvent("scr_chordlib", "show_from", intent.getStringExtra("key_from"));
    }

    private void initFragments() {

        pages = new ArrayList<>();
        // Fragments are looked up by their simple class name, the same tag given to showFragment.
        // Any the fragment manager already holds are reused instead of duplicated, and only newly
        // created ones take showSubTab.
        ExpressionFragment expressionFragment = (ExpressionFragment) getSupportFragmentManager().findFragmentByTag(ExpressionFragment.class.getSimpleName());
        if (expressionFragment == null) {
            expressionFragment = ExpressionFragment.newInstance(showSubTab);
        }
        RootNoteFragment rootNoteFragment = (RootNoteFragment) getSupportFragmentManager().findFragmentByTag(RootNoteFragment.class.getSimpleName());
        if (rootNoteFragment == null) {
            rootNoteFragment = RootNoteFragment.newInstance(showSubTab);
        }
        GenresFragment genresFragment = (GenresFragment) getSupportFragmentManager().findFragmentByTag(GenresFragment.class.getSimpleName());
        if (genresFragment == null) {
            genresFragment = GenresFragment.newInstance(showSubTab);
        }
        // This order fixes the indexes onCheckedChanged passes to showFragment: 0 expression, 1
        // root note, 2 genres.
        pages.add(expressionFragment);
        pages.add(rootNoteFragment);
        pages.add(genresFragment);
    }

    private void initTabGroup() {

        mTabGroup.setOnCheckedChangeListener(this);
    }

    private void selectInitialTab() {

        // Any other value checks no button, so no fragment is shown.
        switch (showTab) {
            // Expression
            case 1:
                mTabExpression.setChecked(true);
                break;
            // Root
            case 2:
                mTabRootNote.setChecked(true);
                break;
            // Genres
            case 3:
                mTabGenres.setChecked(true);
                break;
        }
    }

    private void registerEventBus() {

        // Guarded so that a repeated call does not register twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // The previous tab is read from the selected state before clearTabSelection runs, so the
        // log names the tab being left. For example, switching from root note to expression logs
        // show_from root. On the first selection no tab is selected yet, so nothing is logged
        // here.
        if (checkedId == R.id.tab_expression) {
            if (mTabRootNote.isSelected()) {
                EventTracker.logEvent("scr_chordlib_expression", "show_from", "root");
            } else if (mTabGenres.isSelected()) {
                EventTracker.logEvent("scr_chordlib_expression", "show_from", "genres");
            }
        } else if (checkedId == R.id.tab_root_note) {
            if (mTabExpression.isSelected()) {
                EventTracker.logEvent("scr_chordlib_rootnote", "show_from", "expression");
            } else if (mTabGenres.isSelected()) {
                EventTracker.logEvent("scr_chordlib_rootnote", "show_from", "genres");
            }
        } else if (checkedId == R.id.tab_genres) {
            if (mTabExpression.isSelected()) {
                EventTracker.logEvent("scr_chordlib_genres", "show_from", "expression");
            } else if (mTabRootNote.isSelected()) {
                EventTracker.logEvent("scr_chordlib_genres", "show_from", "root");
            }
        }

        clearTabSelection();
        // Set on every tab change, including the one made during onCreate.
        dataChanged = true;

        // The selected flag set in each case is what the logging methods read as the current tab.
        // Each index passed to showFragment must match the pages order.
        switch (checkedId) {
            case R.id.tab_expression:
                mTabExpression.setSelected(true);
                FragmentSwitcher.showFragment(getSupportFragmentManager(), pages, 0, ExpressionFragment.class.getSimpleName(), com.pridelor.common.R.id.container);
                if (!initializing) {
                    EventTracker.logEvent("scr_chordlib", "tab_btn_clk", "expression");
                }
                break;

            case R.id.tab_genres:
                mTabGenres.setSelected(true);
                FragmentSwitcher.showFragment(getSupportFragmentManager(), pages, 2, GenresFragment.class.getSimpleName(), com.pridelor.common.R.id.container);
                if (!initializing) {
                    EventTracker.logEvent("scr_chordlib", "tab_btn_clk", "genres");
                }
                break;

            case R.id.tab_root_note:
                mTabRootNote.setSelected(true);
                FragmentSwitcher.showFragment(getSupportFragmentManager(), pages, 1, RootNoteFragment.class.getSimpleName(), com.pridelor.common.R.id.container);
                if (!initializing) {
                    EventTracker.logEvent("scr_chordlib", "tab_btn_clk", "root");
                }
                break;
        }
    }

    private void clearTabSelection() {

        mTabExpression.setSelected(false);
        mTabRootNote.setSelected(false);
        mTabGenres.setSelected(false);
    }

    /**
     * Called through the binding's debounced click listener on the back view. It logs against the
     * current tab, then finishes.
     */
    public void onViewClicked(View view) {

        if (view.getId() == R.id.back) {
            if (mTabExpression.isSelected()) {
                EventTracker.logEvent("scr_chordlib_expression", "back_btn_clk");
            } else if (mTabRootNote.isSelected()) {
                EventTracker.logEvent("scr_chordlib_rootnote", "back_btn_clk");
            } else if (mTabGenres.isSelected()) {
                EventTracker.logEvent("scr_chordlib_genres", "back_btn_clk");
            }
            finish();
        }
    }

    @Override
    protected void onStart() {

        super.onStart();
    }

    /**
     * Delivered on the main thread. The codes come from ChordBarFragment.postEvent, and other
     * codes or non-Chord payloads are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message msg) {

        int what = msg.what;
        Object data = msg.obj;

        if (what == 1) {
            if (data instanceof Chord) {
                trackChordEvent("add_btn_clk", (Chord) data);
            }

        } else if (what == 100) {
            if (data instanceof Chord) {
                trackChordEvent("delet_btn_clk", (Chord) data);
            }
        }
    }

    /**
     * Logs the chord's full name as the value. If no tab is selected, nothing is logged.
     */
    private void trackChordEvent(String event, Chord chord) {

        if (mTabExpression.isSelected()) {
            EventTracker.logEvent("scr_chordlib_expression", event, chord.getFull());
        } else if (mTabRootNote.isSelected()) {
            EventTracker.logEvent("scr_chordlib_rootnote", event, chord.getFull());
        } else if (mTabGenres.isSelected()) {
            EventTracker.logEvent("scr_chordlib_genres", event, chord.getFull());
        }
    }

    /**
     * Logs the back key against the current tab before the default back handling.
     */
    @Override
    public void onBackPressed() {

        if (mTabExpression.isSelected()) {
            EventTracker.logEvent("scr_chordlib_expression", "back_key_clk");
        } else if (mTabRootNote.isSelected()) {
            EventTracker.logEvent("scr_chordlib_rootnote", "back_key_clk");
        } else if (mTabGenres.isSelected()) {
            EventTracker.logEvent("scr_chordlib_genres", "back_key_clk");
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Matches the registration in registerEventBus during onCreate.
        unregisterEventBus();
        // The static flag is cleared so the event is logged once for each time the flag is set.
        if (dataChanged) {
            dataChanged = false;
            EventTracker.logEvent("act_user_willing_chordlib");
        }
    }

    private void unregisterEventBus() {

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}

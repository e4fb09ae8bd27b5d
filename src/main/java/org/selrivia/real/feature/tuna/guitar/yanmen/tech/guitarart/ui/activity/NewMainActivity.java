/*
 * Navigation hub screen: a list of three feature entries plus fixed buttons for the games, the
 * guitar library, the tuner and the left/right hand mode, each routed to another screen with an
 * analytics event. List taps arrive through the adapter's item listener and button taps through
 * onViewClicked, and both share recordFirstNavigationClick, which logs only the very first
 * navigation click and persists that it happened. The hand mode read at creation is compared in
 * onDestroy to broadcast a change, and the tuner path runs the RECORD_AUDIO request together with
 * NewMainActivityProxy's floating view.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.App;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.config.GuitarTypeConfig;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.config.LeftModeConfig;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.base.BaseActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.ui.ChordLibraryActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.event.LeftOrRightChangedEvent;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.Menu;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.solo.activity.FreeGuitarActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.tune.TuneActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.adapter.MenuAdapter;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.EventTracker;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.Prefs;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.AppInitializer;

import real.guitar.learn.model.R;

public class NewMainActivity extends BaseActivity {

    /**
     * Filled by the view binding during ButterKnife.bind and set back to null by its unbind, so it
     * is only usable between those two calls.
     */
    RecyclerView mRvModule;

    TextView mChooseGuitar;

    View mLeftRightMode;

    private MenuAdapter        menuAdapter;
    /**
     * Created only when App.launchState is 0, so it stays null on other launches; onDestroy checks
     * both conditions before releasing it.
     */
    private AppInitializer sessionHelper;

    /**
     * Hand mode captured at creation so onDestroy can tell whether any toggle on this screen
     * changed it.
     */
    private boolean wasLeftMode;

    /**
     * In-memory copy of the stored flag, true when the key was never written; kept in step with
     * the preference so the first-click event fires once across all launches.
     */
    private boolean firstShowNavigation;
    private String  fromSource;

    /**
     * The "from" extra is only used for analytics: "fredboard" is logged as is, and any other
     * value, including none, is logged as "other".
     */
    public static void start(Context context,String from) {
        Intent setting = new Intent(context, NewMainActivity.class);
        setting.putExtra("from",from);
        context.startActivity(setting);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main);
        // Must follow setContentView, because it looks up the settings icon in the inflated
        // layout.
        NewMainActivityProxy.toSet(this);
        // Fills mRvModule, mChooseGuitar and mLeftRightMode and wires the button clicks;
        // setupModuleList and the background call below need those fields, so this must stay
        // before them.
        ButterKnife.bind(this);
        wasLeftMode = LeftModeConfig.getInstance().isLeftMode();
        firstShowNavigation = Prefs.getDefault().getBoolean("key_first_show_navigation", true);

        if(App.launchState == 0) {
            sessionHelper = new AppInitializer(this);
        }

        setupModuleList();

        fromSource = getIntent().getStringExtra("from");
        // Calling equals on the literal keeps a missing extra (null) from throwing and sends it to
        // the "other" branch.
        if ("fredboard".equals(fromSource)) {
            EventTracker.logEventParam("scr_nav", "show_from",fromSource);
        }else{
            EventTracker.logEventParam("scr_nav", "show_from","other");
        }

        // Shows the icon for the mode currently stored, not a default.
        mLeftRightMode.setBackgroundResource(LeftModeConfig.getInstance().isLeftMode() ? R.drawable.ic_left_mode:R.drawable.ic_right_mode);

        NewMainActivityProxy.toSet(this);
    }

    private void setupModuleList() {
        mRvModule.setLayoutManager(new LinearLayoutManager(this));
        menuAdapter = new MenuAdapter(R.layout.item_menu_newmain, createMenus());
        mRvModule.setAdapter(menuAdapter);

        // This listener from the adapter library is attached as a touch listener on the
        // RecyclerView, and the position it reports indexes the adapter's data list.
        mRvModule.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With the three entries from createMenus, position 0 is the chord board, 1 the
                // fret board and 2 the chord library.
                Menu item = (Menu) menuAdapter.getData().get(position);
                onMenuClicked(item);
            }
        });
    }

    /**
     * List order is display order; onMenuClicked tells entries apart by these localized titles, so
     * each title must stay distinct.
     */
    private List<Menu> createMenus() {
        List<Menu> data = new ArrayList<>();
        data.add(new Menu(R.drawable.ic_chord_board_main, getString(R.string.chord_board)));
        data.add(new Menu(R.drawable.ic_fret_board_main, getString(R.string.fret_board)));
        data.add(new Menu(R.drawable.ic_chord_library_main, getString(R.string.chord_library)));
        return data;
    }

    /**
     * Routes by comparing the title with the same string resources used to build it, so a title
     * that matches none does nothing; for the chord board with launchState other than 0 the screen
     * just finishes and no first-click event is recorded.
     */
    private void onMenuClicked(Menu item) {
        if (item == null) {
            return;
        }
        String name = item.getTitle();
        if(name.equals(getString(R.string.chord_board))) {
            EventTracker.logEvent("scr_nav", "fredboard_btn_clk");
            if (App.launchState == 0) {
                recordFirstNavigationClick("chordBoard");
                GuitarActivity.start(this, 2);
            } else {
                finish();
            }
        }else if(name.equals(getString(R.string.fret_board))) {
            recordFirstNavigationClick("soloBoard");
            FreeGuitarActivity.launch(this);
            EventTracker.logEvent("scr_nav", "soloboard_btn_clk");
        }else if(name.equals(getString(R.string.chord_library))) {
            recordFirstNavigationClick("chordLib");
            ChordLibraryActivity.start(this, 2, 11,"nav");
            EventTracker.logEvent("scr_nav", "chordlib_btn_clk");
        }
    }

    /**
     * Example: the first ever tap on the fret board logs firstClick=soloBoard and stores false;
     * every later tap, even in a new instance, finds the flag false and logs nothing.
     */
    private void recordFirstNavigationClick(String source) {
        if (firstShowNavigation) {
            EventTracker.logEventParam("navigation", "firstClick", source);
            Prefs.getDefault().putBoolean("key_first_show_navigation", false);
            firstShowNavigation = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so the label follows the current GuitarTypeConfig value, e.g.
        // after returning from another screen; the null check covers the time after unbind.
        if(mChooseGuitar != null) {
            mChooseGuitar.setText(getString(GuitarTypeConfig.getInstance().getTypeNameRes()));
        }
    }

    /**
     * Reached through the binding's debounced click listeners; it switches on the clicked view's
     * id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chordGame: {
                recordFirstNavigationClick("chordGame");
                MainActivity.start(this, 0, "nav");
                break;
            }
            case R.id.rhythmGame: {
                recordFirstNavigationClick("rhythmGame");
                MainActivity.start(this, 1,"nav");
                break;
            }
            case R.id.guitar: {
                recordFirstNavigationClick("guitarLib");
                GeneralActivity.start(this,23);
                EventTracker.logEvent("scr_nav", "gtlib_btn_clk");
                break;
            }
            case R.id.premium:
                EventTracker.logEvent("scr_nav", "tuner_btn_clk");
                String[] PERMISSIONS = { android.Manifest.permission.RECORD_AUDIO};
                // When this returns true the system dialog is requested with code 101 and the
                // proxy shows its floating view if audio is not yet granted; the tuner then opens
                // from onRequestPermissionsResult.
                if(shouldRequestPermissions(PERMISSIONS)) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS, 101);
                    NewMainActivityProxy.requestRecordAudioPermission(this);
                }else {
                    TuneActivity.launch(this);
                }
                break;
            case R.id.leftMode:
                // Writes only when the mode actually changes, and no event is posted here;
                // onDestroy posts one if the final mode differs from wasLeftMode.
                if(!LeftModeConfig.getInstance().isLeftMode()) {
                    LeftModeConfig.getInstance().setLeftMode(true);
                    mLeftRightMode.setBackgroundResource(R.drawable.ic_left_mode);
                }
                break;
            case R.id.rightMode:
                if(LeftModeConfig.getInstance().isLeftMode()) {
                    LeftModeConfig.getInstance().setLeftMode(false);
                    mLeftRightMode.setBackgroundResource(R.drawable.ic_right_mode);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Same launchState test as at creation, plus a null check, so release only runs on an
        // instance that created the helper.
        if (App.launchState == 0 && sessionHelper != null) {
            sessionHelper.release(this);
        }

        // Notify other screens when the hand mode was switched here
        if (wasLeftMode != LeftModeConfig.getInstance().isLeftMode()) {
            EventBus.getDefault().post(new LeftOrRightChangedEvent(LeftModeConfig.getInstance().isLeftMode()));
        }
    }

    public boolean shouldRequestPermissions(String[] permissions) {
        // Below API 23 permissions are granted at install time, so it returns false and the tuner
        // launches directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        for (String permission : permissions) {
            if(NewMainActivity.this.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hides the floating view before anything else, whatever the result, so it never outlives
        // the system dialog.
        NewMainActivityProxy.onPermissionResult(this);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 101:
                // An empty result array, as when the request is cancelled, skips the launch; only
                // the first result is checked because code 101 asks for RECORD_AUDIO alone.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    TuneActivity.launch(this);
                }
        }
    }

}

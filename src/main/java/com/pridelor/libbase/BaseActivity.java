/*
 * Base activity for the app's screens: it runs a runtime-permission flow, logs lifecycle events,
 * reports page start and end to StatisticsSdk, and offers status-bar, ViewModel, loading-view and
 * toolbar helpers. A permission request starts in requestPermission, which shows a tip overlay and
 * launches the system prompt. The result goes through handlePermissionResult to onGranted or the
 * private onDenied. That either shows toasts or, for a permission already recorded, opens a dialog
 * that leads to the app's settings screen, whose result is re-checked in
 * grantedOrDeniedPermission. On a main page, onCreate also shows the privacy dialog and observes
 * the shared BaseViewModel, so accepting the agreement loads the app config and a newer version
 * shows the update dialog. onResume and onPause pair up the home-key receiver, the page tracking
 * and the alarm toast.
 */
package com.pridelor.libbase;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gyf.immersionbar.ImmersionBar;
import com.multilang.locale.LocaleUtils;
import com.pridelor.libbase.data.StatisticsSdk;
import com.pridelor.libbase.dialog.PrivacyPolicyDialog;
import com.pridelor.libbase.dialog.UpdateAppDialog;
import com.pridelor.libbase.exception.RequestPermissionsException;
import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.utils.AppVersionUtils;
import com.pridelor.libbase.utils.DensityUtil;
import com.pridelor.libbase.utils.PermissionUtils;
import com.pridelor.libbase.utils.ToastUtils2;
import com.pridelor.libbase.view.LoadingView;
import com.pridelor.libbase.view.PermissionDialogHelper;

import java.util.List;
import java.util.Map;

/**
 * Declared abstract, so it is only used through subclasses, which change its behaviour by
 * overriding the hook methods that return defaults here.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private static final String TAG = BaseActivity.class.getName();
    /**
     * Tip overlay for the permission request in progress; requestPermissionBefore replaces it and
     * the grant and denial paths dismiss it.
     */
    private PermissionDialogHelper topFloatingView;

    protected Toolbar mToolbar;

    protected LinearLayout layoutToolbar;
    private View toolbarDivider;

    protected View statusBarView;
    /**
     * onResume sets this to true and a first press of back or home clears it; onPause reads it to
     * decide whether to show the alarm toast.
     */
    public boolean needAlarm = true;
    /**
     * Opt-in for requestReadPhoneStatePermissionOnResult; with the default false that method skips
     * the request and reports the permission as granted.
     */
    protected boolean isRequestReadPhoneState() {
        return false;
    }

    /**
     * When true, onCreate shows the privacy dialog and registers the config observers, and
     * onConfigurationChanged shows the dialog again.
     */
    protected boolean isMainPage() {
        return false;
    }

    /**
     * The empty default means onPause shows no alarm toast.
     */
    public String getAlarmText() {
        return "";
    }

    /**
     * Registered in a field initializer, so registration happens while the activity is being
     * constructed, before it is started, as registerForActivityResult requires; the result map of
     * permission to granted goes to handlePermissionResult.
     */
    private final ActivityResultLauncher<String[]> requestMultiplePermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            this::handlePermissionResult
    );

    /**
     * Custom contract that opens this app's system details settings screen; the permission name
     * rides in on the input intent and is copied onto the result so handleSettingsResult knows
     * which permission to re-check.
     */
    private final ActivityResultLauncher<Intent> mPermissionStartForResult =
            registerForActivityResult(new ActivityResultContract<Intent, ActivityResult>() {

                // Remembers the permission from the last createIntent so parseResult can attach
                // it, even when the returned intent is null.
                private String permission;

                @Override
                public Intent createIntent(@NonNull Context context, Intent input) {
                    return buildIntent(context, input);
                }

                @Override
                public ActivityResult parseResult(int resultCode, @Nullable Intent intent) {
                    return buildResult(resultCode, intent);
                }

                // Reads the permission extra from the caller's intent, keeps it in the field, and
                // builds an ACTION_APPLICATION_DETAILS_SETTINGS intent whose data is a
                // package-scheme URI naming this app's package.
                Intent buildIntent(@NonNull Context context, Intent input) {
                    permission = input.getStringExtra(EXTRA_PERMISSION);
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                    intent.setData(uri);
                    intent.putExtra(EXTRA_PERMISSION, permission);
                    return intent;
                }

                // A null result intent is replaced with an empty one so the extra can always be
                // attached; the result code is passed through but never read, because the caller
                // re-checks the real grant state instead.
                ActivityResult buildResult(int resultCode, @Nullable Intent intent) {
                    if (intent == null) intent = new Intent();
                    intent.putExtra(EXTRA_PERMISSION, permission);
                    return new ActivityResult(resultCode, intent);
                }

            }, new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    handleSettingsResult(result);
                }
            });

    /**
     * Key shared by the toSystemSet input intent, the settings intent and the result intent.
     */
    private static final String EXTRA_PERMISSION = "EXTRA_PERMISSION";

    /**
     * The flag is true only when no value in the map is false: {READ_EXTERNAL_STORAGE=true,
     * WRITE_EXTERNAL_STORAGE=false} gives false and the denial path with both names. An empty map
     * contains no false, so it counts as granted and onGranted receives an empty array. The names
     * keep the map's key-set order.
     */
    private void handlePermissionResult(Map<String, Boolean> map) {
        String[] permissions = map.keySet().toArray(new String[0]);
        boolean granted = !map.containsValue(false); // 全部通过 true 否则 false
        PermissionUtils.handleResult(permissions, granted, this);

        // Same test as the granted flag above; false marks the denial as coming from the system
        // prompt, not from the settings screen.
        if (map.containsValue(false)) {
            onDenied(false, permissions);
        } else {
            onGranted(permissions);
        }

    }


    /**
     * buildResult always supplies an intent, so in practice this re-checks the permission named in
     * its extra after the user returns from settings.
     */
    private void handleSettingsResult(ActivityResult result) {
        Intent data = result.getData();
        if (data != null) {
            String permission = data.getStringExtra(EXTRA_PERMISSION);
            grantedOrDeniedPermission(permission);
        }
    }


    /**
     * Decides from the current grant state, not from any result code. WRITE_EXTERNAL_STORAGE
     * stands for the storage pair: the check needs both storage permissions, and both names are
     * reported. Passing true to onDenied selects the toast branch, so returning from settings
     * never reopens the settings dialog. The dialog's cancel button also ends here.
     */
    private void grantedOrDeniedPermission(String permission) {
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            if (isPermissionGranted(permission)) {
                onGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            } else {
                onDenied(true, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        } else {
            if (isPermissionGranted(permission)) {
                onGranted(permission);
            } else {
                onDenied(true, permission);
            }
        }
    }

    /**
     * 请求权限弹框前的事件
     */
    public void requestPermissionBefore(String... permissions) {
        // Any earlier overlay is dismissed first, so only one tip is on screen at a time.
        if (topFloatingView != null) {
            topFloatingView.dismiss(this);
        }
        topFloatingView = new PermissionDialogHelper();
        // Each listed permission that matches a case adds its tip; others, such as
        // READ_EXTERNAL_STORAGE, add none.
        for (String permission : permissions) {
            switch (permission) {
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    topFloatingView.showStorageTip(this);
                    break;

                case Manifest.permission.READ_PHONE_STATE:
                    topFloatingView.showPhoneStateTip(this);
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    topFloatingView.showRecordAudioTip(this);
                    break;
                case Manifest.permission.CAMERA:
                    topFloatingView.showCameraTip(this);
                    break;
            }
        }
    }

    /**
     * 获取到权限时的回调
     */
    public void onGranted(String... permissions) {
        // An override that does not call super leaves the tip overlay on screen.
        if (topFloatingView != null) {
            topFloatingView.dismiss(this);
        }
    }

    /**
     * 权限请求被拒绝时的回调
     */
    private void onDenied(boolean isOnActivityResult, String... permissions) {
        // First argument is true when called after the settings screen or its dialog, false after
        // the system prompt or a recorded-permission shortcut.
        if (topFloatingView != null) {
            topFloatingView.dismiss(this);
        }

        // Only the first name picks the record key, and either storage name maps to
        // WRITE_EXTERNAL_STORAGE; for example [READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE] from
        // the launcher is recorded as WRITE_EXTERNAL_STORAGE.
        String permission = permissions[0];
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }

        // After the system prompt, a permission already recorded goes straight to the settings
        // dialog and returns, so it is not recorded again and the public onDenied hook is not
        // called on this path.
        if (!isOnActivityResult) {
            if (LibBaseConfig.getInstance().isPermissionRecorded(permission)) {
                toSystemSet(permission);
                return;
            }
            // One toast per name. In this branch only WRITE_EXTERNAL_STORAGE maps to the storage
            // message; READ_EXTERNAL_STORAGE takes the generic message.
            for (String str : permissions) {
                if (str.equals(Manifest.permission.CAMERA)) {
                    ToastUtils2.showToast(this, R.string.permission_not_camera);
                } else if (str.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ToastUtils2.showToast(this, R.string.permission_not_read_write_external_storage);
                } else {
                    ToastUtils2.showToast(this, getResources().getString(R.string.add_permission));
                }
            }

        } else {
            // After the settings screen, either storage name maps to the storage message.
            for (String permission1 : permissions) {
                if (permission1.equals(Manifest.permission.CAMERA)) {
                    ToastUtils2.showToast(this, R.string.permission_not_camera);
                } else if (permission1.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permission1.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ToastUtils2.showToast(this, R.string.permission_not_read_write_external_storage);
                } else {
                    ToastUtils2.showToast(this, getResources().getString(R.string.add_permission));
                }
            }
        }
        // Recorded after the check above, so only a later denial opens the settings dialog.
        LibBaseConfig.getInstance().recordPermissionRequest(permission);
        // Called after the toasts and the record, on every path except the early return to the
        // settings dialog.
        onDenied(permissions);
    }

    /**
     * A subclass hook, called at the end of the denial flow.
     */
    public void onDenied(String... permissions) {
    }

    /**
     * 判断是否有权限
     */
    public boolean isPermissionGranted(String permission) {
        // The storage pair counts as granted only when both WRITE_EXTERNAL_STORAGE and
        // READ_EXTERNAL_STORAGE are granted.
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isReadPhoneStateGranted() {
        return isPermissionGranted(Manifest.permission.READ_PHONE_STATE);
    }

    public boolean isRecordAudioPermissionGranted() {
        return isPermissionGranted(Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 判断存储权限是否有授权
     */
    public boolean isExternalStoragePermissionGranted() {
        return isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Deprecated alias that only delegates.
     */
    @Deprecated
    public boolean isExtrneraStoragePermissionGranted() {
        return isExternalStoragePermissionGranted();
    }

    public boolean isCameraPermissionGranted() {
        return isPermissionGranted(Manifest.permission.CAMERA);
    }

    /**
     * Returns true only when a request is started: the subclass opts in, the permission is missing
     * and LibBaseConfig reports the stored time as expired. Opted out or already granted calls
     * onGranted and returns false; missing but not expired returns false with no callback.
     * requestPermission checks the expiry again and refreshes the time.
     */
    public boolean requestReadPhoneStatePermissionOnResult() {
        if (isRequestReadPhoneState() && ContextCompat.checkSelfPermission(BaseActivity.this,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            if (LibBaseConfig.getInstance().isPermissionExpired()) {
                requestPermission(Manifest.permission.READ_PHONE_STATE);
            } else {
                return false;
            }
        } else {
            onGranted(Manifest.permission.READ_PHONE_STATE);
            return false;
        }
        return true;
    }

    public void requestReadPhoneStatePermission() {
        requestPermission(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Either storage permission missing starts a request under WRITE_EXTERNAL_STORAGE, which
     * requestPermission expands to the pair; with both granted, onGranted gets both names.
     */
    public void requestExternalStoragePermission() {
        if (ContextCompat.checkSelfPermission(BaseActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(BaseActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            onGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * Deprecated alias that only delegates.
     */
    @Deprecated
    public void requestExternaStoragePermission() {
        requestExternalStoragePermission();
    }

    public void requestRecordAudioPermission() {
        requestPermission(Manifest.permission.RECORD_AUDIO);
    }

    public void requestCameraPermission() {
        requestPermission(Manifest.permission.CAMERA);
    }

    /**
     * Granted permissions go straight to onGranted. A missing permission not yet recorded gets the
     * tip and the system prompt. A recorded one skips the prompt and, after 200 ms on this
     * thread's Handler, enters the denial path with false, which opens the settings dialog.
     */
    private void requestPermission(String permission) {
        try {
            if (ContextCompat.checkSelfPermission(BaseActivity.this,
                    permission) != PackageManager.PERMISSION_GRANTED) {

                if (!LibBaseConfig.getInstance().isPermissionRecorded(permission)) {
                    requestPermissionBefore(permission);
                    // READ_PHONE_STATE is throttled. It is requested only when the stored time has
                    // expired, and the time is refreshed on each request. When the time has not
                    // expired the tip is dismissed and the method returns.
                    if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                        if (LibBaseConfig.getInstance().isPermissionExpired()) {
                            LibBaseConfig.getInstance().recordPermissionTime();
                        } else {
                            topFloatingView.dismiss(this);
                            return;
                        }
                    }

                    // Storage is requested as a pair, so both names come back in the result map.
                    if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                        requestMultiplePermissionLauncher.launch(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                    } else {
                        requestMultiplePermissionLauncher.launch(new String[]{permission});
                    }

                } else {
                    final String finalPermission = permission;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onDenied(false, finalPermission);
                        }
                    }, 200);
                }
            } else {
                onGranted(permission);
            }
        } catch (Exception e) {
            CrashReporter.report(new RequestPermissionsException(e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * Cancel re-checks the current state through grantedOrDeniedPermission, which reports a grant
     * or a settings-style denial. OK launches the settings contract with the permission in the
     * extra.
     */
    private void toSystemSet(String permission) {
        String title = "";
        String message = "";
        String[] titleAndMessage = getPermissionTitleAndMessage(permission);
        // getPermissionTitleAndMessage always returns two elements, so the empty strings only
        // apply if that changes.
        if (titleAndMessage.length > 1) {
            title = titleAndMessage[0];
            message = titleAndMessage[1];
        }

        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.text_permisson_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        grantedOrDeniedPermission(permission);
                    }
                }).setPositiveButton(R.string.text_permission_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_PERMISSION, permission);
                mPermissionStartForResult.launch(intent);
            }
        }).create().show();
    }

    /**
     * Camera, phone state and record audio get their own text; any other permission, such as
     * WRITE_EXTERNAL_STORAGE, gets the storage text.
     */
    private String[] getPermissionTitleAndMessage(String permission) {
        String title = "";
        String message = "";
        if (Manifest.permission.CAMERA.equals(permission)) {
            title = getString(R.string.text_permission_camera);
            message = getString(R.string.text_permission_camera_desc);
        } else if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
            title = getString(R.string.text_permission_phone_state);
            message = getString(R.string.text_permission_phone_state_desc);
        } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
            title = getString(R.string.text_permission_record_audio);
            message = getString(R.string.text_permission_record_audio_desc);
        } else {
            title = getString(R.string.text_permission_storage_use);
            message = getString(R.string.text_permission_storage_desc);
        }
        return new String[]{title, message};
    }

    /**
     * Static, so one value is shared by every activity; onWindowFocusChanged refreshes it each
     * time a window gains focus.
     */
    private static boolean navigationBarIsShow;

    private PrivacyPolicyDialog privacyAgreementDialogFragment;
    /**
     * Set in the privacy dialog's onAgree and consumed by isFirstAgreePrivacy.
     */
    private boolean isFirstAgreePrivacy;

    /**
     * Read-once: the first call after agreement returns true and clears the flag, so later calls
     * return false.
     */
    public boolean isFirstAgreePrivacy() {
        boolean isFirst = isFirstAgreePrivacy;
        isFirstAgreePrivacy = false;
        return isFirst;
    }

    /**
     * Comes from the application-scoped provider in onCreate, so it is null before onCreate and
     * shared by all activities afterwards.
     */
    private BaseViewModel mBaseViewModel;

    public BaseViewModel getBaseViewModel() {
        return mBaseViewModel;
    }


    public static boolean getNavigationBarIsShow() {
        return navigationBarIsShow;
    }

    public static void setNavigationBarIsShow(boolean navigationBar) {
        navigationBarIsShow = navigationBar;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleUtils, so resources resolved by this activity use
        // the locale it applies.
        super.attachBaseContext(LocaleUtils.wrapContext(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The ViewModel must be set before the main-page steps, because the dialog listener and
        // observers call getBaseViewModel.
        super.onCreate(savedInstanceState);
        QLog.log(getClass().getSimpleName(), "onCreate()");
        mBaseViewModel = getAppViewModelProvider().get(BaseViewModel.class);
        // showWelcome runs only when LibBaseConfig says the privacy dialog no longer needs to be
        // shown; showPolicyDialog returns at once in that case.
        if (!LibBaseConfig.getInstance().isShowPrivacy()) {
            showWelcome();
        }
        if (isMainPage()) {
            showPolicyDialog();
            initIsInitSdkObserver();
            initAppConfigChangeObserver();
        }
    }


    protected void initIsInitSdkObserver() {
        // Raw Observer with casts; each true value delivered triggers loadAppConfig, and false
        // does nothing.
        getBaseViewModel().agreementAccepted.observe(this, (Observer) o -> loadConfigIfInit((Boolean) o));
    }

    private void loadConfigIfInit(Boolean isInitSdk) {
        if (isInitSdk) {
            getBaseViewModel().loadAppConfig(this);
        }
    }

    protected void initAppConfigChangeObserver() {
        // Each delivered config goes to handleAppConfig, which acts on it only once.
        getBaseViewModel().appConfig.observe(this, (Observer)
                appConfigEntity -> handleAppConfig((AppConfigEntity) appConfigEntity));
    }

    /**
     * isUnFlow marks an entity as handled and is set at the end, so a re-delivered entity is
     * skipped. The three ad limits are copied into LibBaseConfig, then the server version code is
     * compared with the installed one: empty counts as 0, so the update dialog never shows.
     * Example: server "120" and installed 118 show the dialog with the description and force flag;
     * installed 120 calls markConfigLoaded instead. markConfigLoaded is not called when the dialog
     * shows.
     */
    private void handleAppConfig(AppConfigEntity configEntity) {
        if (configEntity != null && !configEntity.isUnFlow()) {
            LibBaseConfig.getInstance().setAdLimitSplash(configEntity.getIntervals());
            LibBaseConfig.getInstance().setAdLimitIntervals(configEntity.getTwoStageInterval());
            LibBaseConfig.getInstance().setAdLimitVideo(configEntity.getSaveInterval());

            String lastVersion = configEntity.getLastVersion();
            if (TextUtils.isEmpty(lastVersion)) {
                lastVersion = "0";
            }
            int lastNumVersion = Integer.parseInt(lastVersion);
            int nowNumVersion = AppVersionUtils.getVersionCode(this);

            if (nowNumVersion < lastNumVersion) {
                // show update dialog

                final UpdateAppDialog updateAppDialog = UpdateAppDialog.newInstance();
                updateAppDialog.putStringArg("arguments_update_content", configEntity.getUpdateDesc());
                updateAppDialog.putBooleanArg("arguments_update_focus", configEntity.isForceUpdate());
                updateAppDialog.show(getSupportFragmentManager(), "UpdateAppDialog");
            } else {
                getBaseViewModel().markConfigLoaded();
            }
            configEntity.setUnFlow(true);
        }
    }

    /**
     * Empty hook, called from onCreate as described above.
     */
    public void showWelcome() {

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        QLog.log(getClass().getSimpleName(), "onConfigurationChanged()");
        // Reapplies the stored locale when LocaleUtils reports it is not initialized.
        if (!LocaleUtils.isLocaleInitialized())
            LocaleUtils.applyLocale(this, LocaleUtils.getLocale());

        if (isMainPage()) {
            // Passes the new configuration, so a dialog on screen is dismissed and a fresh one
            // shown.
            showPolicyDialog(newConfig);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        QLog.log(getClass().getSimpleName(), "onRestart()");
    }

    @Override
    protected void onStart() {
        super.onStart();
        QLog.log(getClass().getSimpleName(), "onStart()");
    }

    @Override
    protected void onResume() {
        super.onResume();
        QLog.log(getClass().getSimpleName(), "onResume()");
        // Reset on every resume so only a back or home press during this visit suppresses the
        // pause toast.
        needAlarm = true;
        // Registered here and unregistered in onPause, so the receiver is only active while the
        // page is resumed.
        registerHomeReceiver();
        onPageResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QLog.log(getClass().getSimpleName(), "onPause()");
        unregisterReceiver();
        // 统计sdk
        onPagePause();
        // The alarm toast is shown when the page is paused for any reason other than the user
        // pressing back or home, which clear needAlarm in dispatchKeyEvent; onResume sets it
        // again.
        if (needAlarm && !TextUtils.isEmpty(getAlarmText())) {
            // Uses the application context, since the toast may outlive this paused activity.
            Context context = getApplicationContext();
            if (context != null)
                ToastUtils2.showToast(getApplicationContext(), getAlarmText());
        }
    }

    /**
     * Start and end use the same name from getPageName, so the statistics pair up.
     */
    protected void onPageResume() {
        StatisticsSdk.trackPageStart(this, getPageName());
    }

    protected void onPagePause() {
        StatisticsSdk.trackPageEnd(this, getPageName());
    }

    /**
     * With a Chinese name "Home" and describe "list" the result is "Home_list"; with no describe
     * it is "Home_" plus the class's simple name; with no Chinese name it is the simple name
     * alone.
     */
    private String getPageName() {
        String chineseName = getChinesePageName();
        if (!TextUtils.isEmpty(chineseName)) {
            String describe = getPageDescribe();
            if (!TextUtils.isEmpty(describe)) {
                return chineseName + "_" + describe;
            } else {
                return chineseName + "_" + getClass().getSimpleName();
            }
        } else {
            return getClass().getSimpleName();
        }
    }


    public String getChinesePageName() {
        return "";
    }

    public String getPageDescribe() {
        return "";
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first event of a press, with repeat count 0, clears the flag; every event is
        // still passed to super.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_HOME) && event.getRepeatCount() == 0) {
            needAlarm = false;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        QLog.log(getClass().getSimpleName(), "onStop()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        QLog.log(getClass().getSimpleName(), "onDestroy()");
        // Dismisses a LoadingView still on screen so it does not outlive the activity.
        hideUpLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QLog.log(getClass().getSimpleName(), "onActivityResult -> " + "requestCode = " + requestCode + ",resultCode = " + resultCode + ",Intent data = " + data);

        // Forwards every result to each fragment the support manager lists, whatever fragment
        // started the request.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (!fragments.isEmpty()) {
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        QLog.log(getClass().getSimpleName(), "onBackPressed()");
        super.onBackPressed();
    }


    /**
     * Returns when the privacy dialog is no longer needed. With a configuration, a dialog on
     * screen is dismissed and dropped so a new one is built for it; with null, an existing
     * instance is reused. The listener is set again on each call.
     */
    protected void showPolicyDialog(Configuration newConfig) {
        if (!LibBaseConfig.getInstance().isShowPrivacy()) {
            return;
        }
        if (newConfig != null) {
            if (privacyAgreementDialogFragment != null && privacyAgreementDialogFragment.getDialog() != null &&
                    privacyAgreementDialogFragment.getDialog().isShowing()) {
                privacyAgreementDialogFragment.dismiss();
                privacyAgreementDialogFragment = null;
            }
        }
        if (privacyAgreementDialogFragment == null) {
            privacyAgreementDialogFragment = PrivacyPolicyDialog.newInstance();
        }

        privacyAgreementDialogFragment.setAgreeListener(new PrivacyPolicyDialog.AgreeListener() {
            @Override
            public void onAgree() {
                // Agreement sets the read-once flag, stops the dialog from showing again, runs the
                // subclass hook, then sets domesticMode to true on the shared ViewModel.
                isFirstAgreePrivacy = true;
                LibBaseConfig.getInstance().setShowPrivacy(false);
                onPrivatePolicyAgree();
                getBaseViewModel().domesticMode.setValue(true);
            }
        });
        privacyAgreementDialogFragment.show(getSupportFragmentManager(), "PrivacyPolicyDialog");
    }

    /**
     * Empty hook for subclasses, run when the user agrees to the privacy dialog.
     */
    protected void onPrivatePolicyAgree() {
    }

    protected void showPolicyDialog() {
        showPolicyDialog(null);
    }

    /**
     * Records the permission time first, then requests phone state.
     */
    private void checkReadPhoneAndStorgePermission() {
        // 记录权限申请时间
        LibBaseConfig.getInstance().recordPermissionTime();

        // 申请读取手机状态权限
        requestReadPhoneStatePermission();
    }

    /**
     * True when either phone state or the storage pair is missing.
     */
    public boolean noReadPhoneAndStorgePermission() {
        return (!isReadPhoneStateGranted() || !isExtrneraStoragePermissionGranted());
    }

    public void onHomeBack() {
    }

    protected void hideStatusBarAndNavigation(View decorView) {
        // Hides both bars with immersive sticky behaviour, so a swipe shows them only for a short
        // time; the layout flags keep content laid out as if the bars were absent.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    protected void showStatusBarAndNavigation(View decorView) {
        // Drops the hide flags by setting only the layout flags, so the bars show while content
        // still draws behind them.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    private ViewModelProvider mActivityProvider;

    /**
     * The activity-scoped provider is created once, so repeated calls for one class return the
     * same instance for this activity.
     */
    protected <T extends ViewModel> T getActivityViewModel(@NonNull Class<T> modelClass) {
        if (mActivityProvider == null) {
            mActivityProvider = new ViewModelProvider(this);
        }
        return mActivityProvider.get(modelClass);
    }

    protected ViewModelProvider getAppViewModelProvider() {
        // Uses the application as the ViewModelStoreOwner, so models are shared across activities;
        // the application must be a BaseApplication for the cast to succeed.
        return new ViewModelProvider((BaseApplication) getApplicationContext(), getAppFactory(this));
    }

    private ViewModelProvider.Factory mFactory;

    /**
     * The factory is cached after the first call; checkApplication throws before it if the
     * activity has no Application yet.
     */
    private ViewModelProvider.Factory getAppFactory(Activity activity) {
        Application application = checkApplication(activity);
        if (mFactory == null) {
            mFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
        }
        return mFactory;
    }

    private Application checkApplication(Activity activity) {
        Application application = activity.getApplication();
        if (application == null) {
            throw new IllegalStateException("Your activity/fragment is not yet attached to "
                    + "Application. You can't request ViewModel before onCreate call.");
        }
        return application;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        QLog.log(getClass().getSimpleName(), "onWindowFocusChanged:" + hasFocus);
        // Only gaining focus updates the shared navigation-bar flag.
        if (hasFocus) {
            //如果有底部虚拟键
            setNavigationBarIsShow(DensityUtil.hasNavigationBar(this));

        }
    }

    public void scanToAlbum(String path) {
        // Asks the media scanner to index the file so it appears in gallery apps; the null MIME
        // type leaves the type to the scanner, and the callback only logs.
        MediaScannerConnection.scanFile(this, new String[]{path}, null, (path1, uri) -> {
            QLog.log(getClass().getSimpleName(), "保存到相册成功 scan : " + path);
        });
    }


    public void setStatusBarDarkTrue() {
        // Dark status-bar font, for light backgrounds.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }


    public void setStatusBarDarkFalse() {
        // Light status-bar font, for dark backgrounds.
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    /**
     * Reacts to ACTION_CLOSE_SYSTEM_DIALOGS by its reason extra: "homekey" calls onHomeBack, and
     * "recentapps" or any other reason does nothing.
     */
    private final BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {

        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // android.intent.action.CLOSE_SYSTEM_DIALOGS
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (TextUtils.equals(reason, SYSTEM_DIALOG_REASON_HOME_KEY)) {
                    // home
                    onHomeBack();
                } else if (TextUtils.equals(reason, SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                    // recent

                }
            }
        }
    };

    private void registerHomeReceiver() {
        if (mHomeKeyEventReceiver != null) {
            IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            registerReceiver(mHomeKeyEventReceiver, homeFilter);
        }
    }

    private void unregisterReceiver() {
        if (mHomeKeyEventReceiver != null) {
            unregisterReceiver(mHomeKeyEventReceiver);
        }
    }

    private LoadingView mLoadingView;

    public void showUpLoading() {
        // Created lazily once and reused for every later show.
        if (mLoadingView == null) {
            mLoadingView = new LoadingView(this);
        }
        mLoadingView.show();
    }

    public void hideUpLoading() {
        if (mLoadingView != null) {
            if (mLoadingView.isShowing()) {
                mLoadingView.dismiss();
            }
        }
    }

    /**
     * When true, initToolbar calls fitsLayoutOverlap.
     */
    protected boolean isAddStatusBarPadding() {
        return true;
    }

    /**
     * Must run after the content view is set, since it looks up views by id; without a toolbar it
     * returns at once. A menu is inflated only for an id above 0, and any exception is printed and
     * swallowed.
     */
    protected void initToolbar() {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);

            if (toolbar == null) {
                return;
            }
            layoutToolbar = findViewById(R.id.layout_toolbar);
            mToolbar = toolbar;

            toolbarDivider = findViewById(R.id.toolbar_view_divider);

            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onToolbarNavigationClick();
                }
            });

            int menuResId = getToolbarMenuResId();
            if (menuResId > 0) {
                toolbar.inflateMenu(menuResId);
                onToolbarMenuCreated(toolbar.getMenu());
                toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        onToolbarMenuItemClick(item);
                        // Returns false for every item, reporting it to the Toolbar as not
                        // handled.
                        return false;
                    }
                });
            }
            statusBarView = findViewById(R.id.status_bar_view);
            //判断是否给状态栏添加padding,如果有statusBarView则将statusBarView的高度设置为状态栏高度，如果没有则给mToolbar添加statusBar高度的padding
            if (isAddStatusBarPadding()) {
                fitsLayoutOverlap();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected int getToolbarMenuResId() {
        return 0;
    }

    private void onToolbarNavigationClick() {
        onBackPressed();
    }

    protected void onToolbarMenuCreated(Menu menu) {

    }

    protected void onToolbarMenuItemClick(MenuItem item) {

    }

    /**
     * A dedicated status-bar view takes priority over padding the toolbar.
     */
    protected void fitsLayoutOverlap() {
        if (statusBarView != null) {
            ImmersionBar.setStatusBarView(this, statusBarView);
        } else if (mToolbar != null) {
            ImmersionBar.setTitleBar(this, mToolbar);
        }
    }

    protected void setStatusBarViewColor(@ColorInt int color) {
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(color);
        }
    }

    /**
     * Sets the colour on both the toolbar and its container, when present.
     */
    protected void setToolbarBackground(@ColorInt int color) {
        if (mToolbar != null) {
            mToolbar.setBackgroundColor(color);
        }
        if (layoutToolbar != null) {
            layoutToolbar.setBackgroundColor(color);
        }
    }

    protected void setToolbarBackground(Drawable drawable) {
        if (mToolbar != null) {
            mToolbar.setBackground(drawable);
        }
        if (layoutToolbar != null) {
            layoutToolbar.setBackground(drawable);
        }
    }

    /**
     * Sets zero elevation on the container; clearToolbarElevation sets it on the toolbar itself.
     */
    protected void showDefaultToolbarElevation() {
        if (layoutToolbar != null) {
            layoutToolbar.setElevation(0);
        }
    }

    /**
     * The value goes straight to View.setElevation, which takes pixels; no dp conversion happens
     * here.
     */
    protected void setToolbarElevation(float dp) {
        if (layoutToolbar != null) {
            layoutToolbar.setElevation(dp);
        }
    }

    protected void setToolbarNavigationIcon(Drawable drawable) {
        if (mToolbar != null) {
            mToolbar.setNavigationIcon(drawable);
        }
    }

    protected void setToolbarLogo(int resId) {
        if (mToolbar != null) {
            mToolbar.setLogo(resId);
        }
    }

    protected void setToolbarLogo(Drawable drawable) {
        if (mToolbar != null) {
            mToolbar.setLogo(drawable);
        }
    }

    protected void setToolbarTitle(int resId) {
        setToolbarTitle(getText(resId));
    }

    protected void setToolbarTitle(CharSequence title) {
        if (mToolbar != null) {
            mToolbar.setTitle(title);
        }
    }

    protected void setToolbarTitleTextColor(int resId) {
        if (mToolbar != null) {
            mToolbar.setTitleTextColor(resId);
        }
    }

    protected void setToolbarSubtitle(int resId) {
        setToolbarSubtitle(getText(resId));
    }

    protected void setToolbarSubtitle(CharSequence subTitle) {
        // An empty or null subtitle is ignored, so this method cannot clear a subtitle already
        // set.
        if (!TextUtils.isEmpty(subTitle)) {
            if (mToolbar != null) {
                mToolbar.setSubtitle(subTitle);
            }
        }
    }

    protected void setToolbarSubtitleTextColor(int resId) {
        if (mToolbar != null) {
            mToolbar.setSubtitleTextColor(resId);
        }
    }

    protected void clearToolbarElevation() {
        if (mToolbar != null) {
            mToolbar.setElevation(0);
        }
    }

    /**
     * Divider helpers do nothing when the layout has no divider view.
     */
    protected void setToolbarDividerVisible() {
        if (toolbarDivider != null) {
            toolbarDivider.setVisibility(View.VISIBLE);
        }
    }

    protected void setToolbarDividerGone() {
        if (toolbarDivider != null) {
            toolbarDivider.setVisibility(View.GONE);
        }
    }

    protected void setToolbarDividerColor(@ColorInt int color) {
        if (toolbarDivider != null) {
            toolbarDivider.setBackgroundColor(color);
        }
    }
}

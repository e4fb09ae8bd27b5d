/*
 * Abstract base for the app's dialog fragments that bundles a runtime-permission flow, view-model
 * scoping, layout or data-binding inflation with toolbar and status-bar setup, page statistics and
 * typed argument helpers. A permission request goes through requestPermission, which shows a tip
 * and launches the system prompt. On denial it either toasts or, once a denial is recorded in
 * LibBaseConfig, opens a rationale dialog that can open the app's settings screen and re-checks on
 * return. The activity field is set in onAttach and read by result callbacks, toasts, statistics
 * and the loading dialog, so those paths assume the fragment is attached.
 */
package com.pridelor.libbase;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.gyf.immersionbar.ImmersionBar;
import com.pridelor.libbase.data.StatisticsSdk;
import com.pridelor.libbase.exception.RequestPermissionsException;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.utils.PermissionUtils;
import com.pridelor.libbase.utils.ToastUtils2;
import com.pridelor.libbase.view.LoadingView;
import com.pridelor.libbase.view.PermissionDialogHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

/**
 * Subclasses give content through getLayoutId or getBindingConfig, or replace it with
 * getCustomView, and tune behaviour through overridable hooks such as getMenuResId,
 * getDialogGravity, isCancelableByBack and onViewReady.
 */
public abstract class BaseDialogFragment extends AppCompatDialogFragment {
    private static final String TAG = BaseDialogFragment.class.getName();
    /**
     * Carries the permission name into the settings launch and back out in the result intent, so
     * the callback knows what to re-check.
     */
    private static final String EXTRA_PERMISSION_KEY = "EXTRA_PERMISSION";
    /**
     * Fetched in onCreate from the provider built by createViewModelProvider, which by default is
     * scoped to the application rather than to this fragment.
     */
    private BaseViewModel mBaseViewModel;
    /**
     * Created on the first getViewModel call and reused afterwards.
     */
    private ViewModelProvider fragmentViewModelProvider;
    private ViewModelProvider activityViewModelProvider;
    /**
     * Cached on the first createViewModelFactory call, so later calls reuse the same factory.
     */
    private ViewModelProvider.Factory viewModelFactory;
    /**
     * Assigned only in the data-binding branch of onCreateView; stays null when getLayoutId
     * returns a positive id.
     */
    private ViewDataBinding binding;
    /**
     * Set by setupToolbar only when the bound layout has an R.id.toolbar view; while it is null,
     * every toolbar helper below does nothing.
     */
    protected Toolbar toolbar;
    protected View statusBarView;
    private View toolbarDivider;
    /**
     * Built on the first showLoadingDialog call with the attached activity and reused.
     */
    private LoadingView loadingDialog;
    /**
     * Replaced by a fresh helper on each showPermissionTip call, after the previous one is
     * dismissed.
     */
    private PermissionDialogHelper permissionTipDialog;

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the fragment is created; a later registration throws.
     */
    private final ActivityResultLauncher<String[]> permissionsLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            new ActivityResultCallback<Map<String, Boolean>>() {
                @Override
                public void onActivityResult(Map<String, Boolean> result) {
                    // The keys are the permissions that were asked for; for storage that is both
                    // READ and WRITE, in map order.
                    String[] permissions = result.keySet().toArray(new String[0]);
                    // Treated as all granted when no value is false, so an empty result map also
                    // takes the granted branch.
                    PermissionUtils.handleResult(permissions, !result.containsValue(Boolean.FALSE), activity);
                    if (result.containsValue(Boolean.FALSE)) {
                        // manually is false here, so a denial already recorded in LibBaseConfig
                        // escalates to the rationale dialog instead of a toast.
                        showPermissionDeniedToast(false, permissions);
                    } else {
                        dismissPermissionTip(permissions);
                    }
                }
            }
    );
    /**
     * The settings screen returns no data of its own, so the contract keeps the requested
     * permission from launch time and attaches it to whatever result comes back.
     */
    private final ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(new ActivityResultContract<Intent, ActivityResult>() {

        // One contract instance serves the launcher, so this holds the permission of the most
        // recent launch only.
        private String extraPermission;

        @Override
        public Intent createIntent(@NonNull Context context, Intent input) {
            return buildIntent(context, input);
        }

        @Override
        public ActivityResult parseResult(int resultCode, @Nullable Intent intent) {
            return toActivityResult(resultCode, intent);
        }

        public Intent buildIntent(@NonNull Context context, Intent input) {
            // The caller's intent only carries the permission name; the intent actually started is
            // built below.
            extraPermission = input.getStringExtra(EXTRA_PERMISSION_KEY);
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // Targets this app's own details page in system settings, where the user can grant the
            // permission by hand.
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            intent.putExtra(EXTRA_PERMISSION_KEY, extraPermission);
            return intent;
        }

        public ActivityResult toActivityResult(int resultCode, @Nullable Intent intent) {
            // A missing result intent is replaced so the stored permission still reaches the
            // callback.
            if (intent == null) {
                intent = new Intent();
            }
            intent.putExtra(EXTRA_PERMISSION_KEY, extraPermission);
            return new ActivityResult(resultCode, intent);
        }

    }, new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            handleSettingsResult(result);
        }

        // Re-checks the permission the user was sent to grant, once they come back from settings.
        public void handleSettingsResult(ActivityResult result) {
            Intent data = result.getData();
            if (data != null) {
                String permission = data.getStringExtra(EXTRA_PERMISSION_KEY);
                handlePermissionResult(permission);
            }
        }
    });

    /**
     * Runs after the settings screen returns or when the rationale dialog is cancelled, and
     * decides between dismissing the tip and toasting.
     */
    private void handlePermissionResult(String permission) {
        // Storage is handled as a READ plus WRITE pair, matching hasPermission, which needs both
        // granted for WRITE.
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            if (hasPermission(permission)) {
                dismissPermissionTip(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            } else {
                // manually is true, so this path only toasts and never reopens the rationale
                // dialog, which keeps Cancel from looping back into it.
                showPermissionDeniedToast(true, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        } else {
            if (hasPermission(permission)) {
                dismissPermissionTip(permission);
            } else {
                showPermissionDeniedToast(true, permission);
            }
        }
    }

    /**
     * Dismisses any earlier tip, then shows one tip per recognised permission on a new helper.
     */
    public void showPermissionTip(String... permissions) {
        if (permissionTipDialog != null) {
            permissionTipDialog.dismiss(requireActivity());
        }
        permissionTipDialog = new PermissionDialogHelper();

        // Only WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE, RECORD_AUDIO and CAMERA have tips; any
        // other name, READ_EXTERNAL_STORAGE included, shows nothing.
        for (String permission : permissions) {
            switch (permission) {
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    permissionTipDialog.showStorageTip(requireActivity());
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    permissionTipDialog.showPhoneStateTip(requireActivity());
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    permissionTipDialog.showRecordAudioTip(requireActivity());
                    break;
                case Manifest.permission.CAMERA:
                    permissionTipDialog.showCameraTip(requireActivity());
                    break;
            }
        }
    }

    /**
     * The permissions argument is not read; whatever tips the current helper shows are dismissed
     * together.
     */
    protected void dismissPermissionTip(String... permissions) {

        if (permissionTipDialog != null) {
            permissionTipDialog.dismiss(requireActivity());
        }
    }

    /**
     * Handles a denial: closes the tip, then either opens the rationale dialog or toasts and
     * records the denial; manually marks calls coming back from settings or the dialog.
     */
    private void showPermissionDeniedToast(boolean manually, String... permissions) {
        if (permissionTipDialog != null) {
            permissionTipDialog.dismiss(requireActivity());
        }

        // The first permission decides the record key and the dialog text, so the array must not
        // be empty.
        String permission = permissions[0];
        // READ and WRITE storage are folded into WRITE so both are recorded under the key that
        // requestPermission later looks up for storage.
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }

        if (!manually) {
            // True when an earlier denial of this permission was recorded.
            if (LibBaseConfig.getInstance().isPermissionRecorded(permission)) {
                // Returns before the denial is recorded again and before onPermissionDenied runs;
                // those happen later through handlePermissionResult's manual path.
                showPermissionRationaleDialog(permission);
                return;
            } else {
                // Only CAMERA and WRITE_EXTERNAL_STORAGE get specific texts on this path; any
                // other name, READ_EXTERNAL_STORAGE included, gets the generic add-permission
                // text.
                for (String perm : permissions) {
                    if (perm.equals(Manifest.permission.CAMERA)) {
                        ToastUtils2.showToast(activity, R.string.permission_not_camera);
                    } else if (perm.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ToastUtils2.showToast(activity, R.string.permission_not_read_write_external_storage);
                    } else {
                        ToastUtils2.showToast(activity, activity.getResources().getString(R.string.add_permission));
                    }
                }
            }
        } else {

            // Here both storage permissions map to the storage text, so a storage denial from
            // settings shows that text once for each of the two entries.
            for (String perm : permissions) {
                if (perm.equals(Manifest.permission.CAMERA)) {
                    ToastUtils2.showToast(activity, R.string.permission_not_camera);
                } else if (perm.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || perm.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ToastUtils2.showToast(activity, R.string.permission_not_read_write_external_storage);
                } else {
                    ToastUtils2.showToast(activity, activity.getResources().getString(R.string.add_permission));
                }
            }
        }

        // 记录权限请求
        LibBaseConfig.getInstance().recordPermissionRequest(permission);
        // Called after the denial is recorded, so subclasses see LibBaseConfig already updated.
        onPermissionDenied(permissions);
    }

    /**
     * Hook for subclasses; the default ignores denials.
     */
    protected void onPermissionDenied(String... permissions) {

    }

    /**
     * WRITE_EXTERNAL_STORAGE counts as granted only when READ_EXTERNAL_STORAGE is granted too;
     * every other name is checked on its own.
     */
    public boolean hasPermission(String permission) {
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            return ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } else {
            return ContextCompat.checkSelfPermission(requireActivity(), permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

    public boolean hasPhoneStatePermission() {
        return hasPermission(Manifest.permission.READ_PHONE_STATE);
    }

    public boolean hasRecordAudioPermission() {
        return hasPermission(Manifest.permission.RECORD_AUDIO);
    }

    public boolean hasWriteStoragePermission() {
        return hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Deprecated
    public boolean hasStoragePermission() {
        return hasWriteStoragePermission();
    }

    public boolean hasCameraPermission() {
        return hasPermission(Manifest.permission.CAMERA);
    }

    /**
     * With the default false, requestPhoneStatePermissionIfNeeded never prompts unless a subclass
     * overrides this.
     */
    protected boolean isPhonePermissionRequired() {
        return false;
    }


    /**
     * Returns true only when the phone permission is required, missing and its expiry period has
     * passed, which is the case that hands off to requestPermission.
     */
    protected boolean requestPhoneStatePermissionIfNeeded() {
        if (isPhonePermissionRequired() && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

            // Inside the expiry period it returns false without prompting and without dismissing
            // any tip.
            if (!LibBaseConfig.getInstance().isPermissionExpired()) {
                return false;
            }

            requestPermission(Manifest.permission.READ_PHONE_STATE);

        } else {
            // Not required or already granted, so any phone-state tip is closed.
            dismissPermissionTip(Manifest.permission.READ_PHONE_STATE);
            return false;
        }
        return true;
    }

    protected void requestPhoneStatePermission() {
        requestPermission(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Checks both storage permissions; when either is missing, requestPermission launches READ and
     * WRITE together.
     */
    protected void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            dismissPermissionTip(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Deprecated
    protected void requestStoragePermissionLegacy() {
        requestStoragePermission();
    }

    public void requestRecordAudioPermission() {
        requestPermission(Manifest.permission.RECORD_AUDIO);
    }

    public void requestCameraPermission() {
        requestPermission(Manifest.permission.CAMERA);
    }

    /**
     * Central request path: dismisses the tip when already granted, prompts on a first request,
     * and sends an already-denied permission to the denial handler.
     */
    private void requestPermission(final String permission) {
        try {
            // Only the passed name is checked here; for WRITE_EXTERNAL_STORAGE the READ permission
            // is added to the launch below.
            if (ContextCompat.checkSelfPermission(requireActivity(), permission) == PackageManager.PERMISSION_GRANTED) {
                dismissPermissionTip(permission);
            } else {
                // A permission with no recorded denial gets the tip plus the system prompt.
                if (!LibBaseConfig.getInstance().isPermissionRecorded(permission)) {

                    showPermissionTip(permission);

                    // READ_PHONE_STATE is asked at most once per expiry period. Inside the period
                    // it dismisses the tip and returns early.
                    if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                        // READ_PHONE_STATE is asked at most once per expiry period; within the
                        // period the tip just shown is closed again.
                        if (!LibBaseConfig.getInstance().isPermissionExpired()) {
                            dismissPermissionTip(permission);
                            return;
                        }
                        // Recording the time before launching starts a new period now, so a second
                        // call in the same period returns early above.
                        LibBaseConfig.getInstance().recordPermissionTime();
                    }

                    if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                        permissionsLauncher.launch(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                    } else {
                        permissionsLauncher.launch(new String[]{permission});
                    }

                    // Returns so the delayed denial path below runs only for permissions with a
                    // recorded denial.
                    return;
                }

                // No system prompt is shown for a recorded denial; after 200 ms
                // showPermissionDeniedToast with manually false finds the record and opens the
                // rationale dialog.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showPermissionDeniedToast(false, permission);
                    }
                }, 200);
            }
        } catch (Exception e) {
            // Any exception here, such as requireActivity on a detached fragment, is reported
            // through CrashReporter and swallowed, so callers get no signal.
            CrashReporter.report(new RequestPermissionsException(e.getMessage()));
            e.printStackTrace();
        }
    }

    private void showPermissionRationaleDialog(String permission) {
        String title = "";
        String message = "";

        // getPermissionTexts returns a title and a message, which become the dialog's title and
        // body.
        String[] texts = getPermissionTexts(permission);
        if (texts.length > 1) {
            title = texts[0];
            message = texts[1];
        }
        new AlertDialog.Builder(requireActivity())
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.text_permisson_cancel, (dialog, which) -> {
                    // Cancel re-checks the permission; if it is still missing, the manual path
                    // toasts, records it and calls onPermissionDenied.
                    handlePermissionResult(permission);
                })
                .setPositiveButton(R.string.text_permission_ok, (dialog, which) -> {
                    Intent intent = new Intent();
                    // The permission rides in this intent to buildIntent, which stores it for the
                    // result.
                    intent.putExtra(EXTRA_PERMISSION_KEY, permission);
                    settingsLauncher.launch(intent);
                })
                .create()
                .show();
    }

    /**
     * Picks dialog texts by permission; any name not listed, storage and unknown names alike, gets
     * the storage texts.
     */
    private String[] getPermissionTexts(String permission) {
        String title;
        String message;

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
     * Assigned in onAttach; the cast throws ClassCastException when the host context is not a
     * FragmentActivity.
     */
    protected FragmentActivity activity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        QLog.log(getClass().getSimpleName(), "onAttach(()");
        activity = (FragmentActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        QLog.log(getClass().getSimpleName(), "onDetach(()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        QLog.log(getClass().getSimpleName(), "onDestroyView()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QLog.log(getClass().getSimpleName(), "onDestroy()");
    }

    /**
     * Gets the shared BaseViewModel before initViewModel runs, so subclass setup can already read
     * it through getBaseViewModel2.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QLog.log(getClass().getSimpleName(), "onCreate()");
        // The default provider uses the application as its store owner, so every instance that
        // keeps this provider gets the same BaseViewModel.
        ViewModelProvider viewModelProvider = createViewModelProvider();
        mBaseViewModel = viewModelProvider.get(BaseViewModel.class);
        initViewModel();
    }

    public BaseViewModel getBaseViewModel2() {
        return mBaseViewModel;
    }

    @Override
    public void onStart() {
        super.onStart();
        QLog.log(getClass().getSimpleName(), "onStart()");
    }

    @Override
    public void onResume() {
        super.onResume();
        QLog.log(getClass().getSimpleName(), "onResume()");
        // Starts page tracking under getPageStatKey, and onPause ends it under the same key, so
        // the key must not change between the two calls.
        startPageStat();
    }

    @Override
    public void onPause() {
        super.onPause();
        QLog.log(getClass().getSimpleName(), "onPause()");
        endPageStat();
    }

    protected void startPageStat() {
        StatisticsSdk.trackPageStart(activity, getPageStatKey());
    }

    protected void endPageStat() {
        StatisticsSdk.trackPageEnd(activity, getPageStatKey());
    }

    /**
     * Builds the statistics key: name "Home" with id "42" gives "Home_42", name "Home" with an
     * empty id gives "Home_" plus the class's simple name, and an empty name gives the simple name
     * alone.
     */
    private String getPageStatKey() {
        String pageName = getPageName();
        if (!TextUtils.isEmpty(pageName)) {
            String pageId = getPageId();
            if (!TextUtils.isEmpty(pageId)) {
                return pageName + "_" + pageId;
            } else {
                return pageName + "_" + getClass().getSimpleName();
            }
        } else {
            return getClass().getSimpleName();
        }
    }

    public String getPageName() {
        return "";
    }

    public String getPageId() {
        return "";
    }

    @Override
    public void onStop() {
        super.onStop();
        QLog.log(getClass().getSimpleName(), "onStop()");
    }

    /**
     * Routed to dismissAllowingStateLoss so dismissing after the host has saved its state does not
     * throw.
     */
    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    /**
     * Fragment-scoped view models, through a provider created once and reused.
     */
    protected <T extends ViewModel> T getViewModel(Class<T> modelClass) {
        if (fragmentViewModelProvider == null)
            fragmentViewModelProvider = new ViewModelProvider(this);
        return fragmentViewModelProvider.get(modelClass);
    }

    /**
     * Reads from another fragment's scope; a null fragment fails at once with
     * NullPointerException.
     */
    protected <T extends ViewModel> T getViewModelOf(Fragment fragment, Class<T> modelClass) {
        return new ViewModelProvider(Objects.requireNonNull(fragment)).get(modelClass);
    }

    /**
     * Scoped to a navigation graph, so this fragment must sit inside a NavHostFragment whose back
     * stack holds navGraphId.
     */
    protected <T extends ViewModel> T getViewModelFromNav(@IdRes int navGraphId, @NonNull Class<T> modelClass) {
        NavController navController = NavHostFragment.findNavController(this);
        return new ViewModelProvider(navController.getViewModelStoreOwner(navGraphId)).get(modelClass);
    }

    /**
     * Uses the activity field, so it only works after onAttach; the provider is created once and
     * reused.
     */
    protected <T extends ViewModel> T getActivityViewModel(@NonNull Class<T> modelClass) {
        if (activityViewModelProvider == null)
            activityViewModelProvider = new ViewModelProvider(activity);
        return activityViewModelProvider.get(modelClass);
    }

    /**
     * The application context is cast to BaseApplication and used as the store owner; any other
     * Application type throws ClassCastException.
     */
    protected ViewModelProvider createViewModelProvider() {
        return new ViewModelProvider((BaseApplication) requireActivity().getApplicationContext(), createViewModelFactory(getActivity()));
    }

    /**
     * Throws when the fragment is detached, then creates the AndroidViewModelFactory for the
     * activity's application once and keeps it.
     */
    private ViewModelProvider.Factory createViewModelFactory(Activity activity) {
        checkFragmentAttached(this);
        Application application = getActivityApplication(activity);
        if (viewModelFactory == null) {
            viewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
        }
        return viewModelFactory;
    }

    /**
     * A null application means the activity is not set up yet, which is reported as an
     * IllegalStateException.
     */
    private Application getActivityApplication(Activity activity) {
        Application application = activity.getApplication();
        if (application == null) {
            throw new IllegalStateException("Your activity/fragment is not yet attached to "
                    + "Application. You can't request ViewModel before onCreate call.");
        }
        return application;
    }

    private void checkFragmentAttached(Fragment fragment) {
        if (fragment.getActivity() == null) {
            throw new IllegalStateException("Can't create ViewModelProvider for detached fragment");
        }
    }

    protected NavController getNavController() {
        return NavHostFragment.findNavController(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A positive getLayoutId wins; the binding config is read only when it returns 0, and with
        // neither, layoutView stays null.
        QLog.log(getClass().getSimpleName(), "onCreateView()");
        View layoutView = null;
        if (getLayoutId() > 0) {
            // This plain path skips toolbar, divider, status-bar view and immersion setup, so
            // those fields stay null.
            layoutView = inflater.inflate(getLayoutId(), container, false);
        } else {
            ViewModelBinding dataBindingConfig = getBindingConfig();
            if (dataBindingConfig != null) {
                binding = DataBindingUtil.inflate(inflater, dataBindingConfig.getLayoutId(), container, false);
                // Lets LiveData bound in the layout update with this fragment's lifecycle.
                binding.setLifecycleOwner(this);
                // Binds the main view model first, then any extra variables from the config's
                // id-to-value array.
                binding.setVariable(dataBindingConfig.getVariableId(), dataBindingConfig.getViewModel());
                SparseArray bindingParams = dataBindingConfig.getBindings();
                for (int i = 0, length = bindingParams.size(); i < length; i++) {
                    binding.setVariable(bindingParams.keyAt(i), bindingParams.valueAt(i));
                }
                // This local shadows the field; setupToolbar is what stores it in the field.
                Toolbar toolbar = binding.getRoot().findViewById(R.id.toolbar);

                toolbarDivider = binding.getRoot().findViewById(R.id.toolbar_view_divider);
                setupToolbar(toolbar);
                statusBarView = getBinding().getRoot().findViewById(R.id.status_bar_view);

                // Runs after statusBarView and toolbar are looked up, because applyImmersionBar
                // reads both.
                if (isImmersionEnabled())
                    applyImmersionBar();

                layoutView = binding.getRoot();
            }
        }
        // getDialog is null when the fragment is shown as a plain fragment, so window setup is
        // skipped then.
        if (getDialog() != null) {
            Objects.requireNonNull(getDialog()).setCanceledOnTouchOutside(isCancelableOnTouchOutside());
            Window window = getDialog().getWindow();
            if (window != null) {
                // A transparent window background lets the layout's own background and shape show;
                // gravity comes from getDialogGravity.
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(getDialogGravity());
            }
        }

        // Called twice, so an override should return the same view each time; it replaces any
        // layout inflated above.
        if (getCustomView() != null) {
            return getCustomView();
        }
        return layoutView;
    }

    /**
     * The status-bar view takes precedence; the toolbar is padded for the status bar only when
     * that view is missing.
     */
    protected void applyImmersionBar() {
        if (statusBarView != null) {
            ImmersionBar.setStatusBarView(this, statusBarView);
        } else if (toolbar != null) {
            ImmersionBar.setTitleBar(this, toolbar);
        }
    }

    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Installs the back-key filter before onViewReady, so subclass code runs with it
            // already in place.
            getDialog().setOnKeyListener(this::onDialogKey);
        }
        onViewReady(view, savedInstanceState);
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void onViewReady(@NonNull View view, @Nullable Bundle savedInstanceState) {

    }

    public boolean isCancelableByBack() {
        return true;
    }

    /**
     * Returning true consumes the back key so the dialog stays open when isCancelableByBack is
     * false; other keys are left to the dialog.
     */
    private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return !isCancelableByBack();
        }
        return false;
    }

    protected void initViewModel() {

    }

    protected ViewModelBinding getBindingConfig() {
        return null;
    }

    protected ViewDataBinding getBinding() {
        return binding;
    }

    public boolean isCancelableOnTouchOutside() {
        return true;
    }

    protected int getDialogGravity() {
        return Gravity.CENTER;
    }

    public void showWithClassTag(FragmentManager fragmentManager) {
        // The tag is the simple class name, so findFragmentByTag with that name finds the instance
        // later.
        show(fragmentManager, getClass().getSimpleName());
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removes this fragment from the manager before it is added again below.
            manager.beginTransaction().remove(this).commit();
            Class<?> cls = Class.forName("androidx.fragment.app.DialogFragment");
            Object fragment = cls.getConstructor().newInstance();
            Field dismissed = cls.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(fragment, false);
            Field shownByMe = cls.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.set(fragment, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Added with the given tag and committed allowing state loss, so showing after the host
        // saved its state does not throw.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * Stores the toolbar, inflates the optional menu and wires menu and navigation clicks;
     * exceptions during setup are printed and ignored.
     */
    private void setupToolbar(final Toolbar toolbar) {
        try {
            if (toolbar != null) {
                this.toolbar = toolbar;
                int menuId = getMenuResId();
                // Only a positive menu id inflates a menu; onMenuInflated sees the menu before
                // clicks are wired.
                if (menuId > 0) {
                    toolbar.inflateMenu(menuId);
                    onMenuInflated(toolbar.getMenu());
                    toolbar.setOnMenuItemClickListener(this::onMenuItemSelected);
                }
                // The navigation click always ends in onBackPressed3, which navigates up.
                toolbar.setNavigationOnClickListener(this::onNavigationClick);
            } else {
                Log.w(TAG, "May be you are not define an id named 'toolbar' in your layout.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected int getMenuResId() {
        return 0;
    }

    protected void onMenuInflated(Menu menu) {

    }

    protected void onMenuItemClick(MenuItem item) {

    }

    /**
     * Returns false, reporting the click to the toolbar as not handled after the subclass hook
     * runs.
     */
    private boolean onMenuItemSelected(MenuItem item) {
        onMenuItemClick(item);
        return false;
    }

    private void onNavigationClick(View v) {
        handleNavigationBack();
    }

    protected View getCustomView() {
        return null;
    }

    /**
     * Dark status-bar icons, for light backgrounds; setStatusBarLight below sets light icons.
     */
    public void setStatusBarDark() {

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    public void setStatusBarLight() {

        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
    }

    /**
     * Asks the media scanner to index one file; the completion callback only logs the requested
     * path.
     */
    public void scanMediaFile(final String videoPath) {
        MediaScannerConnection.scanFile(activity,
                new String[]{videoPath}, null,
                (path, uri) -> onMediaScanned(videoPath, path, uri));
    }

    private void onMediaScanned(String videoPath, String s, Uri uri) {
        QLog.log(BaseDialogFragment.this.getClass().getSimpleName(), "保存到相册成功 scan : " + videoPath);
    }

    //--------------------------- 参数读取与保存 ---------------------------//

    private Bundle getOrCreateArguments() {
        // An existing bundle is changed in place; a new one is attached only by the setArguments
        // call in each put helper.
        Bundle arg = getArguments();
        if (arg == null) arg = new Bundle();
        return arg;
    }

    /**
     * Each put helper calls setArguments, which throws IllegalStateException once the fragment's
     * state has been saved, so set arguments before that point.
     */
    public final void putBooleanArg(String key, boolean value) {
        Bundle args = getOrCreateArguments();
        args.putBoolean(key, value);
        setArguments(args);
    }

    public final void putParcelableArg(String key, Parcelable value) {
        Bundle args = getOrCreateArguments();
        args.putParcelable(key, value);
        setArguments(args);
    }

    public final void putStringListArg(String key, ArrayList<String> value) {
        Bundle args = getOrCreateArguments();
        args.putStringArrayList(key, value);
        setArguments(args);
    }

    public final void putStringArrayArg(String key, String[] arr) {
        Bundle args = getOrCreateArguments();
        args.putStringArray(key, arr);
        setArguments(args);
    }

    public final void putShortArg(String key, short value) {
        Bundle args = getOrCreateArguments();
        args.putShort(key, value);
        setArguments(args);
    }

    public final void putIntArg(String key, int value) {
        Bundle args = getOrCreateArguments();
        args.putInt(key, value);
        setArguments(args);
    }

    public final void putDoubleArg(String key, double value) {
        Bundle args = getOrCreateArguments();
        args.putDouble(key, value);
        setArguments(args);
    }

    public final void putStringArg(String key, String value) {
        Bundle args = getOrCreateArguments();
        args.putString(key, value);
        setArguments(args);
    }

    /**
     * Gives false both when there are no arguments and when the key is missing.
     */
    public final boolean getBooleanArg(String key) {
        Bundle args = getArguments();
        return args != null && args.getBoolean(key);
    }

    public final boolean getBooleanArg(String key, boolean defaultValue) {
        Bundle args = getArguments();
        return args != null ? args.getBoolean(key, defaultValue) : defaultValue;
    }

    /**
     * The short is widened to int; missing arguments or key give 0.
     */
    public final int getShortArg(String key) {
        Bundle args = getArguments();
        return args == null ? 0 : args.getShort(key);
    }

    public final int getShortArg(String key, short def) {
        Bundle args = getArguments();
        return args == null ? def : args.getShort(key, def);
    }

    /**
     * Unchecked cast, so a value of another Parcelable type fails with ClassCastException where
     * the caller assigns it.
     */
    public final <T extends Parcelable> T getParcelableArg(String key) {
        Bundle args = getArguments();
        return args == null ? null : (T) args.getParcelable(key);
    }

    public final ArrayList<String> getStringListArg(String key) {
        Bundle args = getArguments();
        return args == null ? null : args.getStringArrayList(key);
    }

    public final String[] getStringArrayArg(String key) {
        Bundle args = getArguments();
        return args == null ? null : args.getStringArray(key);
    }


    /**
     * Missing arguments or key give 0; use the overload below when 0 is a valid value.
     */
    public final int getIntArg(String key) {
        Bundle args = getArguments();
        return args == null ? 0 : args.getInt(key);
    }

    public final int getIntArg(String key, int def) {
        Bundle args = getArguments();
        return args == null ? def : args.getInt(key, def);
    }

    public final long getLongArg(String key) {
        Bundle args = getArguments();
        return args == null ? 0 : args.getLong(key);
    }

    public final long getLongArg(String key, long def) {
        Bundle args = getArguments();
        return args == null ? def : args.getLong(key, def);
    }

    public final double getDoubleArg(String key) {
        Bundle args = getArguments();
        return args == null ? 0 : args.getDouble(key);
    }

    public final double getDoubleArg(String key, double def) {
        Bundle args = getArguments();
        return args == null ? def : args.getDouble(key, def);
    }

    public final String getStringArg(String key) {
        Bundle args = getArguments();
        return args == null ? null : args.getString(key);
    }

    /**
     * def is returned when there are no arguments and also when the key is missing or maps to
     * null.
     */
    public final String getStringArg(String key, String def) {
        Bundle args = getArguments();
        return args == null ? def : args.getString(key, def);
    }

    private void handleNavigationBack() {
        onBackPressed3();
    }

    /**
     * navigateUp needs a NavController; outside a NavHostFragment, findNavController throws
     * IllegalStateException.
     */
    protected void onBackPressed3() {
        QLog.log(BaseDialogFragment.this.getClass().getSimpleName(), "onBackPressed()");

        getNavController().navigateUp();

    }

    //--------------------------- toolbar 相关代码 ---------------------------//

    /**
     * 当你的顶部 toolbar 需要特定颜色时，使用此方法设置
     */
    protected void setToolbarBackgroundColor(int color) {
        // Like every toolbar helper below, this does nothing when no toolbar was found in the
        // bound layout.
        if (toolbar != null)
            toolbar.setBackgroundColor(color);
    }

    /**
     * 当你的顶部 toolbar 需要一张特定的背景图时，使用此方法设置
     */
    protected void setToolbarBackground(Drawable drawable) {
        if (toolbar != null)
            toolbar.setBackground(drawable);
    }

    /**
     * 用户自定义返回按钮
     */
    protected void setNavigationIcon(@Nullable Drawable icon) {
        if (toolbar != null)
            toolbar.setNavigationIcon(icon);
    }

    /**
     * 设置工具栏 logo
     */
    protected void setToolbarLogo(int resId) {
        if (toolbar != null)
            toolbar.setLogo(resId);
    }

    /**
     * 设置工具栏 logo
     */
    protected void setToolbarLogoDrawable(@Nullable Drawable drawable) {
        if (toolbar != null)
            toolbar.setLogo(drawable);
    }

    /**
     * 设置工具栏标题
     */
    protected void setToolbarTitle(int resId) {
        // getText needs an attached fragment, so calling this before attach or after detach
        // throws.
        setToolbarTitleText(getText(resId));
    }

    /**
     * 设置工具栏标题
     */
    protected void setToolbarTitleText(CharSequence text) {
        if (toolbar != null)
            toolbar.setTitle(text);
    }

    /**
     * 设置工具栏标题颜色
     */
    protected void setToolbarTitleColor(int color) {
        if (toolbar != null)
            toolbar.setTitleTextColor(color);
    }

    /**
     * 设置工具栏副标题
     */
    protected void setToolbarSubtitle(int resId) {
        setToolbarSubtitleText(getText(resId));
    }

    /**
     * 设置工具栏副标题
     */
    protected void setToolbarSubtitleText(CharSequence text) {
        // Empty or null text is ignored, so this cannot clear a subtitle already set.
        if (!TextUtils.isEmpty(text) && toolbar != null)
            toolbar.setSubtitle(text);
    }

    /**
     * 设置工具栏副标题颜色
     */
    protected void setToolbarSubtitleColor(int color) {
        if (toolbar != null)
            toolbar.setSubtitleTextColor(color);
    }

    /**
     * 取消 Toolbar Elevation 阴影
     */
    protected void removeToolbarElevation() {
        if (toolbar != null)
            toolbar.setElevation(0f);
    }

    /**
     * 显示 Toolbar 下的分割线
     */
    protected void showToolbarDivider() {
        // The divider is looked up only in the data-binding path, so this does nothing for plain
        // layouts.
        if (toolbarDivider != null)
            toolbarDivider.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏 Toolbar 下的分割线
     */
    protected void hideToolbarDivider() {
        if (toolbarDivider != null)
            toolbarDivider.setVisibility(View.GONE);
    }


    //--------------------------- Dialog ---------------------------//

    public void showLoadingDialog() {
        // Built lazily with the activity field, so the first call must come after onAttach.
        if (loadingDialog == null) loadingDialog = new LoadingView(activity);
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        // Does nothing when the dialog was never created or is not showing.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

}

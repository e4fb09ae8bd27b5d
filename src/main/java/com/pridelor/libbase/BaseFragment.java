/*
 * Base class for fragments that inflate a data-bound layout, wire an optional toolbar and status
 * bar view, and run a runtime-permission flow with tips, denial toasts and a route to the app
 * settings page. The framework calls onAttach first, which stores the host activity; onCreate then
 * registers the back callback, fetches the application-scoped BaseViewModel and runs the
 * subclass's initData; onCreateView inflates the binding, applies its variables and locates the
 * toolbar views. A permission request goes through requestPermission, then permissionLauncher and
 * its callback. A denial goes to showPermissionDeniedToast, which may open the rationale dialog
 * and then settingsLauncher, whose result returns to onSettingsPermissionResult. Page statistics
 * start in onResume and end in onPause under the same key, and the argument helpers read and write
 * the fragment's Bundle.
 */
package com.pridelor.libbase;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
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
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.gyf.immersionbar.ImmersionBar;
import com.multilang.locale.LocaleUtils;
import com.pridelor.libbase.data.StatisticsSdk;
import com.pridelor.libbase.exception.RequestPermissionsException;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.utils.ActivityUtil;
import com.pridelor.libbase.utils.DensityUtil;
import com.pridelor.libbase.utils.PermissionUtils;
import com.pridelor.libbase.utils.ToastUtils2;
import com.pridelor.libbase.view.LoadingView;
import com.pridelor.libbase.view.PermissionDialogHelper;
import com.pridelor.libbase.view.VipEntranceContainerLayout;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

/**
 * Subclasses supply the layout and its variables through getViewModelBinding and do their setup in
 * initData, which runs inside onCreate before any view exists, so initData must not touch the
 * binding or the toolbar.
 */
public abstract class BaseFragment extends Fragment {

    private static final String TAG = BaseFragment.class.getName();
    /**
     * Intent extra that carries the permission name through the settings round trip; it is written
     * on the launch intent, copied onto the settings intent and put again on the result intent.
     */
    private static final String permissionExtraKey = "EXTRA_PERMISSION";
    /**
     * Data binding
     */
    private ViewDataBinding binding;

    /**
     * ViewModel
     */
    private ViewModelProvider viewModelProvider;

    /**
     * Created on the first getParentViewModel call from the parent fragment and reused after that.
     */
    private ViewModelProvider parentViewModelProvider;

    /**
     * Cached by getViewModelFactory on its first call and reused by every later
     * getViewModelProvider call.
     */
    private ViewModelProvider.Factory viewModelFactory;

    private ViewModelProvider activityViewModelProvider;

    /**
     * Cached from the fragment passed to the first getFragmentViewModel call; later calls reuse
     * this provider and its store, whatever fragment they pass.
     */
    private ViewModelProvider fragmentViewModelProvider;

    /**
     * Set in onCreate through getViewModelProvider, so it lives in the application object's store
     * and each fragment of this type gets the same instance.
     */
    private BaseViewModel baseViewModel;

    /**
     * Holds the view with id toolbar once setupToolbar has run; it stays null when the layout has
     * no such view, which is why every toolbar setter checks it.
     */
    protected Toolbar toolbar;

    protected LinearLayout toolbarLayout;

    /**
     * Set in onAttach by casting the attach context, so the host must be an AppCompatActivity or
     * the cast throws ClassCastException.
     */
    protected AppCompatActivity activity;

    /**
     * Optional view with id toolbar_view_divider; null when the layout lacks it, and the divider
     * methods then do nothing.
     */
    private View toolbarDivider;

    /**
     * Optional view with id status_bar_view; setupStatusBar prefers it over the toolbar, and
     * setStatusBarColor colors only this view.
     */
    protected View statusBarView;

    /**
     * Created on the first showLoadingView call and reused; onDestroyView hides it.
     */
    private LoadingView loadingView;

    /**
     * Helper for the tips shown during the current request; preparePermissionHelper dismisses the
     * old helper and replaces it, so one set of tips is shown at a time.
     */
    private PermissionDialogHelper permissionDialogHelper;

    /**
     * View model data binding
     * @return ViewModelBinding object
     */
    protected abstract ViewModelBinding getViewModelBinding();

    /**
     * Fragment initializing data
     */
    protected abstract void initData();

    /**
     * Runs after the app settings page returns and when the rationale dialog's negative button is
     * pressed, rechecking the permission. Write storage counts as granted only when both read and
     * write are, and on failure both storage names are reported; a denial here uses isSetting
     * true, so the rationale dialog is not shown again.
     */
    private void onSettingsPermissionResult(String permission) {

        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            if (hasPermission(permission)) {
                dismissPermissionHelper(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            } else {
                // 没有授予权限
                showPermissionDeniedToast(true, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        } else {
            if (hasPermission(permission)) {
                dismissPermissionHelper(permission);
            } else {
                // 没有授予权限
                showPermissionDeniedToast(true, permission);
            }
        }
    }

    /**
     * Each known permission adds its tip to the new helper, and a name outside the switch adds
     * nothing. Read and write storage share one tip, so passing both names calls showStorageTip
     * once for each entry.
     */
    public void preparePermissionHelper(String... permission) {
        if (permissionDialogHelper != null) {
            permissionDialogHelper.dismiss(requireActivity());
        }

        permissionDialogHelper = new PermissionDialogHelper();
        for (String perm : permission) {
            switch (perm) {
                case Manifest.permission.CAMERA:
                    permissionDialogHelper.showCameraTip(requireActivity());
                    break;

                case Manifest.permission.RECORD_AUDIO:
                    permissionDialogHelper.showRecordAudioTip(requireActivity());
                    break;

                case Manifest.permission.READ_PHONE_STATE:
                    permissionDialogHelper.showPhoneStateTip(requireActivity());
                    break;

                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                    permissionDialogHelper.showStorageTip(requireActivity());
                    break;
            }

        }
    }

    /**
     * Dismisses everything the current helper shows, whichever permission names are passed; the
     * field keeps the helper until preparePermissionHelper replaces it.
     */
    protected void dismissPermissionHelper(String... permission) {
        if (permissionDialogHelper != null) {
            permissionDialogHelper.dismiss(requireActivity());
        }
    }

    /**
     * Handles a denial from the system request (isSetting false) or from the settings page
     * (isSetting true). A denial from the request that was already recorded opens the rationale
     * dialog and returns early, skipping the toasts, the recording and onPermissionsResult.
     * Otherwise one toast is shown for each name, the denial is recorded and the subclass hook is
     * called.
     */
    private void showPermissionDeniedToast(boolean isSetting, String... permission) {
        if (permissionDialogHelper != null) {
            permissionDialogHelper.dismiss(requireActivity());
        }

        // Only the first name picks the record key and the dialog text; callers pass at least one
        // name, and an empty array would throw here.
        String perm = permission[0];

        // Both storage names are folded onto write storage, so a denial of either one reads and
        // writes the same record, matching requestPermission, which asks for storage under the
        // write name.
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(perm) ||
                Manifest.permission.READ_EXTERNAL_STORAGE.equals(perm)) {
            perm = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        if (!isSetting) {
            if (LibBaseConfig.getInstance().isPermissionRecorded(perm)) {
                showPermissionRationaleDialog(perm);
                return;
            }
            // In this branch only the write storage name maps to the storage message; read storage
            // and any other name get the generic add_permission toast.
            for (String p : permission) {
                if (p.equals(Manifest.permission.CAMERA)) {
                    ToastUtils2.showToast(activity, R.string.permission_not_camera);
                } else if (p.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ToastUtils2.showToast(activity, R.string.permission_not_read_write_external_storage);
                } else {
                    ToastUtils2.showToast(activity, activity.getResources().getString(R.string.add_permission));
                }
            }
        } else {
            // After the settings page both storage names map to the storage message, as do camera
            // to the camera message and anything else to the generic one.
            for (String info : permission) {
                if (info.equals(Manifest.permission.CAMERA)) {
                    ToastUtils2.showToast(activity, R.string.permission_not_camera);
                } else if (info.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || info.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ToastUtils2.showToast(activity, R.string.permission_not_read_write_external_storage);
                } else {
                    ToastUtils2.showToast(activity, activity.getResources().getString(R.string.add_permission));
                }
            }
        }

        // The denial is recorded after the check above, so only a later denial opens the dialog.
        LibBaseConfig.getInstance().recordPermissionRequest(perm);
        // Subclasses learn of the denial here, after the toasts and after the record is written.
        onPermissionsResult(permission);
    }

    /**
     * Registered in a field initializer, so the launcher exists during construction, before the
     * fragment is created, as the Activity Result API requires. The callback gets a map of each
     * requested name to whether it was granted.
     */
    private final ActivityResultLauncher<String[]> permissionLauncher =  registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            new ActivityResultCallback<Map<String, Boolean>>() {
                @Override
                public void onActivityResult(Map<String, Boolean> result) {
                    // The key order follows the map's key set, and showPermissionDeniedToast uses
                    // the first key for its record and its dialog.
                    String[] keys = result.keySet().toArray(new String[0]);
                    PermissionUtils.handleResult(keys, !result.containsValue(false), activity);
                    // A single false value counts as a denial of the whole request. An empty map
                    // holds no false, so it is treated as granted and only dismisses the tips.
                    if (result.containsValue(false)) {
                        showPermissionDeniedToast(false, keys);
                    } else {
                        dismissPermissionHelper(keys);
                    }
                }
            });


    /**
     * The custom contract opens this app's details page in system settings. The permission name is
     * kept in the contract object between createIntent and parseResult, because the settings page
     * returns no data of its own.
     */
    private final ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(
            new ActivityResultContract<Intent, ActivityResult>() {
                private String permission;
                @Override
                public Intent createIntent(@NonNull Context context, Intent input) {
                    // 打开应用详情设置页的Intent
                    permission = input.getStringExtra(permissionExtraKey);
                    // A "package" URI for the context's own package makes the settings screen show
                    // this app's details page.
                    Intent intent =  new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
                    intent.putExtra(permissionExtraKey, permission);
                    return intent;
                }

                @Override
                public ActivityResult parseResult(int i, @Nullable Intent intent) {
                    // 处理权限申请结果
                    if (intent == null) {
                        // Without a result intent the callback would have no permission name, so
                        // parseResult always returns a data intent that holds the stored name.
                        intent = new Intent();
                    }
                    intent.putExtra(permissionExtraKey, permission);
                    return new ActivityResult(i, intent);
                }
            },
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // parseResult always supplies a data intent, so this check only guards against
                    // an ActivityResult built some other way.
                    Intent intent = result.getData();
                    if (intent != null) {
                        String permission = intent.getStringExtra(permissionExtraKey);
                        onSettingsPermissionResult(permission);
                    }
                }
            });

    /**
     * Write storage is treated as a pair: it returns true only when both read and write are
     * granted, so write granted with read denied gives false. Every other name is one self-check.
     */
    public boolean hasPermission(String permission) {
        boolean hasPermission;
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            hasPermission = !(ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED);
        } else {
            hasPermission = ContextCompat.checkSelfPermission(requireActivity(), permission) == PackageManager.PERMISSION_GRANTED;
        }

        return hasPermission;
    }

    public boolean hasPhoneStatePermission() {
        return hasPermission(Manifest.permission.READ_PHONE_STATE);
    }

    public boolean hasRecordAudioPermission() {
        return hasPermission(Manifest.permission.RECORD_AUDIO);
    }

    public boolean hasStoragePermission() {
        return hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
    /**
     * Kept as an alias of hasStoragePermission, with the same read-and-write check.
     */
    @Deprecated
    public boolean hasStoragePermissionLegacy() {
        return hasStoragePermission();
    }

    public boolean hasCameraPermission() {
        return hasPermission(Manifest.permission.CAMERA);
    }

    /**
     * Returns true when a phone state permission request was started.
     */
    protected boolean checkPhoneStatePermission() {
        // 获取权限
        if (isPhonePermissionRequired() && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // 没有权限，申请权限。
            if (!LibBaseConfig.getInstance().isPermissionExpired()) {
                // Inside the throttle period it returns false with no request and no tips
                // dismissed.
                return false;
            }
            // isPermissionExpired is true here, so requestPermission passes its own expiry check
            // and stores a new time before it launches.
            requestPermission(Manifest.permission.READ_PHONE_STATE);
            return true;
        }
        // Reached when the subclass does not require the permission, which is the default, or when
        // it is already granted; any tips still shown are dismissed.
        dismissPermissionHelper(Manifest.permission.READ_PHONE_STATE);
        return false;
    }

    protected void requestPhoneStatePermission() {
        requestPermission(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Both storage permissions must be granted to skip the request; otherwise the write name goes
     * to requestPermission, which asks for read and write together.
     */
    protected void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            dismissPermissionHelper(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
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
     * A granted permission only dismisses the tips. One never denied before shows its tip and
     * launches the system request. One already recorded as denied skips the system dialog and,
     * after 200 ms, enters the denial path, which opens the rationale dialog because the record
     * exists.
     */
    private void requestPermission(String permission) {
        try {
            // This grant check covers only the name passed, so for write storage a missing read
            // grant is not caught here, unlike hasPermission.
            if (ContextCompat.checkSelfPermission(requireActivity(), permission) == PackageManager.PERMISSION_GRANTED) {
                dismissPermissionHelper(permission);
            } else {
                // The record is written by showPermissionDeniedToast, so it is only present after
                // an earlier denial.
                if (!LibBaseConfig.getInstance().isPermissionRecorded(permission)) {
                    preparePermissionHelper(permission);
                    // Phone state is throttled: it is only requested once LibBaseConfig reports
                    // the stored time as expired, and the time is stored again before launching.
                    // Within the period the helper above is dismissed before returning.
                    if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                        if (!LibBaseConfig.getInstance().isPermissionExpired()) {
                            dismissPermissionHelper(permission);
                            return;
                        } else {
                            LibBaseConfig.getInstance().recordPermissionTime();
                        }
                    }
                    // A storage request always asks for read and write together, so the callback
                    // receives both names.
                    if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                        permissionLauncher.launch(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                    } else {
                        permissionLauncher.launch(new String[]{permission});
                    }
                } else {
                    // new Handler() binds to the calling thread's Looper, and the denial runnable
                    // runs there after 200 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showPermissionDeniedToast(false, permission);
                        }
                    }, 200L);
                }
            }
        } catch (Exception e) {
            // Failures such as requireActivity throwing on a detached fragment are reported to the
            // crash reporter and printed, not rethrown to the caller.
            CrashReporter.report(new RequestPermissionsException(e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * Default false, so checkPhoneStatePermission never requests anything unless a subclass
     * overrides this.
     */
    protected boolean isPhonePermissionRequired() {
        return false;
    }

    /**
     * Empty by default; it receives the denied names after the toasts and the record.
     */
    protected void onPermissionsResult(String... permission) {

    }

    /**
     * Shown for a permission that was denied before. The positive button sends the permission to
     * settingsLauncher to open the app settings page. The negative button runs the same recheck as
     * a settings return, so a still-missing permission gets the isSetting toasts.
     */
    private void showPermissionRationaleDialog(String permission) {

        String[] texts = getPermissionTexts(permission);
        String title = "";
        String desc = "";

        // getPermissionTexts returns a title and a description, so both are set from it.
        if (texts.length > 1) {
            title = texts[0];
            desc = texts[1];
        }

        new AlertDialog.Builder(requireActivity())
            .setTitle(title)
            .setMessage(desc)
            .setNegativeButton(R.string.text_permisson_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancelling is treated as if the settings page had been visited and closed,
                    // so the current grant state is checked and reported.
                    onSettingsPermissionResult(permission);
                }
            })
            .setPositiveButton(R.string.text_permission_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The permission travels in this intent's extra so the contract's createIntent
                    // can store it for the result.
                    Intent intent = new Intent();
                    intent.putExtra(permissionExtraKey, permission);
                    settingsLauncher.launch(intent);

                }
            })
            .create().show();
    }


    /**
     * Any name other than camera, phone state or record audio gets the storage texts, which covers
     * both storage names after folding.
     */
    private String[] getPermissionTexts(String permission) {
        String title;
        String desc;
        if (Manifest.permission.CAMERA.equals(permission)) {
            title = getString(R.string.text_permission_camera);
            desc = getString(R.string.text_permission_camera_desc);
        } else if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
            title = getString(R.string.text_permission_phone_state);
            desc = getString(R.string.text_permission_phone_state_desc);
        } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
            title = getString(R.string.text_permission_record_audio);
            desc = getString(R.string.text_permission_record_audio_desc);
        } else {
            title = getString(R.string.text_permission_storage_use);
            desc = getString(R.string.text_permission_storage_desc);
        }

        return new String[] {title, desc};
    }

    /**
     * The context is wrapped by LocaleUtils for the superclass, while the activity field keeps the
     * original context cast to AppCompatActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(LocaleUtils.wrapContext(context));
        QLog.d(getClass().getSimpleName(), "onAttach()");
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        QLog.d(getClass().getSimpleName(), "onDetach()");
    }

    /**
     * Hiding the loading view here keeps its dialog from staying on screen after the fragment's
     * view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        QLog.d(getClass().getSimpleName(), "onDestroyView()");

        hideLoadingView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QLog.d(getClass().getSimpleName(), "onDestroy()");
    }

    /**
     * Order matters: the back callback and the options menu are set up first, then baseViewModel
     * is fetched, and only then does initData run, so initData can use getBaseViewModel.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QLog.d(getClass().getSimpleName(), "onCreate()");
        // The enabled state is read from isBackPressEnabled once, when the callback is created.
        // With the default false the callback stays disabled and back presses go to the other
        // handlers.
        OnBackPressedCallback callback = new OnBackPressedCallback(isBackPressEnabled()) {
            @Override
            public void handleOnBackPressed() {
                onBackPressed2();
            }
        };
        // Registering with this fragment as the LifecycleOwner ties the callback to the fragment's
        // lifecycle, so it is removed when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
        setHasOptionsMenu(true);
        baseViewModel = getViewModelProvider().get(BaseViewModel.class);
        initData();
    }

    /**
     * Override to return true so that system back calls onBackPressed2 while this fragment is
     * started.
     */
    protected boolean isBackPressEnabled() {
        return false;
    }

    /**
     * The toolbar navigation click and the back callback both land here. findNavController throws
     * IllegalStateException if the fragment is not inside a NavHostFragment.
     */
    protected void onBackPressed2() {
        QLog.d(getClass().getSimpleName(), "onBackPressed()");
        getNavController().navigateUp();
    }

    public BaseViewModel getBaseViewModel() {
        return baseViewModel;
    }

    /**
     * Inflates the layout named by getViewModelBinding, sets the main variable, then each extra
     * binding, and then finds the optional toolbar, divider, toolbar layout and status bar views
     * by id.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        QLog.d(getClass().getSimpleName(), "onCreateView()");
        ViewModelBinding viewModelBinding = getViewModelBinding();
        binding = DataBindingUtil.inflate(inflater, viewModelBinding.getLayoutId(), container, false);
        // With this fragment as lifecycle owner, LiveData bound in the layout updates the views
        // while the fragment is started.
        binding.setLifecycleOwner(this);
        binding.setVariable(viewModelBinding.getVariableId(), viewModelBinding.getViewModel());

        // The extra bindings are set after the main variable, so an entry whose key equals the
        // main variable id replaces the main view model.
        SparseArray<Object> bindingList = viewModelBinding.getBindings();
        int count = bindingList.size();
        for (int index = 0; index < count; index++) {
            int key = bindingList.keyAt(index);
            Object val = bindingList.valueAt(index);
            binding.setVariable(key, val);
        }

        ViewGroup contentLayout = (ViewGroup) binding.getRoot();
        int childCount = contentLayout.getChildCount();

        Toolbar toolbar = binding.getRoot().findViewById(R.id.toolbar);

        toolbarDivider = binding.getRoot().findViewById(R.id.toolbar_view_divider);
        toolbarLayout = binding.getRoot().findViewById(R.id.layout_toolbar);
        // setupToolbar runs before setupStatusBar, so the status bar setup can fall back to the
        // toolbar when there is no status bar view.
        setupToolbar(toolbar);

        statusBarView = getBinding().getRoot().findViewById(R.id.status_bar_view);
        // Subclasses that handle the status bar inset themselves return false from
        // isStatusBarPaddingEnabled to skip this.
        if (isStatusBarPaddingEnabled()) {
            setupStatusBar();
        }
        return binding.getRoot();
    }

    /**
     * The observer is bound to the view lifecycle owner, so it is removed in onDestroyView and
     * added again for each new view. The VIP entrance is added only once agreementAccepted turns
     * true.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        QLog.d(getClass().getSimpleName(), "onViewCreated()");
        super.onViewCreated(view, savedInstanceState);
        getBaseViewModel().agreementAccepted.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean uiReady) {
                if (uiReady) {
                    addVipEntranceIfNeeded();
                }
            }
        });
    }

    /**
     * Each configuration change runs the same checks again; createVipEntranceContainer removes any
     * existing entrance first, so repeated calls leave at most one container.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        addVipEntranceIfNeeded();
    }

    /**
     * Adds the VIP entrance container to the toolbar once the VIP state is loaded and the entrance is enabled.
     */
    private void addVipEntranceIfNeeded() {
        // Nothing is added while the activity is destroyed, while isShowPrivacy is true, or before
        // BaseViewModel reports loaded.
        if (ActivityUtil.isActivityDestroyed(activity)
            || LibBaseConfig.getInstance().isShowPrivacy()
            || !getBaseViewModel().loaded) {
            return;
        }

        if (!isVipEntranceEnabled()) {
            return;
        }

        // toolbar must be non-null here, so an enabled entrance needs a layout with a toolbar
        // view. The ActionMenuView found inside it exists because setupToolbar inflates a menu
        // whenever isVipEntranceEnabled is true.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup vipContainer = createVipEntranceContainer();
                if (vipContainer == null) {
                    return;
                }
                onVipEntranceAdded(vipContainer);
            }
        });
    }

    public void onVipEntranceAdded(ViewGroup vipContainer) {

    }

    /**
     * Returns null when the toolbar has no ActionMenuView. Otherwise it returns a new container
     * that starts hidden (GONE); onVipEntranceAdded then decides its content and when to show it.
     */
    private ViewGroup createVipEntranceContainer() {
        ActionMenuView actionMenuView = findActionMenuView(toolbar);
        if (actionMenuView == null) {
            return null;
        }


        VipEntranceContainerLayout container = new VipEntranceContainerLayout(activity);
        container.setVisibility(View.GONE);
        container.setGravity(Gravity.CENTER);

        // Remove the existing VIP entrance if any.
        removeVipEntrance(actionMenuView);
        // addView assigns the container the ActionMenuView's layout params, which extend
        // MarginLayoutParams, so the cast and the width change must come after this call.
        actionMenuView.addView(container);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        // The width is 55 dp converted to pixels, for example 165 px at a density of 3.
        lp.width = DensityUtil.dp2px(activity, 55.0F);
        container.requestLayout();

        return container;
    }

    /**
     * Every add is preceded by this removal and this class adds no other containers, so at most
     * one container is present and a single index-based pass removes it.
     */
    private void removeVipEntrance(ActionMenuView actionMenuView) {
        if (actionMenuView == null) {
            return;
        }

        for (int i = 0; i < actionMenuView.getChildCount(); i++) {
            View childView = actionMenuView.getChildAt(i);
            if (childView instanceof VipEntranceContainerLayout) {
                actionMenuView.removeView(childView);
            }
        }
    }

    /**
     * Returns the toolbar's first ActionMenuView child, or null when the toolbar is null or has
     * none.
     */
    private ActionMenuView findActionMenuView(Toolbar toolbar) {
        if (toolbar == null) {
            return null;
        }

        int childCount = toolbar.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = toolbar.getChildAt(i);
            if (childView instanceof ActionMenuView) {
                ActionMenuView actionMenuView = (ActionMenuView) childView;
                return actionMenuView;
            }
        }

        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        QLog.d(getClass().getSimpleName(), "onStart()");
    }

    /**
     * Every resume starts a page record, which onPause ends under the same key from getPageKey.
     */
    @Override
    public void onResume() {
        super.onResume();
        QLog.d(getClass().getSimpleName(), "onResume()");
        startPageStatistics();
    }

    /**
     * Default false. Returning true also makes getToolbarMenuResId inflate lib_base_toolbar_menu,
     * which creates the ActionMenuView that the entrance is added to.
     */
    public boolean isVipEntranceEnabled() {
        return false;
    }

    protected void startPageStatistics() {
        StatisticsSdk.trackPageStart(activity, getPageKey());
    }

    protected void endPageStatistics() {
        StatisticsSdk.trackPageEnd(activity, getPageKey());
    }

    @Override
    public void onPause() {
        super.onPause();
        QLog.d(getClass().getSimpleName(), "onPause()");

        endPageStatistics();
    }

    protected boolean isStatusBarPaddingEnabled() {
        return true;
    }

    /**
     * Builds the statistics key from the page name, the subname and the class's simple name. For a
     * class MyFragment with page name "Home": subname "Tab" gives "Home_Tab", an empty subname
     * gives "Home_MyFragment", and an empty page name gives "MyFragment" whatever the subname is.
     */
    private String getPageKey() {
        String pageKey;
        String pageName = getPageName();
        if (!TextUtils.isEmpty(pageName)) {

            String pageSubName = getPageSubName();
            if (!TextUtils.isEmpty(pageSubName)) {
                pageKey = pageName + "_" + pageSubName;
            }  else {
                pageKey = pageName + "_" + getClass().getSimpleName();
            }

        } else {
            pageKey = getClass().getSimpleName();
        }

        return pageKey;
    }

    public String getPageName() {
        return "";
    }

    public String getPageSubName () {
        return "";
    }

    @Override
    public void onStop() {
        super.onStop();
        QLog.d(getClass().getSimpleName(), "onStop()");
    }

    /**
     * Stores the toolbar, inflates the menu when getToolbarMenuResId is positive, and routes
     * navigation clicks to onBackPressed2, whether or not the back callback is enabled. Exceptions
     * are printed and not rethrown.
     */
    private void setupToolbar(Toolbar toolbar) {
        try {
            if (toolbar != null) {
                this.toolbar = toolbar;

                // Inflate menu.
                int menuResId = getToolbarMenuResId();
                if (menuResId > 0) {
                    toolbar.inflateMenu(menuResId);
                    onToolbarMenuCreated(toolbar.getMenu());

                    // Register menu item click event handler.
                    BaseFragment currentFragment = this;
                    // The menu click listener is set only when a menu was inflated; it calls
                    // onToolbarMenuItemSelected.
                    toolbar.setOnMenuItemClickListener(item -> currentFragment.onToolbarMenuItemClick(item));
                }

                // Register navigation click event handler.
                BaseFragment currentFragment = this;
                toolbar.setNavigationOnClickListener(v -> currentFragment.onNavigationClick(v));
            } else {
                Log.w(TAG, "May be you are not define an id named 'toolbar' in your layout.");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls the subclass hook and then reports the click to the Toolbar as not handled.
     */
    private boolean onToolbarMenuItemClick(MenuItem menuItem) {
        onToolbarMenuItemSelected(menuItem);

        return false;
    }

    /**
     * The default behaviour of Toolbar navigation is simply navigating up.
     */
    private void onNavigationClick(View v) {
        navigateBack();
    }

    protected void onToolbarMenuCreated(Menu menu) {

    }

    protected void onToolbarMenuItemSelected(MenuItem menuItem) {
    }

    /**
     * Asks ImmersionBar for dark status bar icons and text, for use on a light background.
     */
    public void setDarkStatusBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    public void setLightStatusBar() {
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    /**
     * Returns 0 for no menu, or the library menu when the VIP entrance is enabled; setupToolbar
     * inflates only ids above 0.
     */
    protected int getToolbarMenuResId() {
        int menuResId = 0;
        if (isVipEntranceEnabled()) {
            menuResId = R.menu.lib_base_toolbar_menu;
        }
        return menuResId;
    }

    private void navigateBack() {
        onBackPressed2();
    }

    /**
     * The same color is applied to the toolbar and to its wrapping layout, so a layout that holds
     * a toolbar shows one color across both.
     */
    protected void setToolbarColor(int color) {
        if (toolbar != null) {
            toolbar.setBackgroundColor(color);
        }
        if (toolbarLayout != null) {
            toolbarLayout.setBackgroundColor(color);
        }
    }

    protected void setToolbarBackground(Drawable background) {
        if (toolbar != null) {
            toolbar.setBackground(background);
        }
        if (toolbarLayout != null) {
            toolbarLayout.setBackground(background);
        }
    }

    protected void setNavigationIcon(Drawable navigationIcon) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(navigationIcon);
        }
    }

    protected void setToolbarLogoResource(int logoResId) {
        if (toolbar != null) {
            toolbar.setLogo(logoResId);
        }
    }

    protected void setToolbarLogoDrawable(Drawable logo) {
        if (toolbar != null) {
            toolbar.setLogo(logo);
        }
    }

    /**
     * getText keeps any styled spans from the string resource.
     */
    protected void setTitleRes(int titleResId) {
        setTitle2(getText(titleResId));
    }

    protected void setTitle2(CharSequence title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    protected void setTitleColor(int titleColor) {
        if (toolbar != null) {
            toolbar.setTitleTextColor(titleColor);
        }
    }

    protected void setSubtitleRes(int subtitleResId) {
        setSubtitle(getText(subtitleResId));
    }

    /**
     * An empty or null subtitle is ignored, so this method cannot clear a subtitle that is already
     * set.
     */
    protected void setSubtitle(CharSequence subtitle) {
        if (!TextUtils.isEmpty(subtitle) && toolbar != null) {
            toolbar.setSubtitle(subtitle);
        }
    }

    protected void setSubtitleColor(int subtitleColor) {
        if (toolbar != null) {
            toolbar.setSubtitleTextColor(subtitleColor);
        }
    }

    protected void removeToolbarElevation() {
        if (toolbar != null) {
            toolbar.setElevation(0);
        }
    }

    protected void removeLayoutElevation() {
        if (toolbarLayout != null) {
            toolbarLayout.setElevation(0);
        }
    }

    protected void setLayoutElevation(float elevation) {
        if (toolbarLayout != null) {
            toolbarLayout.setElevation(elevation);
        }
    }

    protected void showToolbarDivider() {
        if (toolbarDivider != null) {
            toolbarDivider.setVisibility(View.VISIBLE);
        }
    }

    protected void hideToolbarDivider() {
        if (toolbarDivider != null) {
            toolbarDivider.setVisibility(View.GONE);
        }
    }

    protected void setToolbarDividerColor(int color) {
        if (toolbarDivider != null) {
            toolbarDivider.setBackgroundColor(color);
        }
    }

    /**
     * Null until onCreateView has run.
     */
    protected ViewDataBinding getBinding() {
        return binding;
    }

    /**
     * Uses a provider scoped to this fragment, created on the first call; the same class returns
     * the same instance until the fragment is destroyed.
     */
    protected <T  extends ViewModel> T getViewModel(Class<T> modelClass) {
        if (viewModelProvider == null) {
            viewModelProvider = new ViewModelProvider(this);
        }
        return viewModelProvider.get(modelClass);
    }

    protected <T extends ViewModel> T getParentViewModel(Class<T> modelClass) {
        if (parentViewModelProvider == null) {
            // requireNonNull throws NullPointerException when this fragment has no parent
            // fragment.
            parentViewModelProvider = new ViewModelProvider(Objects.requireNonNull(getParentFragment()));
        }

        return parentViewModelProvider.get(modelClass);
    }

    protected <T extends ViewModel> T getFragmentViewModel(Fragment fragment,  Class<T> modelClass) {
        if (fragmentViewModelProvider == null) {
            fragmentViewModelProvider = new ViewModelProvider(Objects.requireNonNull(fragment));
        }

        return fragmentViewModelProvider.get(modelClass);
    }


    /**
     * A new provider is built on each call, but it uses the graph's store, so every fragment in
     * that graph gets the same instance while the graph is on the back stack.
     */
    protected <T extends ViewModel> T getNavGraphViewModel(int navGraphId, Class<T> viewModelClass) {
        NavController navController = NavHostFragment.findNavController(this);
        return new ViewModelProvider(navController.getViewModelStoreOwner(navGraphId)).get(viewModelClass);
    }

    /**
     * Scoped to the host activity, so fragments of the same activity share these instances.
     */
    protected <T extends ViewModel> T getActivityViewModel(Class<T> modelClass) {
        if (activityViewModelProvider == null) {
            activityViewModelProvider = new ViewModelProvider(activity);
        }

        return activityViewModelProvider.get(modelClass);
    }

    /**
     * A new provider is built on each call from the application object, which must be a
     * BaseApplication, and from the cached AndroidViewModelFactory, so AndroidViewModel subclasses
     * receive the Application.
     */
    protected ViewModelProvider getViewModelProvider() {
        return new ViewModelProvider((BaseApplication) activity.getApplicationContext(), getViewModelFactory(activity));
    }

    /**
     * The attach and application checks run on every call, and only the factory creation is
     * cached; calling this on a detached fragment throws IllegalStateException.
     */
    private ViewModelProvider.Factory getViewModelFactory(Activity owner) {
        checkFragmentAttached(this);
        Application application = requireApplication(owner);
        if (viewModelFactory == null) {
            viewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
        }
        return viewModelFactory;
    }

    private Application requireApplication(Activity owner) {
        Application application = owner.getApplication();
        if (application == null) {
            throw new IllegalStateException("Your activity/fragment is not yet attached to " + "Application. You can't request ViewModel before onCreate call.");
        }
        return application;
    }
    private void checkFragmentAttached(Fragment owner) {
        if (owner.getActivity() == null) {
            throw new IllegalStateException("Can't create ViewModelProvider for detached fragment");
        }
    }

    protected NavController getNavController() {
        return NavHostFragment.findNavController(this);
    }

    /**
     * setSystemUiVisibility replaces the view's earlier flags with this set, in which the bars
     * hide and return only briefly after a swipe.
     */
    protected void applyStickyImmersiveUi(View rootView) {
        rootView.setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            // Hide the nav bar and status bar
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LOW_PROFILE
            // Keep the layout stable and behind the navigation bar
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        );
    }

    /**
     * Both bars stay visible while content is laid out behind them; any hide flags set earlier on
     * this view are cleared.
     */
    protected void applyFullscreenUi(View rootView) {
        rootView.setSystemUiVisibility(
            // Lay content out behind the status bar and navigation bar
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        );
    }

    /**
     * Toasts use the application context so they are not bound to the activity window.
     */
    protected void showShortToastRes(int resId) {
        showShortToast(activity.getApplicationContext().getString(resId));
    }

    protected void showShortToast(String msg) {
        Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    protected void showLongToast(String msg) {
        Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    protected void showLongToastRes(int resId) {
        showLongToast(activity.getApplicationContext().getString(resId));
    }

    /**
     * The dedicated status bar view is used when the layout has one, otherwise the toolbar is
     * passed as the title bar; with neither, nothing is done.
     */
    protected void setupStatusBar() {
        if (statusBarView != null) {
            ImmersionBar.setStatusBarView(this, new View[]{statusBarView});
        } else if (toolbar != null) {
            ImmersionBar.setTitleBar(this, new View[]{toolbar});
        }
    }

    /**
     * Only the dedicated status bar view is colored; a layout without one is left unchanged.
     */
    protected void setStatusBarColor(@ColorInt int color) {
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(color);
        }
    }

    /**
     * Passing null MIME types lets the scanner infer the type from the file extension; the
     * callback only logs the path that was passed in.
     */
    public void scanMediaFile(String path) {
        MediaScannerConnection.scanFile(activity, new String[]{path}, null, (newPath, uri) -> logScanCompleted(path, newPath, uri));
    }

    private static void logScanCompleted(String path, String newPath, Uri uri) {
        QLog.d(TAG, "保存到相册成功 scan : " + path);
    }

    //=======================================  Argument parameter start ====================================================
    private Bundle getOrCreateArguments() {
        // A Bundle created here is not attached until the put method calls setArguments.
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }

        return arguments;
    }

    /**
     * Each put reads or creates the Bundle, adds one value and sets it again. setArguments throws
     * IllegalStateException once the fragment manager has saved its state, so these methods belong
     * before the fragment is added.
     */
    public final void putBooleanArg(String key, boolean value) {
        Bundle arguments = getOrCreateArguments();
        arguments.putBoolean(key, value);
        this.setArguments(arguments);
    }

    public final void putParcelableArg(String key, Parcelable value) {
        Bundle arguments = getOrCreateArguments();
        arguments.putParcelable(key, value);
        this.setArguments(arguments);
    }

    public final void putStringArrayListArg(String key, ArrayList<String> value) {
        Bundle arguments = getOrCreateArguments();
        arguments.putStringArrayList(key, value);
        this.setArguments(arguments);
    }

    public final void putStringArrayArg(String key, String[] value) {
        Bundle arguments = getOrCreateArguments();
        arguments.putStringArray(key, value);
        this.setArguments(arguments);
    }

    public final void putShortArg(String key, short value) {
        Bundle arguments = getOrCreateArguments();
        arguments.putShort(key, value);
        this.setArguments(arguments);
    }

    public final void putIntArg(String key, int value) {
        Bundle arguments = getOrCreateArguments();
        arguments.putInt(key, value);
        this.setArguments(arguments);
    }

    public final void putDoubleArg(String key, double value) {
        Bundle arguments = getOrCreateArguments();
        arguments.putDouble(key, value);
        this.setArguments(arguments);
    }

    public final void putStringArg(String key, String value) {
        Bundle arguments = getOrCreateArguments();
        arguments.putString(key, value);
        this.setArguments(arguments);
    }

    /**
     * Missing arguments and missing keys both give false, the same as Bundle.getBoolean.
     */
    public final boolean getBooleanArg(String key) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            return arguments.getBoolean(key);
        }

        return false;
    }

    public final boolean getBooleanArgOrDefault(String key, boolean defVal) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            return arguments.getBoolean(key, defVal);
        }

        return defVal;
    }

    /**
     * Returns the short widened to int, and 0 when there are no arguments or no such key.
     */
    public final int getShortArg(String key) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return 0;
        }
        return arguments.getShort(key);
    }

    public final int getShortArgOrDefault(String key, short defVal) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return defVal;
        }
        return arguments.getShort(key, defVal);
    }

    /**
     * The result is cast to whatever type the caller assigns, so a stored value of another type
     * throws ClassCastException at the caller.
     */
    public final <T extends Parcelable> T getParcelableArg(String key) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return null;
        }
        return arguments.getParcelable(key);
    }

    public final ArrayList<String> getStringArrayListArg(String key) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return null;
        }
        return arguments.getStringArrayList(key);
    }

    public final String[] getStringArrayArg(String key) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return null;
        }
        return arguments.getStringArray(key);
    }

    public final int getIntArg(String key) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return 0;
        }
        return arguments.getInt(key);
    }

    public final int getIntArgOrDefault(String key, int defVal) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return defVal;
        }
        return arguments.getInt(key, defVal);
    }

    public final long getLongArg(String key) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return 0L;
        }
        return arguments.getLong(key);
    }

    public final long getLongArgOrDefault(String key, long defVal) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return defVal;
        }
        return arguments.getLong(key, defVal);
    }

    public final double getDoubleArg(String key) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return 0;
        }
        return arguments.getDouble(key);
    }

    public final double getDoubleArgOrDefault(String key, double defVal) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return defVal;
        }
        return arguments.getDouble(key, defVal);
    }

    public final String getStringArg(String key) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return null;
        }
        return arguments.getString(key);
    }

    /**
     * Bundle.getString with a default returns the default both when the key is missing and when it
     * maps to null.
     */
    public final String getStringArgOrDefault(String key, String defVal) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return defVal;
        }
        return arguments.getString(key, defVal);
    }
    //=======================================  Argument parameter end ====================================================

    public void showLoadingView() {
        // The first call creates the view with the host activity, and later calls show the same
        // instance again.
        if (loadingView == null) {
            loadingView = new LoadingView(activity);
        }
        loadingView.show();
    }

    public void hideLoadingView() {
        // The isShowing check means calling this when nothing is shown, as onDestroyView may, does
        // nothing.
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.dismiss();
        }
    }

}

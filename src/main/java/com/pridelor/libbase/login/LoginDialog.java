/*
 * Shows the login choices as a DialogFragment whose theme, width and layout depend on the login
 * type and the developer_path string resource. onCreateDialog builds the Dialog first and then
 * calls onViewReady, which wires the close, policy, platform and agreement views to the dialog.
 * Platform clicks pass through ensureAgreementChecked: without a ticked checkbox a popup tip
 * appears above it and hides after three seconds; with it, the choice goes to the
 * LoginClickListener set by the host. onDismiss calls the OnDismissListener once and then clears
 * both listeners. The pay and check-VIP types block the back key and ask for confirmation on
 * close.
 */
package com.pridelor.libbase.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.afollestad.materialdialogs.MaterialDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.event.EventNames;
import com.pridelor.libbase.login.config.LoginPlatform;
import com.pridelor.libbase.login.event.LoginEventReporter;
import com.pridelor.libbase.ui.browser.BrowserActivity;
import com.pridelor.libbase.utils.DensityUtil;

public class LoginDialog extends BaseDialogFragment {

    private static final String TAG3 = "LoginDialog";
    private AppCompatImageButton checkBox;

    private String loginType;

    private Dialog dialog;

    private LoginClickListener loginClickListener;
    private OnDismissListener dismissListener;

    private View tipView;
    private PopupWindow popupWindow;
    /**
     * Counts 3000 ms and ignores its 10 ms ticks; only onFinish matters, and it hides the
     * agreement tip. showReadTip starts it each time a tip is shown.
     */
    CountDownTimer hideTipTimer = new CountDownTimer(3000, 10) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            dismissReadTip();
            hideTipTimer.cancel();
        }
    };

    /**
     * Only stores the login type as the "type" argument.
     */
    public static LoginDialog newInstance(String type) {
        LoginDialog loginDialog = new LoginDialog();
        loginDialog.putStringArg("type", type);
        return loginDialog;
    }


    @Override
    public void onStart() {
        super.onStart();
        String str = getString(R.string.developer_path);
        // Uses the same two developer paths that onCreateDialog gives a full-screen theme and
        // status bar view.
        if ("/fingerpixel".equals(str) ||
                "/mengtuapp".equals(str)) {
            setStatusBarDark();
        }
    }

    /**
     * Returns the dialog's layout id. The splash type takes priority over every developer_path
     * value.
     */
    private int getDialogLayoutId() {
        int layoutId;

        if (LoginActivity.TYPE_SPLASH_LOGIN.equals(loginType)) {
            return R.layout.dialog_login_splash;
        }

        String str = getString(R.string.developer_path);
        // Any developer_path value other than the two listed, including the one that gets the
        // fixed-width centered dialog, uses the default layout.
        switch (str) {
            case "/fingerpixel": {
                layoutId = R.layout.dialog_login_finger;
                break;
            }
            case "/mengtuapp": {
                layoutId = R.layout.dialog_login_mengtu;
                break;
            }
            default: {
                layoutId = R.layout.dialog_login;
                break;
            }
        }
        return layoutId;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view;
        String str = getString(R.string.developer_path);

        // The type is read here already, because it picks the theme and layout below.
        loginType = getStringArg("type");
        if (LoginActivity.TYPE_SPLASH_LOGIN.equals(loginType)) {
            // In every branch the dialog field is assigned before onViewReady runs, because
            // onViewReady only sets cancelability and the key listener when dialog is non-null.
            // The view is wired before it becomes the content view.
            dialog = new Dialog(requireContext(), R.style.FullSreenDialogTheme);
            requireActivity().getLayoutInflater();
            view = LayoutInflater.from(requireContext()).inflate(getDialogLayoutId(), null);
            onViewReady(view, savedInstanceState);
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(wlp);
            statusBarView = view.findViewById(R.id.status_bar_view);
            if (statusBarView != null) {
                ImmersionBar.setStatusBarView(this, statusBarView);
            }
        } else if ("/wind".equals(str)) {
            dialog = new Dialog(requireContext(), R.style.Theme_AppCompat_Dialog);
            requireActivity().getLayoutInflater();
            view = LayoutInflater.from(requireContext()).inflate(getDialogLayoutId(), null);
            onViewReady(view, savedInstanceState);
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            // This path alone gets a fixed 330 dp width; every other branch stretches the window
            // to match the parent.
            wlp.width = DensityUtil.dp2px(requireContext(), 330.0F);
            window.setAttributes(wlp);
        } else if ("/fingerpixel".equals(str) ||
                "/mengtuapp".equals(str)) {
            dialog = new Dialog(requireContext(), R.style.FullSreenDialogTheme);
            requireActivity().getLayoutInflater();
            if ("/mengtuapp".equals(str)) {
                view = LayoutInflater.from(requireContext()).inflate(this.getDialogLayoutId(),
                        null);
            } else {
                view = LayoutInflater.from(requireContext()).inflate(this.getDialogLayoutId(),
                        null);
            }
            onViewReady(view, savedInstanceState);
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(wlp);
            statusBarView = view.findViewById(R.id.status_bar_view);
            if (statusBarView != null) {
                ImmersionBar.setStatusBarView(this, statusBarView);
            }
        } else {
            // Any path not matched above, splash aside, falls back to the bottom-sheet theme with
            // full width.
            dialog = new Dialog(requireContext(), R.style.Theme_Design_BottomSheetDialog);
            requireActivity().getLayoutInflater();
            view = LayoutInflater.from(requireContext()).inflate(getDialogLayoutId(), null);
            onViewReady(view, savedInstanceState);
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(wlp);
        }

        return dialog;
    }

    @Override
    protected int getDialogGravity() {
        String developerPath = getString(R.string.developer_path);
        // Only the path that gets the fixed-width dialog is centered; every other path, splash
        // included, reports bottom gravity.
        return "/wind".equals(developerPath) ? Gravity.CENTER : Gravity.BOTTOM;
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        // Read again here so the click handlers below and onKey see the type even if onViewReady
        // runs from somewhere other than onCreateDialog.
        loginType = getStringArg("type");
        ImageView close = view.findViewById(R.id.iv_dismiss);
        TextView qq = view.findViewById(R.id.tv_login_qq);
        TextView weixin = view.findViewById(R.id.tv_login_weixin);
        TextView service = view.findViewById(R.id.tv_login_service);
        TextView privacy = view.findViewById(R.id.tv_login_private);
        TextView deviceLogin = view.findViewById(R.id.tv_device_login);
        // The device login view is optional in the layouts; the other views found here are used
        // without a null check.
        if (deviceLogin != null) {
            deviceLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ensureAgreementChecked() && loginClickListener != null) {
                        loginClickListener.loginClick(LoginPlatform.DEVICE);
                    }
                }
            });
        }
        checkBox = view.findViewById(R.id.check_box);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox's selected state is the agreement state that ensureAgreementChecked
                // reads.
                checkBox.setSelected(!checkBox.isSelected());
            }
        });

        close.setOnClickListener(this::onDismissClick);
        privacy.setOnClickListener(this::onPrivacyClick);
        service.setOnClickListener(this::onServiceClick);
        qq.setOnClickListener(this::onQqClick);
        weixin.setOnClickListener(this::onNavigationClick);

        if (dialog != null) {
            // Only TYPE_LOGIN may be cancelled by the default back or outside-touch handling; the
            // splash, pay, check-VIP and check-user-id types cannot.
            setCancelable(LoginActivity.TYPE_LOGIN.equals(loginType));
            dialog.setOnKeyListener(this::onKey);
        }
    }

    /**
     * Pay and check-VIP logins ask for confirmation instead of closing. Other types close at once,
     * which fires onDismiss and, in LoginActivity, finishes the screen because no platform was
     * chosen.
     */
    private void onDismissClick(View view) {
        if (LoginActivity.TYPE_PAY_LOGIN.equals(loginType) || LoginActivity.TYPE_CHECK_VIP_LOGIN.equals(loginType)) {
            this.showVipBindDialog(getContext());
        } else {
            dismissAllowingStateLoss();
        }
    }

    private void onPrivacyClick(View view) {
        LoginEventReporter.getInstance().reportSettingItemClick(requireActivity(), EventNames.SettingsNames.PRIVACY_POLICY);
        openBrowser(BrowserActivity.PRIVACY_URL);
        // Dismissing here also reaches the host's dismiss listener, so LoginActivity finishes
        // while the browser page opens.
        dismiss();
    }

    private void onServiceClick(View view) {
        LoginEventReporter.getInstance().reportSettingItemClick(requireActivity(), EventNames.SettingsNames.TERMS_OF_SERVICE);
        openBrowser(BrowserActivity.USER_AGREEMENT_URL);
        dismiss();
    }

    private void onQqClick(View view) {
        if (ensureAgreementChecked() && loginClickListener != null) {
            loginClickListener.loginClick(LoginPlatform.QQ);
        }
    }

    private void onNavigationClick(View view) {
        if (ensureAgreementChecked() && loginClickListener != null) {
            loginClickListener.loginClick(LoginPlatform.WEIXIN);
        }
    }

    /**
     * Returning true consumes the back key, so pay and check-VIP logins cannot be left with back.
     * Every other key, and back for other types, returns false and gets default handling.
     */
    private boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return LoginActivity.TYPE_PAY_LOGIN.equals(loginType) || LoginActivity.TYPE_CHECK_VIP_LOGIN.equals(loginType);
        }
        return false;
    }


    /**
     * Builds a confirmation dialog that neither back nor an outside touch can close. The positive
     * button closes only the confirmation and keeps the login dialog. The negative button reports
     * a cancel for the current type and then dismisses this fragment too, unless it is detached.
     */
    public void showVipBindDialog(Context context) {
        if (context == null) return;
        MaterialDialog dialog = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());
        dialog.cancelable(false);
        dialog.cancelOnTouchOutside(false);
        dialog.title(0, context.getResources().getString(R.string.dialog_bind_vip_title));
        dialog.message(0, context.getResources().getString(R.string.dialog_bind_vip_hint), null);
        dialog.positiveButton(0, context.getResources().getString(R.string.dialog_bind_vip_sure), (materialDialogs) -> {
            dialog.dismiss();
            return null;
        });
        dialog.negativeButton(0, context.getResources().getString(R.string.dialog_bind_vip_cancel), (materialDialogs) -> {
            LoginManager2.getInstance().notifyCancel(loginType);
            dialog.dismiss();
            if (!isDetached()) {
                dismiss();
            }
            return null;
        });
        dialog.show();
    }


    // 未勾选协议时显示提示并返回 false
    private boolean ensureAgreementChecked() {
        boolean handle = checkBox.isSelected();
        if (!handle) {
            showReadTip();
        }
        return handle;
    }

    private void showReadTip() {
        // The popup is created on first use and then reused; any tip already showing is hidden
        // first, so only one is visible.
        dismissReadTip();
        if (popupWindow == null) {
            tipView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_read_tip, null, false);
            popupWindow = new PopupWindow(tipView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.anim.anim_pop);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setTouchable(false);
        }

        if (tipView != null) {
            // Measuring with unspecified specs (0, 0) gives the tip's natural height, which is
            // needed before placing it.
            tipView.measure(0, 0);
            int tipViewHeight = tipView.getMeasuredHeight();
            int[] location = new int[2];
            checkBox.getLocationInWindow(location);
            int wuwShowX = location[0];
            int wuwShowY = location[1];
            // Places the tip so it sits just above the checkbox and overlaps it by 2 dp. Example
            // at density 2 with the checkbox at (100, 800), 40 px wide, and a 60 px tip: x = 100 -
            // 20 + 8 = 88 and y = 800 - 60 + 4 = 744.
            int xOff = (int) (wuwShowX - checkBox.getWidth() / 2 + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, getResources().getDisplayMetrics()));
            int yOff = (int) (wuwShowY - tipViewHeight + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, getResources().getDisplayMetrics()));
            popupWindow.showAtLocation(checkBox, Gravity.NO_GRAVITY, xOff, yOff);

            hideTipTimer.start();
        }
    }


    public void dismissReadTip() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    private void openBrowser(String url) {
        if (requireActivity() == null) return;
        BrowserActivity.start(requireActivity(), url);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clearing loginClickListener stops late clicks from starting a login after dismissal. The
        // dismiss listener is nulled after its call, so a second dismiss callback does not finish
        // the host again.
        super.onDismiss(dialog);
        if (loginClickListener != null) {
            loginClickListener = null;
        }
        if (dismissListener != null) {
            dismissListener.onDismiss();
            dismissListener = null;
        }
    }

    public void setDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setLoginClickListener(LoginClickListener loginClickListener) {
        this.loginClickListener = loginClickListener;
    }

    public interface LoginClickListener {
        void loginClick(LoginPlatform type);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    @Override
    public String getPageName() {
        return "登录弹窗";
    }


}

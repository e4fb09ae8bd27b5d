/*
 * Screen that lets the signed-in user delete their account. A tap on the bound click handler opens
 * a confirmation dialog, and confirming calls LogoutAccountViewModel.logoutAccount, whose result
 * comes back through logoutResult. The observer registered in onViewCreated either reports the
 * failure and toasts it with its error code, or toasts success, wipes the stored user info, resets
 * the userId common header and tells SessionManager the user has logged out.
 */
package com.pridelor.libbase.login.ui.logoutaccount;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;

import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.ViewModelBinding;
import com.pridelor.libbase.login.BR;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.SessionManager;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.error.LoginFailedException;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.utils.ToastUtils2;
import com.pridelor.libbase.utils.DensityUtil;

import qcom.zhouyou.http.EasyHttp;
import qcom.zhouyou.http.exception.ApiException;
import qcom.zhouyou.http.model.HttpHeaders;

public class LogoutAccountFragment extends BaseFragment {
    private static final String TAG = "LogoutAccountFragment";

    private LogoutAccountViewModel viewModel;

    @Override
    protected void initData() {
        viewModel = getViewModel(LogoutAccountViewModel.class);
    }

    @Override
    protected ViewModelBinding getViewModelBinding() {
        // Exposes the view model to the layout as viewModel and a LogoutClickHandler as
        // clickHandler, which the layout uses to start the deletion flow.
        return new ViewModelBinding(R.layout.logout_account_fragment, BR.viewModel, viewModel)
                .addBinding(BR.clickHandler, new LogoutAccountFragment.LogoutClickHandler());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideToolbarDivider();
        toolbar.setElevation(DensityUtil.dp2px(activity, 2.0F));
        setupTitle();
        observeLogoutResult();
    }

    private void observeLogoutResult() {
        // Tied to the view lifecycle owner, so the observer is removed when the view is destroyed
        // and a recreated view registers a fresh one instead of stacking duplicates.
        viewModel.logoutResult.observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                // The view model posts an ApiException on failure and a DefaultEntity on success,
                // so the type decides the branch.
                if (o instanceof ApiException) {
                    // Logging and crash reporting are wrapped so that an exception thrown by them
                    // cannot keep the toast below from showing.
                    try {
                        QLog.log(TAG, "注销用户失败 : " + ((ApiException) o).getMessage());
                        QLog.log(TAG, "headers : " + EasyHttp.getInstance().getCommonHeaders().toString());
                        LoginFailedException exception = new LoginFailedException(((ApiException) o).getMessage());
                        CrashReporter.report(exception);
                    } catch (Exception e) {
                    }
                    // The error code is appended to the message text, so a failure with code 401
                    // shows the error string followed by 401.
                    ToastUtils2.showToast(activity, getResources().getString(R.string.logout_account_error) + ((ApiException) o).getCode());
                } else {
                    QLog.log(TAG, "注销用户成功");
                    ToastUtils2.showToast(activity, getResources().getString(R.string.logout_account_success));
                    UserInfoManager.getInstance().clear();
                    // Replaces the userId common header so later requests stop carrying the
                    // deleted account's id.
                    HttpHeaders headers = new HttpHeaders();
                    headers.put("userId", "");
                    EasyHttp.getInstance().addCommonHeaders(headers);
                    // Runs last, so anything reacting to the logout finds the user info already
                    // cleared and the header already replaced.
                    SessionManager.getInstance().notifyLogout();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        setDarkStatusBar();
    }

    private void setupTitle() {
        setTitle2(getString(R.string.logout_account_title));
        setupToolbarStyle();
    }

    protected void setupToolbarStyle() {
        setToolbarColor(ContextCompat.getColor(activity, com.pridelor.libbase.R.color.white));
        setTitleColor(ContextCompat.getColor(activity, com.pridelor.libbase.R.color.color_ff1a1a1a));
        setNavigationIcon(ResourcesCompat.getDrawable(getResources(), com.pridelor.libbase.R.mipmap.ic_back_black, null));
    }

    public class LogoutClickHandler {
        public void onLogoutClick() {
            QLog.log(TAG, "onLogoutAccountClick");
            showLogoutDialog();
        }
    }

    private void showLogoutDialog() {
        // The fragment may be detached when the click arrives, and without an activity there is no
        // context to build the dialog from.
        if (activity == null) {
            return;
        }
        AlertDialog.Builder builderSave = new AlertDialog.Builder(activity);
        builderSave.setView(R.layout.qnet_abc_alert_dialog_material).
                setMessage(activity.getResources().getString(R.string.logout_account_dialog_title)).
                setCancelable(true).setPositiveButton(activity.getResources().getString(R.string.logout_account_dialog_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button starts the request; cancelling, pressing back
                        // or tapping outside just closes the dialog.
                        viewModel.logoutAccount();
                        dialog.dismiss();
                    }
                }).
                        setNegativeButton(activity.getResources().getString(R.string.logout_account_dialog_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).
                        show();
    }


    @Override
    public String getPageName() {
        return "账号注销页面";
    }

}

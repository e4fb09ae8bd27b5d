/*
 * Screen for entering a phone number and an SMS code, requesting the code and then binding the
 * number, or logging in when LoginManager2 is enabled. Clicks arrive through
 * BindPhoneClickHandler, which is passed into the layout, and both actions first require the
 * agreement checkbox to be selected; otherwise a tip popup appears for three seconds.
 * BindPhoneViewModel publishes sendCodeResult and bindResult, and observeResults routes them to
 * handlers that show toasts, start the resend countdown, open the repeat-bind dialog or report
 * success through the activity-shared UserInfoViewModel. The text watchers and the countdown feed
 * the view model's loadingCode, loadingBind and bindEnabled values.
 */
package com.pridelor.libbase.login.ui.bindphone;


import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.internal.TextWatcherAdapter;
import com.jay.phone_text_watcher.PhoneTextWatcher;
import com.jay.phone_text_watcher.TextChangeCallback;
import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.ViewModelBinding;
import com.pridelor.libbase.login.BR;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.LoginManager2;
import com.pridelor.libbase.login.LoginViewModel;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.databinding.BindPhoneFragmentBinding;
import com.pridelor.libbase.login.ui.dialog.BindPhoneRepeatDialog;
import com.pridelor.libbase.login.ui.userinfo.UserInfoViewModel;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.ui.browser.BrowserActivity;
import com.pridelor.libbase.utils.ToastUtils2;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import org.reactivestreams.Subscription;
import qcom.zhouyou.http.exception.ApiException;

public class BindPhoneFragment extends BaseFragment {
    /**
     * Sets both how many ticks the countdown emits and the first number it shows; with 60, the
     * hint counts from 60 down to 1.
     */
    private long countdownSeconds = 60;
    /**
     * Argument key that decides whether back navigation finishes the host activity instead of
     * running the base fragment's back handling.
     */
    private static final String FINISH_ACTIVITY_KEY = "FINISH_ACTIVITY";

    /**
     * Values for the "type" argument. updateTitle treats only UPDATE_TYPE specially, so BIND_TYPE
     * and any other non-empty value get the bind title.
     */
    public static final String UPDATE_TYPE = "update";
    public static final String BIND_TYPE = "bind";

    private static final String TAG = BindPhoneFragment.class.getSimpleName();

    private LoginViewModel loginViewModel;
    private UserInfoViewModel userInfoViewModel;
    private BindPhoneViewModel bindPhoneViewModel;
    private BindPhoneFragmentBinding binding;
    private PhoneTextWatcher phoneTextWatcher;
    /**
     * Read from the arguments in initData. newInstance always sets it, while a bundle built by
     * createArguments alone has no entry for it.
     */
    private boolean finishActivity;
    private AppCompatImageButton agreementCheckBox;
    /**
     * Created on the first agreement tip and reused afterwards, so its text is fixed by
     * LoginManager2.isEnabled() at that first creation.
     */
    private PopupWindow popupWindow;
    private View popupView;

    public BindPhoneFragment() {
    }

    /**
     * Builds a fragment for the given type with the finish-activity flag set.
     */
    public static BindPhoneFragment newInstance(String type){
        Bundle args = createArguments(type);
        args.putBoolean(FINISH_ACTIVITY_KEY, true);
        BindPhoneFragment fragment = new BindPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Holds only the "type" string; newInstance adds the finish flag to this bundle.
     */
    public static Bundle createArguments(String type){
        Bundle args = new Bundle();
        args.putString("type",type);
        return args;
    }

    @Override
    protected void initData() {
        bindPhoneViewModel = getViewModel(BindPhoneViewModel.class);
        loginViewModel = getViewModel(LoginViewModel.class);
        // 使用 getActivityViewModel 以确保与 Activity 共享同一个实例
        userInfoViewModel = getActivityViewModel(UserInfoViewModel.class);

        // Without arguments, finishActivity stays false and phone is not set here.
        if (getArguments() != null) {
            String bindType = getStringArg("type");
            finishActivity = getBooleanArg(FINISH_ACTIVITY_KEY);
            // The type string, not a phone number, goes into the phone LiveData; setupViews
            // observes it to choose the title text.
            bindPhoneViewModel.phone.setValue(bindType);
        }
    }

    @Override
    protected void onBackPressed2() {
        // When launched through newInstance, the whole activity closes; this also happens after a
        // successful bind, because handleBindResult calls this method.
        if (finishActivity){
            activity.finish();
        }else {
            super.onBackPressed2();
        }
    }

    @Override
    protected ViewModelBinding getViewModelBinding() {
        // Passes the view model as BR.viewModel and a new click handler as BR.clickHandler to the
        // layout; bindPhoneViewModel must already be assigned by initData when this runs.
        return new ViewModelBinding(R.layout.bind_phone_fragment, BR.viewModel, bindPhoneViewModel)
                .addBinding(BR.clickHandler, new BindPhoneClickHandler());
    }

    @Override
    public void onResume() {
        super.onResume();
        setDarkStatusBar();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The binding is read before setupViews and observeResults because both use its views.
        binding = (BindPhoneFragmentBinding) getBinding();
        hideToolbarDivider();
        binding.ibToolbar.toolbar.setElevation(0);
        setupViews();
        observeResults();
    }

    private void observeResults() {
        // Observers are tied to the view lifecycle, so they stop at onDestroyView and are added
        // again when the view is recreated.
        bindPhoneViewModel.sendCodeResult.observe(getViewLifecycleOwner(), this::handleSendCodeResult);
        bindPhoneViewModel.bindResult.observe(getViewLifecycleOwner(), this::handleBindResult);
    }

    /**
     * An ApiException counts as failure unless its code is 506; any other non-null value counts as
     * success.
     */
    private void handleSendCodeResult(Object result) {
        if (result != null) {
            if (result instanceof ApiException) {
                // Clears the loading state that onCountdownClick set, so the user can request
                // again.
                bindPhoneViewModel.loadingBind.postValue(false);
                String message = getResources().getString(R.string.bind_phone_send_verification_code_error);
                int errorCode = ((ApiException) result).getCode();
                // For example, code 500 gives the error string followed by " code : 500".
                message += " code : " + errorCode;

                // 506 is handled like success: it shows the success toast and starts the countdown
                // instead of the error message built above.
                if (errorCode == 506) {
                    ToastUtils2.showToast(activity, getResources().getString(R.string.bind_phone_request_verification_code_success));
                    startCountdown();
                    return;
                }
                ToastUtils2.showToast(activity, message);
            } else {
                ToastUtils2.showToast(activity, getResources().getString(R.string.bind_phone_request_verification_code_success));
                // On success, loadingBind stays true until the countdown completes, because its
                // doOnSubscribe posts true again.
                startCountdown();
            }
            // Clearing to null means an observer registered later, such as after the view is
            // recreated, does not replay this result; the null check above then ignores it.
            bindPhoneViewModel.sendCodeResult.postValue(null);
        }
    }

    /**
     * Hides the loading view shown by onBindPhoneClick, then treats an ApiException as failure and
     * any other non-null value as success.
     */
    private void handleBindResult(Object result) {
        if (result != null) {
            hideLoadingView();
            if (result instanceof ApiException) {
                bindPhoneViewModel.loadingBind.postValue(false);
                int errorCode = ((ApiException) result).getCode();

                String message = getResources().getString(R.string.bind_phone_check_verification_code_error);

                // 502 opens BindPhoneRepeatDialog instead of a toast and returns before the code
                // suffix is added.
                if (errorCode == 502) {
                    showRepeatBindDialog();

                    return;
                }
                message += " code : " + errorCode;

                ToastUtils2.showToast(activity, message);
            } else {
                // Stores the number read back from the input field at the moment of success,
                // converted through phoneTextWatcher.getPhoneNumber just as it was when sent.
                UserInfoManager.getInstance().setUserPhone(phoneTextWatcher.getPhoneNumber(binding.etInputPhone.getText().toString().trim()));
                //  通知绑定手机号成功
                userInfoViewModel.bindPhoneResultLiveData.postValue(true);
                // With finishActivity true this closes the activity; otherwise the base back
                // handling runs.
                onBackPressed2();
            }
            // Cleared for the same reason as sendCodeResult.
            bindPhoneViewModel.bindResult.postValue(null);
        }
    }

    /**
     * Needs binding to be set; the checkbox listener set up here is the only thing that lets
     * ensureAgreementChecked return true.
     */
    private void setupViews() {
        if (loginViewModel.isVip()) {
            binding.tvVipLogin.setVisibility(View.VISIBLE);
        }
        bindPhoneViewModel.phone.observe(getViewLifecycleOwner(), this::updateTitle);

        if (LoginManager2.isEnabled()) {
            binding.loginBtn.setText(getString(R.string.login_title));
        }

        setupToolbarStyle();

        setupTextWatchers();

        // The button's selected state serves as its checked state: each click flips it, and
        // ensureAgreementChecked reads it.
        agreementCheckBox = binding.checkBox;

        // 设置 OnClickListener
        agreementCheckBox.setOnClickListener(v -> {
            // 切换选中状态
            boolean isSelected = agreementCheckBox.isSelected();
            agreementCheckBox.setSelected(!isSelected); // 反转当前状态
        });
    }

    private void updateTitle(String type) {
        // A null or empty type leaves the current title text unchanged.
        if (TextUtils.isEmpty(type)) {
            return;
        }

        // In login mode the type is ignored; otherwise "update" picks the update title and
        // anything else picks the bind title.
        if (LoginManager2.isEnabled()) {
            binding.tvMessageCode.setText(getString(R.string.text_message_code_login));
        } else {
            binding.tvMessageCode.setText(UPDATE_TYPE.equals(type) ? R.string.update_phone_title : R.string.bind_phone_title);
        }
    }

    /**
     * Returns the checkbox's selected state and shows the tip when that state is false; both click
     * actions stop when this returns false.
     */
    private boolean ensureAgreementChecked() {

        boolean agreed = agreementCheckBox.isSelected();

        if (!agreed) {
            showAgreementTip();
        }

        return agreed;
    }

    private void showAgreementTip() {
        // Any tip still on screen is dismissed first, so a repeat click shows it anew at the
        // anchor.
        dismissAgreementTip();
        if (popupWindow == null) {
            popupView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_read_tip_up, null, false);
            TextView tvPopTips = popupView.findViewById(R.id.tv_pop_login_tip);
            //  如果是登录，设置登录隐私条款提示
            if (LoginManager2.isEnabled()) {
                tvPopTips.setText(getString(R.string.login_popup_tip));
            } else {
                tvPopTips.setText(getString(R.string.login_popup_bind_tip));
            }
            // Focusable (the last argument is true), but setTouchable(false) follows, and
            // ColorDrawable(0) gives it a transparent background.
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.anim.anim_pop);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setTouchable(false);
        }

        if (popupView != null) {
            popupView.measure(0, 0);
            int[] location = new int[2];

            agreementCheckBox.getLocationInWindow(location);

            // Shifts the popup left by a third of the checkbox width; for example, a 90-pixel-wide
            // checkbox gives xOff 30, so the tip starts 30 pixels left of its edge.
            int xOff = agreementCheckBox.getWidth() / 3;
            popupWindow.showAsDropDown(agreementCheckBox, -xOff, 0);
            // tipTimer dismisses the tip three seconds later.
            tipTimer.start();
        }
    }

    /**
     * Runs for 3000 ms with 10 ms ticks that do nothing; only onFinish matters, and it closes the
     * tip. It is created with the fragment and reused for every tip.
     */
    CountDownTimer tipTimer = new CountDownTimer(3000, 10) {
        public void onTick(long millisUntilFinished) {
        }

        public void onFinish() {
            dismissAgreementTip();
            tipTimer.cancel();
        }
    };

    /**
     * Does nothing when the popup was never created or is already hidden.
     */
    public void dismissAgreementTip() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void setupTextWatchers() {

        phoneTextWatcher = new PhoneTextWatcher();
        binding.etInputPhone.addTextChangedListener(phoneTextWatcher);
        phoneTextWatcher.setTextChangedCallback(new TextChangeCallback() {
            @Override
            public void afterTextChanged(String phone, boolean isPhone) {
                // ivBack is visible only while the phone field has text.
                binding.ivBack.setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
                // loadingCode receives the watcher's own judgement of whether the text is a phone
                // number.
                bindPhoneViewModel.loadingCode.postValue(isPhone);
            }
        });

        binding.etInputVerification.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // True only for exactly six characters: "12345" posts false, "123456" posts true,
                // and a seventh character posts false again.
                bindPhoneViewModel.bindEnabled.postValue(s.length() == 6);
            }
        });
    }

    /**
     * Sets a white toolbar, a dark title colour, an empty title and a close icon for navigation.
     */
    protected void setupToolbarStyle() {
        setToolbarColor(ContextCompat.getColor(activity, com.pridelor.libbase.R.color.white));
        setTitleColor(ContextCompat.getColor(activity, com.pridelor.libbase.R.color.color_ff1a1a1a));
        setTitle2("");
        setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_code_login_close, null));
    }

    /**
     * Kept so onDestroyView can stop the countdown; each startCountdown call replaces it.
     */
    private Disposable countdownDisposable;

    /**
     * An instance is passed to the layout as BR.clickHandler by getViewModelBinding.
     */
    public class BindPhoneClickHandler {
        public void onCountdownClick() {
            QLog.log(TAG, "onCountdownClick");
            if (ensureAgreementChecked()) {
                // Sets loading before the request. handleSendCodeResult clears it on failure,
                // while on success the countdown keeps it until it finishes.
                bindPhoneViewModel.loadingBind.postValue(true);
                // The number sent is the trimmed field text passed through
                // phoneTextWatcher.getPhoneNumber, the same conversion used when binding.
                bindPhoneViewModel.sendVerificationCode(phoneTextWatcher.getPhoneNumber(binding.etInputPhone.getText().toString().trim()));
            }
        }

        public void onBindPhoneClick() {
            QLog.log(TAG, "onBindPhoneClick");
            if (ensureAgreementChecked()) {
                String phone = phoneTextWatcher.getPhoneNumber(binding.etInputPhone.getText().toString().trim());
                String verificationCode = binding.etInputVerification.getText().toString().trim();
                // In login mode, LoginViewModel does the bind along with
                // LoginActivity.pendingPayActivity and no loading view is shown here; otherwise
                // the loading view stays until handleBindResult hides it.
                if (LoginManager2.isEnabled()) {
                    loginViewModel.bindPhone(activity, LoginActivity.pendingPayActivity, phone, verificationCode);
                } else {
                    showLoadingView();
                    bindPhoneViewModel.bindPhone(phone, verificationCode);
                }
            }
        }

        public void clearPhoneInput() {
            binding.etInputPhone.setText("");
        }

        /**
         * Both links open in BrowserActivity, using URLs defined there.
         */
        public void onUserAgreementClick() {
            String url = BrowserActivity.USER_AGREEMENT_URL;
            openBrowser(url);
        }

        public void onPrivacyPolicyClick() {
            String url = BrowserActivity.PRIVACY_URL;
            openBrowser(url);
        }
    }

    private void openBrowser(String url) {
        Activity activity = requireActivity();
        if (activity == null) return;

        BrowserActivity.start(activity, url);

    }

    /**
     * Shown through the child fragment manager, so the dialog belongs to this fragment.
     */
    private void showRepeatBindDialog() {
        BindPhoneRepeatDialog bindPhoneRepeatDialog = new BindPhoneRepeatDialog();
        bindPhoneRepeatDialog.show(getChildFragmentManager(), "BindPhoneRepeatDialog");
    }

    /**
     * intervalRange(0, 60, 0, 1, SECONDS) emits 0 through 59, the first at once and then one per
     * second. The hint therefore reads 60, 59 … 1, and completion follows the last emission about
     * 59 seconds in.
     */
    public void startCountdown() {
        countdownDisposable = Flowable.intervalRange(0, countdownSeconds, 0, 1, TimeUnit.SECONDS) // 每秒发出一次事件
            .observeOn(AndroidSchedulers.mainThread()) // 在主线程上处理 UI 更新
            .doOnNext(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    //更新倒计时显示
                    binding.tvYinsi.setText(getResources().getString(R.string.bind_phone_countdown_hint, String.valueOf(countdownSeconds - aLong)));
                }
            }).doOnSubscribe(new Consumer<Subscription>() {
                @Override
                public void accept(Subscription disposable) throws Exception {
                    // 在开始倒计时时显示加载 UI
                    QLog.log(TAG, "doOnSubscribe");
                    // Marks loading as the countdown starts, even if onCountdownClick already did.
                    bindPhoneViewModel.loadingBind.postValue(true);
                }
            })  //倒计时结束
            .doOnComplete(new Action() {
                @Override
                public void run() throws Exception {
                    //恢复UI
                    bindPhoneViewModel.loadingBind.postValue(false);
                    // After the last number has been shown, clears loadingBind and puts the
                    // request-code text back in tvYinsi.
                    binding.tvYinsi.setText(getResources().getString(R.string.bind_phone_request_verification_code));
                }
            })
            .subscribe();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 清理资源
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    @Override
    public String getPageName() {
        return "绑定手机页面";
    }

    protected boolean isStoragePermissionRequired() {
        return true;
    }
}

package com.pridelor.libbase.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.cache.CacheManager;
import com.pridelor.libbase.databinding.DialogLibEvaluateBinding;
import com.pridelor.libbase.utils.AppMarketLauncher;

/**
 * The "rate us" prompt: rate in the app market, or give feedback instead. Ticking "don't remind
 * me" stores that the prompt is not wanted any more.
 */
public class EvaluateDialogFragment extends BaseDialogFragment {
    private DialogLibEvaluateBinding binding;
    private FeedBackListener feedBackListener;
    /**
     * Listeners live only in fields, so a recreated dialog has none until they are set again.
     */
    private DismissListener dismissListener;

    public static EvaluateDialogFragment newInstance() {
        return new EvaluateDialogFragment();
    }

    public void setFeedBackListener(FeedBackListener listener) {
        feedBackListener = listener;
    }

    public void setDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    @Override
    protected View getCustomView() {
        // getCustomView returns null until onCreateView has set the binding.
        return binding == null ? null : binding.getRoot();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated before calling super, so that getCustomView already returns the view.
        binding = DialogLibEvaluateBinding.inflate(inflater, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onViewReady(@NonNull View view, @Nullable Bundle savedInstanceState) {
        binding.tvButton1.setOnClickListener(v -> {
            // Opens the market page of this app's own package.
            AppMarketLauncher.getInstance().openMarket(requireContext(), requireContext().getPackageName());
            dismiss();
        });
        binding.tvButton2.setOnClickListener(v -> {
            // Feedback is optional. Without a listener the button only closes the dialog.
            if (feedBackListener != null) {
                feedBackListener.onFeedBack();
            }
            dismiss();
        });
        binding.ivCancel.setOnClickListener(v -> dismiss());
        // Tapping the label toggles the checkbox as well.
        binding.tvNotTips.setOnClickListener(v -> binding.cbNotTipsCheck.toggle());
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Every way of closing reaches here, so the tick is stored whichever button closed the
        // dialog. The binding is null if the dialog is dismissed before its view exists.
        if (binding != null && binding.cbNotTipsCheck.isChecked()) {
            CacheManager.getInstance().setShowEvaluateDialog(false);
        }
        // Runs after the flag is stored.
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }

    @Override
    public String getPageName() {
        return "评价弹框";
    }

    public interface FeedBackListener {
        void onFeedBack();
    }

    public interface DismissListener {
        void onDismissed();
    }
}

package com.pridelor.libbase.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.databinding.DialogUpdateAppBinding;
import com.pridelor.libbase.utils.AppMarketLauncher;

/**
 * Tells the user a newer version exists and opens the app market. A forced update cannot be
 * closed.
 */
public class UpdateAppDialog extends BaseDialogFragment {
    private DialogUpdateAppBinding binding;

    public static UpdateAppDialog newInstance() {
        return new UpdateAppDialog();
    }

    @Override
    protected View getCustomView() {
        return binding == null ? null : binding.getRoot();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated before calling super, so that getCustomView already returns the view.
        binding = DialogUpdateAppBinding.inflate(inflater, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onViewReady(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Callers must pass this exact key string.
        boolean force = getBooleanArg("arguments_update_focus");
        // A forced update ignores back and outside taps.
        setCancelable(!force);
        binding.tvUpdateContent.setText(getStringArg("arguments_update_content"));
        binding.tvUpdateButton.setOnClickListener(v -> {
            AppMarketLauncher.getInstance().openMarket(requireContext(), requireContext().getPackageName());
            // When the update is forced, the dialog stays open after the market opens and is still
            // shown on return.
            if (!force) {
                dismiss();
            }
        });
    }
}

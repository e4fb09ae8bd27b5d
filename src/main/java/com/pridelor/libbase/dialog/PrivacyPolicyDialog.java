package com.pridelor.libbase.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.pridelor.libbase.BaseConstants;
import com.pridelor.libbase.R;

/**
 * The privacy policy prompt at first start. Agreeing tells the listener; declining closes the
 * app, since nothing may run before the policy is accepted.
 */
public class PrivacyPolicyDialog extends AppCompatDialogFragment {
    private AgreeListener agreeListener;

    public static PrivacyPolicyDialog newInstance() {
        return new PrivacyPolicyDialog();
    }

    public void setAgreeListener(AgreeListener listener) {
        agreeListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Not cancelable, so back and outside taps do nothing and the user must pick a button.
        setCancelable(false);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.privacy_policy_title)
                .setMessage(getString(R.string.privacy_policy_message, BaseConstants.getPrivacyUrl(requireContext())))
                .setPositiveButton(R.string.privacy_policy_agree, (d, w) -> {
                    // Without a listener, agreeing only closes the dialog.
                    if (agreeListener != null) {
                        agreeListener.onAgree();
                    }
                })
                .setNegativeButton(R.string.privacy_policy_disagree, (d, w) -> requireActivity().finish())
                .create();
    }

    public interface AgreeListener {
        void onAgree();
    }
}

/*
 * Shows the privacy policy dialog only while the config says it should be shown. When the user
 * agrees, it turns that config flag off, publishes true on the shared LiveData, and then runs the
 * optional callback.
 */
package com.pridelor.libbase.privacy;

import androidx.fragment.app.FragmentManager;

import com.pridelor.libbase.LibBaseConfig;
import com.pridelor.libbase.dialog.PrivacyPolicyDialog;

/**
 * 隐私政策弹窗管理类
 */
public class PrivacyPolicyGate {
    /**
     * 展示隐私政策弹窗
     */
    public static void showPrivacyDialog(FragmentManager fm, AgreeCallback callback) {
        if (!LibBaseConfig.getInstance().isShowPrivacy()) return;

        PrivacyPolicyDialog dialog = PrivacyPolicyDialog.newInstance();
        dialog.setAgreeListener(new PrivacyPolicyDialog.AgreeListener() {
            @Override
            public void onAgree() {
                LibBaseConfig.getInstance().setShowPrivacy(false);
                // LiveData.setValue has to be called on the main thread; a background caller would
                // need postValue.
                PrivacyPolicyEventViewModel.privacyAgreed.setValue(true);
                if (callback != null) callback.onAgreed();
            }
        });
        dialog.show(fm, "PrivacyPolicyDialog");
    }

    /**
     * 同意回调
     */
    public interface AgreeCallback {
        void onAgreed();
    }
}

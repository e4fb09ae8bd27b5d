package com.pridelor.libbase.adlibrary.ad;

import com.bytedance.sdk.openadsdk.TTCustomController;
import com.pridelor.libbase.LibBaseConfig;

/**
 * The device data the CSJ SDK may read: none while the privacy policy is not accepted, and never
 * the location or the phone state.
 */
public class AdCustomController extends TTCustomController {
    @Override
    public boolean isCanUseLocation() {
        return false;
    }

    @Override
    public boolean isCanUsePhoneState() {
        return false;
    }

    @Override
    public boolean isCanUseWifiState() {
        // Denied while isShowPrivacy is true. It is read on every call, so the answer changes when
        // that setting does.
        return !LibBaseConfig.getInstance().isShowPrivacy();
    }

    @Override
    public boolean isCanUseAndroidId() {
        return !LibBaseConfig.getInstance().isShowPrivacy();
    }
}

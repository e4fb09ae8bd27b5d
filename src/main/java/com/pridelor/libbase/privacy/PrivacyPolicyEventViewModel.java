/*
 * Holds an app-wide LiveData flag that PrivacyPolicyGate sets to true when the user agrees.
 */
package com.pridelor.libbase.privacy;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class PrivacyPolicyEventViewModel extends ViewModel {
    // 用户同意隐私政策时置为true
    public static final MutableLiveData<Boolean> privacyAgreed = new MutableLiveData<>();
}

/*
 * Holds the personalized-ad switch state that the layout binds to.
 */
package com.pridelor.libbase.ui.setting;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class IndividualityAdSettingViewModel extends AndroidViewModel {

    /**
     * Starts true until the fragment replaces it with the stored config value.
     */
    public MutableLiveData<Boolean> adEnabled = new MutableLiveData<>(true);

    public IndividualityAdSettingViewModel(@NonNull Application application) {
        super(application);
    }
}

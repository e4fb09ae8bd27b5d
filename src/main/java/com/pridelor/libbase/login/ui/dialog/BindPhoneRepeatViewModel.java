/*
 * View model for the repeat-bind dialog, holding no state beyond the Application it receives.
 */
package com.pridelor.libbase.login.ui.dialog;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class BindPhoneRepeatViewModel extends AndroidViewModel {

    public BindPhoneRepeatViewModel(@NonNull Application application) {
        super(application);
    }
}

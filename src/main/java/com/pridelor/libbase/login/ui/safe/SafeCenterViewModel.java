/*
 * Empty view model that SafeCenterFragment binds to its layout as the viewModel variable; it holds
 * no state.
 */
package com.pridelor.libbase.login.ui.safe;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/**
 * @Package com.pridelor.libbase.login.ui.safe
 */
public class SafeCenterViewModel extends AndroidViewModel {

    public SafeCenterViewModel(@NonNull Application application) {
        super(application);
    }
}

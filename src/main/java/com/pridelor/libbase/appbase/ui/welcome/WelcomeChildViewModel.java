/*
 * Holds the WelcomePage for one child fragment; it is filled from the fragment's arguments and
 * read directly, without LiveData.
 */
package com.pridelor.libbase.appbase.ui.welcome;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pridelor.libbase.appbase.ui.welcome.bean.WelcomePage;

public class WelcomeChildViewModel extends AndroidViewModel {

    public WelcomeChildViewModel(@NonNull Application application) {
        super(application);
    }
    public WelcomePage page;
}

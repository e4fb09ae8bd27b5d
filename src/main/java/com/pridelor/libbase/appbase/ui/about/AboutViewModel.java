package com.pridelor.libbase.appbase.ui.about;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.utils.AppVersionUtils;

import java.util.Arrays;
import java.util.List;

/**
 * The about page's rows (array_about_title) and whether the app config names a newer version.
 */
public class AboutViewModel extends AndroidViewModel {
    /**
     * Starts false, so no update shows before a config arrives.
     */
    public final MutableLiveData<Boolean> hasUpdate = new MutableLiveData<>(false);
    public final MutableLiveData<List<String>> entries = new MutableLiveData<>();
    public final MutableLiveData<Boolean> icpLoaded = new MutableLiveData<>(false);

    public AboutViewModel(@NonNull Application application) {
        super(application);
        // The rows are read once from resources, here at construction.
        entries.setValue(Arrays.asList(application.getResources().getStringArray(R.array.array_about_title)));
    }

    /** A last version (a version code) above the installed one means an update is available. */
    public void onAppConfig(AppConfigEntity config) {
        String lastVersion = config.getLastVersion();
        // An empty or non-numeric last version counts as 0, which shows no update. For example,
        // "120" against an installed 118 shows one.
        int last = !TextUtils.isEmpty(lastVersion) && TextUtils.isDigitsOnly(lastVersion) ? Integer.parseInt(lastVersion) : 0;
        hasUpdate.setValue(last > AppVersionUtils.getVersionCode(getApplication()));
        // Set after any config, whether or not it names an update.
        icpLoaded.setValue(true);
    }
}

/*
 * Loads the device's image folders and holds the LiveData the picker screen watches: images for
 * the grid, folders for the popup, and a loading flag that starts true. loadFolders does blocking
 * work and returns a plain list; in this document it is called from a disk IO executor, which
 * posts the result into folders.
 */
package com.pridelor.libbase.ui.selector;

import android.Manifest;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.error.WrappedException;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.ui.LocalMedia;
import com.pridelor.libbase.ui.LocalMediaFolder;
import com.pridelor.libbase.ui.LocalMediaLoader;
import com.pridelor.libbase.ui.MimeTypes;
import com.pridelor.libbase.ui.PictureSelectionConfig;

import java.util.ArrayList;
import java.util.List;

public class ImageSelectViewModel extends AndroidViewModel {
    private static final String TAG = ImageSelectViewModel.class.getSimpleName();
    /**
     * Set by the screen, either with the first folder's images or with a folder picked from the
     * popup.
     */
    public MutableLiveData<List<LocalMedia>> images = new MutableLiveData<>();

    public MutableLiveData<List<LocalMediaFolder>> folders = new MutableLiveData<>();

    public MutableLiveData<Boolean> loading;

    public ImageSelectViewModel(@NonNull Application application) {
        super(application);
        loading = new MutableLiveData<>();
        // setValue rather than postValue, so the flag is already true once the constructor
        // returns.
        loading.setValue(true);
    }

    public List<LocalMediaFolder> loadFolders() {
        List<LocalMediaFolder> media = new ArrayList<>();
        try {
            PictureSelectionConfig config = PictureSelectionConfig.getInstance();
            // Narrows the config returned by getInstance to image MIME types before the loader
            // reads it.
            config.mimeType = MimeTypes.ofImage();
            LocalMediaLoader loader = new LocalMediaLoader(getApplication(), config);
            media = loader.loadFolders();
        } catch (Exception e) {
            int permissionWrite = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permissionRead = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.READ_EXTERNAL_STORAGE);
            QLog.log(TAG, "write : " + permissionWrite);
            QLog.log(TAG, "read : " + permissionRead);
            CrashReporter.report(new WrappedException(e.getMessage()));
        }
        return media;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}

/*
 * Holds the preview's displayed file name and a flag that image taps flip.
 */
package com.pridelor.libbase.ui.preview;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.FileUtils;

public class ImagePreviewViewModel extends ViewModel {
    public MutableLiveData<String> fileName;
    public MutableLiveData<Boolean> loading;

    public ImagePreviewViewModel() {
        fileName = new MutableLiveData<String>();
        loading = new MutableLiveData<>();
        // Starting at true means toggleLoading always has a value to negate: true, then false,
        // then true.
        loading.setValue(true);
    }

    public void setFileName(String fileName) {
        // Only the name part of the path is shown.
        this.fileName.setValue(FileUtils.getFileName(fileName));
    }

    public void toggleLoading() {
        Boolean lastValue = loading.getValue();
        loading.setValue(!lastValue);
    }
}

/*
 * Reads the bottom tab titles and icon ids once from resources and exposes a visible flag that
 * starts true, which hide switches to false.
 */
package com.pridelor.libbase.appbase.ui.tab;

import android.app.Application;
import android.content.res.TypedArray;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.appbase.R;

public class TabViewModel extends AndroidViewModel {

    private final MutableLiveData<Boolean> visible = new MutableLiveData<>(true);
    private String[] titles;
    private int[] icons;

    public TabViewModel(@NonNull Application application) {
        super(application);

        titles = application.getResources().getStringArray(R.array.array_bottom_tab_title);
        TypedArray typedArray = application.getResources().obtainTypedArray(R.array.array_bottom_tab_icon);

        // Ids are copied into a plain array so the TypedArray can be recycled here; icons stays
        // null if it is null.
        if (typedArray != null) {
            icons = new int[typedArray.length()];
            for (int i = 0; i < typedArray.length(); i++) {
                // A missing entry is stored as 0, which addTab takes as "no icon".
                icons[i] = typedArray.getResourceId(i, 0);
            }
            typedArray.recycle();
        }
    }

    public MutableLiveData<Boolean> getVisible() {
        return visible;
    }

    public void hide() {
        // postValue lets hide be called off the main thread; the change lands on a later
        // main-thread pass.
        visible.postValue(false);
    }

    public String[] getTitles() {
        return titles;
    }

    public int[] getIcons() {
        return icons;
    }
}

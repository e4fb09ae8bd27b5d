/*
 * Supplies the settings list and its styling as LiveData for data binding. Each style value starts
 * from a resource read at construction, and SettingFragment's setters can replace it later.
 * loadItems pairs each icon with the title at the same index, publishes the list to items, and
 * then recycles the typed array.
 */
package com.pridelor.libbase.ui.setting;

import android.app.Application;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.R;
import com.pridelor.libbase.ui.setting.bean.MyListBean;

import java.util.ArrayList;
import java.util.List;

public class SettingViewModel extends AndroidViewModel {
    public final MutableLiveData<List<MyListBean>> items = new MutableLiveData<>();
    public final MutableLiveData<Boolean> hidesSwitchUpdated = new MutableLiveData<>();
    /**
     * These style defaults are read from application resources when the object is constructed, so
     * they follow the configuration current at that time.
     */
    public MutableLiveData<Integer> leftIconVisible = new MutableLiveData<>(getApplication().getResources().getInteger(R.integer.set_item_left_icon_visible));
    public MutableLiveData<Integer> dividerVisible = new MutableLiveData<>(getApplication().getResources().getInteger(R.integer.set_divider_small_visible));
    public MutableLiveData<Float> titleTextSize = new MutableLiveData<>(getApplication().getResources().getDimension(R.dimen.set_item_title_text_size));
    public MutableLiveData<Float> itemPadding = new MutableLiveData<>(getApplication().getResources().getDimension(R.dimen.set_item_padding_dimen));
    public MutableLiveData<Float> dividerPadding = new MutableLiveData<>(getApplication().getResources().getDimension(R.dimen.set_item_padding_divider_dimen));
    /**
     * Starts as a colour resource id, not a resolved colour value.
     */
    public MutableLiveData<Integer> backgroundColor = new MutableLiveData<>(R.color.color_set_background);
    public MutableLiveData<ColorStateList> titleColor = new MutableLiveData<>(ContextCompat.getColorStateList(getApplication(), R.color.color_set_title));

    public SettingViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * A 0 argument selects the built-in title or icon array.
     */
    public void loadItems(int configArrayTitle, int configArrayIcon) {
        if (configArrayTitle == 0) {
            configArrayTitle = R.array.array_set_item_title;
        }
        if (configArrayIcon == 0) {
            configArrayIcon = R.array.array_set_item_icon;
        }
        TypedArray iconIds = getApplication().getResources().obtainTypedArray(configArrayIcon);
        // Used only for its length. The icon array's length bounds the loop, so the title array
        // must have at least that many entries.
        int[] iconIntIds = getApplication().getResources().getIntArray(configArrayIcon);
        String[] titles = getApplication().getResources().getStringArray(configArrayTitle);

        List<MyListBean> array = new ArrayList<>();
        for (int i = 0; i < iconIntIds.length; i++) {
            MyListBean model = new MyListBean();
            // Any icon entry that is not a resource falls back to ic_set_about.
            model.setIconRes(iconIds.getResourceId(i, R.mipmap.ic_set_about));
            model.setTitle(titles[i]);
            array.add(model);
        }
        // setValue must run on the main thread. The typed array is recycled only after the list
        // has been built.
        items.setValue(array);
        iconIds.recycle();
    }
}

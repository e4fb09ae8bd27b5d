/*
 * Builds the list of grid entries from a title string array and a parallel icon typed array. It
 * also holds the LiveData the grid layout binds to: span count, margins and the ready flag that
 * the fragment sets.
 */
package com.pridelor.libbase.appbase.ui.list;

import android.app.Application;
import android.content.res.TypedArray;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.bean.BaseEntryBean;

import java.util.ArrayList;
import java.util.List;

public class GridEntryViewModel extends AndroidViewModel {
    public MutableLiveData<List<BaseEntryBean>> entries = new MutableLiveData<>();
    public MutableLiveData<Integer> spanCount = new MutableLiveData<>(3);
    public final MutableLiveData<Boolean> ready = new MutableLiveData<>();
    public final MutableLiveData<Float> gridMargin = new MutableLiveData<>();
    public final MutableLiveData<Float> marginTopBottom = new MutableLiveData<>(getApplication().getResources().getDimension(R.dimen.base_grid_entry_margin_top_and_bottom));
    public final MutableLiveData<Float> gridPadding = new MutableLiveData<>();
    public final MutableLiveData<Float> gridMarginTopBottom = new MutableLiveData<>(getApplication().getResources().getDimension(R.dimen.base_grid_entry_margin_top_and_bottom));

    public GridEntryViewModel(Application app) {
        super(app);
    }

    public void loadEntries(int arrayId, int imgArrayIconId) {
        List<BaseEntryBean> entryBeans = new ArrayList<>();
        // A resource ID of 0 means the caller named no array, so the library's default arrays are
        // used.
        if (0 == arrayId) {
            arrayId = R.array.array_set_item_title;
        }
        if (0 == imgArrayIconId) {
            imgArrayIconId = R.array.array_set_item_icon;
        }
        TypedArray imgArrayIconVal = getApplication().getResources().obtainTypedArray(imgArrayIconId);
        int[] imgArrayIcon = getApplication().getResources().getIntArray(imgArrayIconId);
        String[] arrayTitle = getApplication().getResources().getStringArray(arrayId);
        if (null != arrayTitle && arrayTitle.length > 0) {
            // The loop runs over the icon count and reads the title at the same index, so the
            // title array needs at least as many items as the icon array. For example, 5 icons and
            // 5 titles give 5 entries, each holding the icon's resource ID, or 0 when that slot
            // has no resource.
            for (int index = 0; index < imgArrayIcon.length; index++) {
                String title = arrayTitle[index];
                BaseEntryBean bean = new BaseEntryBean();
                bean.setId(imgArrayIconVal.getResourceId(index, 0));
                bean.setName(title);
                entryBeans.add(bean);
            }
        }
        entries.postValue(entryBeans);
        // The typed array is released only after every resource ID has been read from it.
        imgArrayIconVal.recycle();
    }
}

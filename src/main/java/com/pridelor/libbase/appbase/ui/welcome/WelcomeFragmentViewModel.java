/*
 * Builds the welcome page list from two parallel array resources and publishes it through pages.
 * It also holds three event fields that the dialog and its children share through activity scope:
 * children set them on taps, and the dialog resets them to null after handling.
 */
package com.pridelor.libbase.appbase.ui.welcome;

import android.app.Application;
import android.content.res.TypedArray;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.ui.welcome.bean.WelcomePage;

import java.util.ArrayList;
import java.util.List;

public class WelcomeFragmentViewModel extends AndroidViewModel {
    public WelcomeFragmentViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<WelcomePage>> pages = new MutableLiveData<>();
    public MutableLiveData<Integer> dismissEvent = new MutableLiveData<>();
    public MutableLiveData<String> closeEvent = new MutableLiveData<>();
    public MutableLiveData<String> buttonEvent = new MutableLiveData<>();

    /**
     * 加载引导页数据
     */
    protected void loadWelcomePages(int arrayBackgroundColorResId, int arrayBackgroundIconResId) {

        ArrayList<WelcomePage> pageArrayList = new ArrayList<>();

        // Each array is read twice: TypedArray supplies resource ids, and getIntArray is used only
        // to compare lengths and bound the loop.
        TypedArray arrayBackgroundColor = getApplication().getResources().obtainTypedArray(arrayBackgroundColorResId);
        int[] welcome_background_Color = getApplication().getResources().getIntArray(arrayBackgroundColorResId);

        TypedArray arrayBackgroundIcon = getApplication().getResources().obtainTypedArray(arrayBackgroundIconResId);
        int[] welcome_background_icon = getApplication().getResources().getIntArray(arrayBackgroundIconResId);
        // Mismatched lengths throw before any page is built, and pages is never set.
        if (welcome_background_Color.length != welcome_background_icon.length) {
            throw new NullPointerException("Welcome 配置length不对");
        }
        for (int i = 0; i < welcome_background_icon.length; i++) {
            WelcomePage welcomePageData = new WelcomePage();
            // Only the last index gets the complete label and the video. With three entries,
            // indices 0 and 1 say next and index 2 says complete.
            if (i == welcome_background_icon.length - 1) {
                welcomePageData.setBottomBtText(getApplication().getResources().getString(R.string.welcome_complete_text));
                welcomePageData.setVideoResId(R.raw.welcome_video);
            } else {
                welcomePageData.setBottomBtText(getApplication().getResources().getString(R.string.welcome_next_text));
            }
            // getResourceId falls back to 0 for an entry that is not a resource reference.
            welcomePageData.setBackgroundIconResId(arrayBackgroundIcon.getResourceId(i, 0));
            welcomePageData.setBackgroundColorResId(arrayBackgroundColor.getResourceId(i, 0));
            pageArrayList.add(welcomePageData);
        }
        // Both TypedArrays are recycled once the loop no longer needs them.
        arrayBackgroundColor.recycle();
        arrayBackgroundIcon.recycle();
        // setValue must run on the main thread and delivers the list to the dialog's pages
        // observer.
        pages.setValue(pageArrayList);

    }


}

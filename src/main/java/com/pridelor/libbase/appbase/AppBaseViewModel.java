/*
 * A base ViewModel that holds a loading flag, a counter and message LiveData for observers.
 */
package com.pridelor.libbase.appbase;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class AppBaseViewModel extends ViewModel {

    public boolean loading = false;

    public final MutableLiveData<Integer> counter = new MutableLiveData<>();

    public MutableLiveData<String> message = new MutableLiveData<>();

}

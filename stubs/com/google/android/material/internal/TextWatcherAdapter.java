// Stand-in for Material Components' TextWatcherAdapter (material 1.3 and later; the build's
// material 1.2.1, the last that links with aapt 1, lacks it): a TextWatcher whose methods do
// nothing, for callers that override one of them.
package com.google.android.material.internal;

import android.text.Editable;
import android.text.TextWatcher;

public class TextWatcherAdapter implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

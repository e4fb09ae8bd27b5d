/*
 * View binding for activity_browser, whose root LinearLayout is also the only bound view, so
 * getRoot and browserLayout return the same object. inflate inflates without attaching, adds the
 * root to the parent when asked, and then hands it to bind.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.R;

public final class ActivityBrowserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout browserLayout;

  private ActivityBrowserBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout browserLayout) {
    this.rootView = rootView;
    this.browserLayout = browserLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrowserBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is done and the root is cast directly, so a layout whose root is not a
    // LinearLayout fails here with ClassCastException.
    LinearLayout browserLayout = (LinearLayout) rootView;

    return new ActivityBrowserBinding((LinearLayout) rootView, browserLayout);
  }
}

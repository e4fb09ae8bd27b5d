/*
 * View binding for activity_transparency, whose root ConstraintLayout is also the only bound view,
 * so getRoot and transparencyLayout return the same object. inflate inflates unattached,
 * optionally adds the root to the parent, then binds it.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.R;

public final class ActivityTransparencyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout transparencyLayout;

  private ActivityTransparencyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout transparencyLayout) {
    this.rootView = rootView;
    this.transparencyLayout = transparencyLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransparencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransparencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_transparency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransparencyBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass through the casts below and yield a binding whose
    // views are all null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No findViewById is done; a root of any other type fails with ClassCastException.
    ConstraintLayout transparencyLayout = (ConstraintLayout) rootView;

    return new ActivityTransparencyBinding((ConstraintLayout) rootView, transparencyLayout);
  }
}

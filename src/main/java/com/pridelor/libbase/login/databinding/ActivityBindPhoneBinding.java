/*
 * Wraps the activity_bind_phone layout, whose root is itself a FrameLayout, as a ViewBinding. Both
 * inflate overloads inflate without attaching, add the root to the parent only when asked, then
 * hand the root to bind. bind casts that same view into both rootView and contentLayout, so the
 * two fields always hold one object.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.login.R;

import java.util.Objects;

public final class ActivityBindPhoneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  private ActivityBindPhoneBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps the new root as the return value;
    // attaching during inflate would return the parent instead.
    View root = inflater.inflate(R.layout.activity_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindPhoneBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    // The content layout is the root view itself, not a child found by id.
    FrameLayout contentLayout = (FrameLayout) rootView;

    return new ActivityBindPhoneBinding((FrameLayout) rootView, contentLayout);
  }
}

/*
 * Wraps the settings screen layout, whose root view is the FragmentContainerView itself, so bind
 * performs no child lookups. Each inflate overload funnels into bind, and the binding exposes that
 * same root both through getRoot and as fragmentContainer.
 */
package com.pridelor.libbase.scafflibbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.scafflibbase.R;

/**
 * 设置界面
 * ViewBinder
 */
public final class QnetScaffSetActivityBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private QnetScaffSetActivityBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static QnetScaffSetActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so the result is the new root, not parent, then attaches it by hand when
   * attachToParent is true; parent must then be non-null.
   */
  @NonNull
  public static QnetScaffSetActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qnet_scaff_set_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QnetScaffSetActivityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is needed because the container is the root; a root of any other type fails this
    // cast with ClassCastException.
    FragmentContainerView fragmentContainer = (FragmentContainerView) rootView;

    return new QnetScaffSetActivityBinding((FragmentContainerView) rootView, fragmentContainer);
  }
}

/*
 * Wraps the read-tip-up popup layout, exposing its root ConstraintLayout and the tip TextView.
 * inflate builds the tree and passes it to bind. bind looks the TextView up by id and throws a
 * NullPointerException naming the resource if the view is absent.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.login.R;

public final class PopupReadTipUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvPopLoginTip;

  private PopupReadTipUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvPopLoginTip) {
    this.rootView = rootView;
    this.tvPopLoginTip = tvPopLoginTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupReadTipUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupReadTipUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached so that bind receives the bare root whether or not it is
    // attached afterwards.
    View root = inflater.inflate(R.layout.popup_read_tip_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupReadTipUpBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.tv_pop_login_tip;
      TextView tvPopLoginTip = rootView.findViewById(id);
      if (tvPopLoginTip == null) {
        break missingId;
      }

      return new PopupReadTipUpBinding((ConstraintLayout) rootView, tvPopLoginTip);
    }
    // Converts the numeric id into a resource name of the form package:type/entry, so that the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

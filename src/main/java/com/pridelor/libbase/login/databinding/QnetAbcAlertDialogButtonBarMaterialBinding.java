/*
 * Wraps an alert-dialog button-bar layout whose root is a ScrollView. It exposes three buttons
 * with platform ids, the root a second time as scrollView, and a spacer. bind looks up each child
 * in a fixed order and stops at the first one missing, reporting that view's resource name in a
 * NullPointerException.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.login.R;

public final class QnetAbcAlertDialogButtonBarMaterialBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Space spacer;

  private QnetAbcAlertDialogButtonBarMaterialBinding(@NonNull ScrollView rootView,
      @NonNull Button button1, @NonNull Button button2, @NonNull Button button3,
      @NonNull ScrollView scrollView, @NonNull Space spacer) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.scrollView = scrollView;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static QnetAbcAlertDialogButtonBarMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QnetAbcAlertDialogButtonBarMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qnet_abc_alert_dialog_button_bar_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QnetAbcAlertDialogButtonBarMaterialBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      // The buttons use platform ids from android.R rather than this module's R, so the layout has
      // to declare them with @android:id.
      id = android.R.id.button1;
      Button button1 = rootView.findViewById(id);
      if (button1 == null) {
        break missingId;
      }

      id = android.R.id.button2;
      Button button2 = rootView.findViewById(id);
      if (button2 == null) {
        break missingId;
      }

      id = android.R.id.button3;
      Button button3 = rootView.findViewById(id);
      if (button3 == null) {
        break missingId;
      }

      // The root itself serves as scrollView, so it needs no lookup or missing check; the rootView
      // and scrollView fields hold the same object.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.spacer;
      // The generic findViewById casts at this assignment, so a view with this id but of another
      // type throws ClassCastException rather than breaking out.
      Space spacer = rootView.findViewById(id);
      if (spacer == null) {
        break missingId;
      }

      return new QnetAbcAlertDialogButtonBarMaterialBinding((ScrollView) rootView, button1, button2,
          button3, scrollView, spacer);
    }
    // id still holds the last id tried, which is the missing one. For example, if button2 is
    // absent, id is android.R.id.button2 and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the material alert-dialog title layout, whose root is a LinearLayout. It exposes the title
 * text, the icon, a divider space and the title template, and exposes the root a second time as
 * topPanel. bind looks each child up by id in a fixed order and throws a NullPointerException
 * naming the first missing view.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.DialogTitle;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.login.R;

public final class QnetAbcAlertDialogTitleMaterialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DialogTitle alertTitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Space titleDivider;

  @NonNull
  public final LinearLayout titleTemplate;

  @NonNull
  public final LinearLayout topPanel;

  private QnetAbcAlertDialogTitleMaterialBinding(@NonNull LinearLayout rootView,
      @NonNull DialogTitle alertTitle, @NonNull ImageView icon, @NonNull Space titleDivider,
      @NonNull LinearLayout titleTemplate, @NonNull LinearLayout topPanel) {
    this.rootView = rootView;
    this.alertTitle = alertTitle;
    this.icon = icon;
    this.titleDivider = titleDivider;
    this.titleTemplate = titleTemplate;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QnetAbcAlertDialogTitleMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QnetAbcAlertDialogTitleMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached and attached only when asked, so bind receives the same root
    // in both cases.
    View root = inflater.inflate(R.layout.qnet_abc_alert_dialog_title_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QnetAbcAlertDialogTitleMaterialBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.alertTitle;
      DialogTitle alertTitle = rootView.findViewById(id);
      if (alertTitle == null) {
        break missingId;
      }

      // The icon uses the platform id android.R.id.icon, so the layout has to declare it with
      // @android:id.
      id = android.R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // The titleDivider field is filled from the id titleDividerNoCustom; the field name and the
      // id differ.
      id = R.id.titleDividerNoCustom;
      Space titleDivider = rootView.findViewById(id);
      if (titleDivider == null) {
        break missingId;
      }

      id = R.id.title_template;
      // The generic findViewById casts here, so a view with this id of another class throws
      // ClassCastException rather than being reported as missing.
      LinearLayout titleTemplate = rootView.findViewById(id);
      if (titleTemplate == null) {
        break missingId;
      }

      // The root is reused as topPanel without a lookup, so topPanel and getRoot return the same
      // object.
      LinearLayout topPanel = (LinearLayout) rootView;

      return new QnetAbcAlertDialogTitleMaterialBinding((LinearLayout) rootView, alertTitle, icon,
          titleDivider, titleTemplate, topPanel);
    }
    // id is the id of the lookup that returned null; getResourceName turns it into readable text
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

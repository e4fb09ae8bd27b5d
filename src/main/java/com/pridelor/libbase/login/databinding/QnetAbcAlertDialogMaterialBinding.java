/*
 * Wraps the material alert-dialog layout, whose root is an AlertDialogLayout. It exposes the
 * content, custom and message panels, the scroll view with its two indicators, and two spacers.
 * bind fetches each of them by id in declaration order and stops at the first that is missing,
 * then reports that view's resource name in a NullPointerException. The root is exposed twice, as
 * getRoot and as dialogLayout.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AlertDialogLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.login.R;

public final class QnetAbcAlertDialogMaterialBinding implements ViewBinding {
  @NonNull
  private final AlertDialogLayout rootView;

  @NonNull
  public final FrameLayout contentPanel;

  @NonNull
  public final FrameLayout customContent;

  @NonNull
  public final FrameLayout customPanel;

  @NonNull
  public final TextView message;

  @NonNull
  public final AlertDialogLayout dialogLayout;

  @NonNull
  public final View scrollIndicatorDown;

  @NonNull
  public final View scrollIndicatorUp;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Space textSpacerNoButtons;

  @NonNull
  public final Space textSpacerNoTitle;

  private QnetAbcAlertDialogMaterialBinding(@NonNull AlertDialogLayout rootView,
      @NonNull FrameLayout contentPanel, @NonNull FrameLayout customContent,
      @NonNull FrameLayout customPanel, @NonNull TextView message,
      @NonNull AlertDialogLayout dialogLayout, @NonNull View scrollIndicatorDown,
      @NonNull View scrollIndicatorUp, @NonNull NestedScrollView scrollView,
      @NonNull Space textSpacerNoButtons, @NonNull Space textSpacerNoTitle) {
    this.rootView = rootView;
    this.contentPanel = contentPanel;
    this.customContent = customContent;
    this.customPanel = customPanel;
    this.message = message;
    this.dialogLayout = dialogLayout;
    this.scrollIndicatorDown = scrollIndicatorDown;
    this.scrollIndicatorUp = scrollIndicatorUp;
    this.scrollView = scrollView;
    this.textSpacerNoButtons = textSpacerNoButtons;
    this.textSpacerNoTitle = textSpacerNoTitle;
  }

  @Override
  @NonNull
  public AlertDialogLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QnetAbcAlertDialogMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QnetAbcAlertDialogMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qnet_abc_alert_dialog_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QnetAbcAlertDialogMaterialBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      // Because the search stops at the first null, only the first missing view is reported even
      // when several are absent.
      id = R.id.contentPanel;
      FrameLayout contentPanel = rootView.findViewById(id);
      if (contentPanel == null) {
        break missingId;
      }

      // The customContent field is filled from the id custom, so field names do not always match
      // ids.
      id = R.id.custom;
      FrameLayout customContent = rootView.findViewById(id);
      if (customContent == null) {
        break missingId;
      }

      id = R.id.customPanel;
      FrameLayout customPanel = rootView.findViewById(id);
      if (customPanel == null) {
        break missingId;
      }

      // The message view uses the platform id android.R.id.message, so the layout has to declare
      // it with @android:id.
      id = android.R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      // The root is reused as dialogLayout without a lookup. If the root is not an
      // AlertDialogLayout, this cast throws ClassCastException.
      AlertDialogLayout dialogLayout = (AlertDialogLayout) rootView;

      id = R.id.scrollIndicatorDown;
      // Typed as plain View, so a view of any class with this id is accepted.
      View scrollIndicatorDown = rootView.findViewById(id);
      if (scrollIndicatorDown == null) {
        break missingId;
      }

      id = R.id.scrollIndicatorUp;
      View scrollIndicatorUp = rootView.findViewById(id);
      if (scrollIndicatorUp == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // The generic findViewById casts on assignment, so a view with this id that is not a
      // NestedScrollView throws ClassCastException here instead of breaking out.
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textSpacerNoButtons;
      Space textSpacerNoButtons = rootView.findViewById(id);
      if (textSpacerNoButtons == null) {
        break missingId;
      }

      id = R.id.textSpacerNoTitle;
      Space textSpacerNoTitle = rootView.findViewById(id);
      if (textSpacerNoTitle == null) {
        break missingId;
      }

      return new QnetAbcAlertDialogMaterialBinding((AlertDialogLayout) rootView, contentPanel,
          customContent, customPanel, message, dialogLayout, scrollIndicatorDown,
          scrollIndicatorUp, scrollView, textSpacerNoButtons, textSpacerNoTitle);
    }
    // id holds the failing lookup's id. For example, a missing textSpacerNoTitle leaves id equal
    // to R.id.textSpacerNoTitle, and its name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

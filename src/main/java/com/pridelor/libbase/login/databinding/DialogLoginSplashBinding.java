/*
 * Holds typed references to every view of the splash login dialog layout, found once by id under
 * one root. inflate creates the layout detached, adds it to the parent only when attachToParent is
 * true, and hands the root to bind. bind runs sixteen lookups in a fixed order and either builds
 * the holder or throws, naming the first id not found. The root must be a ConstraintLayout, and
 * every field is final and non-null on a built holder.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.login.R;

public final class DialogLoginSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The lookup result is assigned to this type, so a view with id check_box of another class fails
   * with a ClassCastException.
   */
  @NonNull
  public final AppCompatImageButton checkBox;

  @NonNull
  public final ImageView ivDismiss;

  @NonNull
  public final ImageView ivLauncherIcon;

  @NonNull
  public final LinearLayout llLoginItem;

  @NonNull
  public final LinearLayout llPrivateContainer;

  @NonNull
  public final View statusBarView;

  /**
   * Needs a TextView or subclass with id tv_device_login. This is checked seventh, after
   * status_bar_view.
   */
  @NonNull
  public final TextView tvDeviceLogin;

  @NonNull
  public final TextView tvLoginHint;

  @NonNull
  public final TextView tvLoginPrivate;

  @NonNull
  public final TextView tvLoginQq;

  @NonNull
  public final TextView tvLoginService;

  @NonNull
  public final TextView tvLoginTip;

  @NonNull
  public final TextView tvLoginWeibo;

  @NonNull
  public final TextView tvLoginWeixin;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewCenter;

  /**
   * Only bind calls this, after all sixteen lookups have returned non-null views, and passes them
   * in field order.
   */
  private DialogLoginSplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton checkBox, @NonNull ImageView ivDismiss,
      @NonNull ImageView ivLauncherIcon, @NonNull LinearLayout llLoginItem,
      @NonNull LinearLayout llPrivateContainer, @NonNull View statusBarView,
      @NonNull TextView tvDeviceLogin, @NonNull TextView tvLoginHint,
      @NonNull TextView tvLoginPrivate, @NonNull TextView tvLoginQq,
      @NonNull TextView tvLoginService, @NonNull TextView tvLoginTip,
      @NonNull TextView tvLoginWeibo, @NonNull TextView tvLoginWeixin, @NonNull TextView tvTitle,
      @NonNull View viewCenter) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.ivDismiss = ivDismiss;
    this.ivLauncherIcon = ivLauncherIcon;
    this.llLoginItem = llLoginItem;
    this.llPrivateContainer = llPrivateContainer;
    this.statusBarView = statusBarView;
    this.tvDeviceLogin = tvDeviceLogin;
    this.tvLoginHint = tvLoginHint;
    this.tvLoginPrivate = tvLoginPrivate;
    this.tvLoginQq = tvLoginQq;
    this.tvLoginService = tvLoginService;
    this.tvLoginTip = tvLoginTip;
    this.tvLoginWeibo = tvLoginWeibo;
    this.tvLoginWeixin = tvLoginWeixin;
    this.tvTitle = tvTitle;
    this.viewCenter = viewCenter;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Both getters return the same ConstraintLayout, and getRoot only widens its type to View.
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static DialogLoginSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not resolved against a parent
    // and the view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. A non-null parent is passed only so that the root gets
    // layout parameters of the parent's kind.
    View root = inflater.inflate(R.layout.dialog_login_splash, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this throws a NullPointerException.
      parent.addView(root);
    }
    // bind runs after any attach, so when a required id is missing the view is already in the
    // parent at the moment bind throws.
    return bind(root);
  }

  @NonNull
  public static DialogLoginSplashBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id holding the failing id. Only
    // when all sixteen succeed does the return inside run.
    missingId: {
      id = R.id.check_box;
      AppCompatImageButton checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.iv_dismiss;
      ImageView ivDismiss = rootView.findViewById(id);
      if (ivDismiss == null) {
        break missingId;
      }

      id = R.id.iv_launcher_icon;
      ImageView ivLauncherIcon = rootView.findViewById(id);
      if (ivLauncherIcon == null) {
        break missingId;
      }

      id = R.id.ll_login_item;
      LinearLayout llLoginItem = rootView.findViewById(id);
      if (llLoginItem == null) {
        break missingId;
      }

      id = R.id.ll_private_container;
      LinearLayout llPrivateContainer = rootView.findViewById(id);
      if (llPrivateContainer == null) {
        break missingId;
      }

      id = R.id.status_bar_view;
      View statusBarView = rootView.findViewById(id);
      if (statusBarView == null) {
        break missingId;
      }

      // Order decides the message. If tv_device_login and tv_title are both missing, the break
      // happens here and tv_device_login is named.
      id = R.id.tv_device_login;
      TextView tvDeviceLogin = rootView.findViewById(id);
      if (tvDeviceLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_hint;
      TextView tvLoginHint = rootView.findViewById(id);
      if (tvLoginHint == null) {
        break missingId;
      }

      id = R.id.tv_login_private;
      TextView tvLoginPrivate = rootView.findViewById(id);
      if (tvLoginPrivate == null) {
        break missingId;
      }

      id = R.id.tv_login_qq;
      TextView tvLoginQq = rootView.findViewById(id);
      if (tvLoginQq == null) {
        break missingId;
      }

      id = R.id.tv_login_service;
      TextView tvLoginService = rootView.findViewById(id);
      if (tvLoginService == null) {
        break missingId;
      }

      id = R.id.tv_login_tip;
      TextView tvLoginTip = rootView.findViewById(id);
      if (tvLoginTip == null) {
        break missingId;
      }

      id = R.id.tv_login_weibo;
      TextView tvLoginWeibo = rootView.findViewById(id);
      if (tvLoginWeibo == null) {
        break missingId;
      }

      id = R.id.tv_login_weixin;
      TextView tvLoginWeixin = rootView.findViewById(id);
      if (tvLoginWeixin == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_center;
      View viewCenter = rootView.findViewById(id);
      if (viewCenter == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup succeeds, and a root of
      // another class throws a ClassCastException at this point.
      return new DialogLoginSplashBinding((ConstraintLayout) rootView, checkBox, ivDismiss,
          ivLauncherIcon, llLoginItem, llPrivateContainer, statusBarView, tvDeviceLogin,
          tvLoginHint, tvLoginPrivate, tvLoginQq, tvLoginService, tvLoginTip, tvLoginWeibo,
          tvLoginWeixin, tvTitle, viewCenter);
    }
    // getResourceName turns the failing id into its name, so the message identifies the missing
    // view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the "mine" container layout: a LinearLayout root holding the
 * VIP card, the user icon and name, the login area and the item list. Both inflate methods create
 * the view and hand it to bind, which looks up each of the ten child views by id in a fixed order.
 * Only when all ten are found does it build the binding; otherwise it throws with the resource
 * name of the first missing id.
 */
package com.pridelor.libbase.scafflibbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.pridelor.libbase.scafflibbase.R;

/**
 * “我的” container
 * ViewBinder
 */
public final class QnetScaffMineContainerViewBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot; bind casts it to LinearLayout, so a layout with a
   * different root type fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout cslVip;

  @NonNull
  public final View cslVipContainerCenterLine;

  @NonNull
  public final ShapeableImageView ivUserIcon;

  @NonNull
  public final ImageView ivVipBackground;

  @NonNull
  public final ConstraintLayout layoutLoginViewContainer;

  @NonNull
  public final RecyclerView rvMineItemList;

  @NonNull
  public final TextView tvMoreBt;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvVipSubTitle;

  @NonNull
  public final TextView tvVipTitle;

  /**
   * Private so that instances come only from bind, after every view has been found non-null.
   */
  private QnetScaffMineContainerViewBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout cslVip, @NonNull View cslVipContainerCenterLine,
      @NonNull ShapeableImageView ivUserIcon, @NonNull ImageView ivVipBackground,
      @NonNull ConstraintLayout layoutLoginViewContainer, @NonNull RecyclerView rvMineItemList,
      @NonNull TextView tvMoreBt, @NonNull TextView tvUserName, @NonNull TextView tvVipSubTitle,
      @NonNull TextView tvVipTitle) {
    this.rootView = rootView;
    this.cslVip = cslVip;
    this.cslVipContainerCenterLine = cslVipContainerCenterLine;
    this.ivUserIcon = ivUserIcon;
    this.ivVipBackground = ivVipBackground;
    this.layoutLoginViewContainer = layoutLoginViewContainer;
    this.rvMineItemList = rvMineItemList;
    this.tvMoreBt = tvMoreBt;
    this.tvUserName = tvUserName;
    this.tvVipSubTitle = tvVipSubTitle;
    this.tvVipTitle = tvVipTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QnetScaffMineContainerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the inflater returns the new root rather than parent, then adds
   * it to parent by hand when asked; parent must be non-null in that case.
   */
  @NonNull
  public static QnetScaffMineContainerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qnet_scaff_mine_container_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QnetScaffMineContainerViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The labeled block lets each failed lookup jump past the constructor call to the throw below,
    // while id keeps the id of the view that was not found. For example, if iv_user_icon is
    // absent, the third lookup breaks out with id set to R.id.iv_user_icon and the remaining seven
    // lookups never run.
    missingId: {
      id = R.id.csl_vip;
      // findViewById searches the root and its descendants, and the assignment casts to the
      // declared type, so a view of the wrong class fails with ClassCastException rather than the
      // missing-view error.
      ConstraintLayout cslVip = rootView.findViewById(id);
      if (cslVip == null) {
        break missingId;
      }

      id = R.id.csl_vip_container_center_line;
      View cslVipContainerCenterLine = rootView.findViewById(id);
      if (cslVipContainerCenterLine == null) {
        break missingId;
      }

      id = R.id.iv_user_icon;
      ShapeableImageView ivUserIcon = rootView.findViewById(id);
      if (ivUserIcon == null) {
        break missingId;
      }

      id = R.id.iv_vip_background;
      ImageView ivVipBackground = rootView.findViewById(id);
      if (ivVipBackground == null) {
        break missingId;
      }

      id = R.id.layout_login_view_container;
      ConstraintLayout layoutLoginViewContainer = rootView.findViewById(id);
      if (layoutLoginViewContainer == null) {
        break missingId;
      }

      id = R.id.rv_mine_item_list;
      RecyclerView rvMineItemList = rootView.findViewById(id);
      if (rvMineItemList == null) {
        break missingId;
      }

      id = R.id.tv_more_bt;
      TextView tvMoreBt = rootView.findViewById(id);
      if (tvMoreBt == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_vip_sub_title;
      TextView tvVipSubTitle = rootView.findViewById(id);
      if (tvVipSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_vip_title;
      TextView tvVipTitle = rootView.findViewById(id);
      if (tvVipTitle == null) {
        break missingId;
      }

      return new QnetScaffMineContainerViewBinding((LinearLayout) rootView, cslVip,
          cslVipContainerCenterLine, ivUserIcon, ivVipBackground, layoutLoginViewContainer,
          rvMineItemList, tvMoreBt, tvUserName, tvVipSubTitle, tvVipTitle);
    }
    // getResourceName gives the full name in the form package:type/entry, such as one ending in
    // id/csl_vip, which makes the message readable instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of one row in the "mine" page list: a LinearLayout root with
 * icon, title, tip text, arrow and divider views. Inflate creates the row view and passes it to
 * bind, which checks all seven child ids in order and throws on the first one not found, so a
 * returned binding never holds a null view.
 */
package com.pridelor.libbase.scafflibbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.scafflibbase.R;

/**
 * “我的”页面的列表 item
 * ViewBinder
 */
public final class QnetScaffMineListItemBinding implements ViewBinding {
  /**
   * Root returned by getRoot; the cast in bind requires the row layout's root to be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView tvRouteTitle;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final View viewBottomLine;

  @NonNull
  public final View viewIconHeightBase;

  private QnetScaffMineListItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivArrow, @NonNull AppCompatImageView ivIcon,
      @NonNull ConstraintLayout layout, @NonNull TextView tvRouteTitle, @NonNull TextView tvTip,
      @NonNull View viewBottomLine, @NonNull View viewIconHeightBase) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.layout = layout;
    this.tvRouteTitle = tvRouteTitle;
    this.tvTip = tvTip;
    this.viewBottomLine = viewBottomLine;
    this.viewIconHeightBase = viewIconHeightBase;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QnetScaffMineListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Hands parent to the inflater only for layout params; the root is added to parent afterwards,
   * and only if attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static QnetScaffMineListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qnet_scaff_mine_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QnetScaffMineListItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each step sets id before the lookup so that, after a break, id names the view that failed;
    // if view_bottom_line is absent, for instance, six lookups run and the message reports
    // view_bottom_line.
    missingId: {
      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.tv_route_title;
      TextView tvRouteTitle = rootView.findViewById(id);
      if (tvRouteTitle == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.view_bottom_line;
      View viewBottomLine = rootView.findViewById(id);
      if (viewBottomLine == null) {
        break missingId;
      }

      id = R.id.view_icon_height_base;
      View viewIconHeightBase = rootView.findViewById(id);
      if (viewIconHeightBase == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the root cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new QnetScaffMineListItemBinding((LinearLayout) rootView, ivArrow, ivIcon, layout,
          tvRouteTitle, tvTip, viewBottomLine, viewIconHeightBase);
    }
    // Turns the integer id into its resource name, so the exception message ends with something
    // like id/tv_tip rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

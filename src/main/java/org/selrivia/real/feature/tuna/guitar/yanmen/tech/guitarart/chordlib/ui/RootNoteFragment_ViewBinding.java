/*
 * Connects RootNoteFragment's package-private view fields to the views in its inflated layout, and
 * wires the root label's click to onViewClicked. The constructor looks up each view by id and
 * fails with the quoted field description when a view is missing or has the wrong type. unbind
 * reverses this by clearing every field and the click listener, and it can succeed only once.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.ui;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.pridelor.common.R;
import com.rd.PageIndicatorView;

public class RootNoteFragment_ViewBinding implements Unbinder {
  private RootNoteFragment target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View rootView;

  public RootNoteFragment_ViewBinding(final RootNoteFragment target, View source) {
    this.target = target;

    View view;
    target.mRoot = Utils.castView(view = Utils.findRequiredView(source, R.id.root, "field 'mRoot' and method 'onViewClicked'"), R.id.root, "field 'mRoot'", TextView.class);
    rootView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mModList = Utils.findRequiredViewAsType(source, real.guitar.learn.model.R.id.mod_list, "field 'mModList'", RecyclerView.class);
    target.mChordImageList = Utils.findRequiredViewAsType(source, real.guitar.learn.model.R.id.chordImageList, "field 'mChordImageList'", RecyclerView.class);
    target.mIndicatorView = Utils.findRequiredViewAsType(source, real.guitar.learn.model.R.id.indicatorView, "field 'mIndicatorView'", PageIndicatorView.class);
    target.mPlay = Utils.findRequiredViewAsType(source, real.guitar.learn.model.R.id.play, "field 'mPlay'", AppCompatImageView.class);
    target.mSubTabLayout = Utils.findRequiredViewAsType(source, real.guitar.learn.model.R.id.subTabLayout, "field 'mSubTabLayout'", SegmentTabLayout.class);
  }

  @Override
  public void unbind() {
    RootNoteFragment target = this.target;
    // A second call throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mModList = null;
    target.mChordImageList = null;
    target.mIndicatorView = null;
    target.mPlay = null;
    target.mSubTabLayout = null;

    rootView.setOnClickListener(null);
    rootView = null;
  }
}

/*
 * Looks up four views in an ExpressionFragment's layout by id, stores them in its list, chord
 * group list, page indicator and sub tab layout fields, and clears those fields again on unbind.
 * The constructor needs the inflated layout. unbind works only once, and a second call throws
 * IllegalStateException.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.rd.PageIndicatorView;

import real.guitar.learn.model.R;

public class ExpressionFragment_ViewBinding implements Unbinder {
  private ExpressionFragment target;

  public ExpressionFragment_ViewBinding(ExpressionFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the quoted
    // string names the field in that error.
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    target.mChordGroupList = Utils.findRequiredViewAsType(source, R.id.chordGroupList, "field 'mChordGroupList'", RecyclerView.class);
    target.mIndicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorView, "field 'mIndicatorView'", PageIndicatorView.class);
    target.mSubTabLayout = Utils.findRequiredViewAsType(source, R.id.subTabLayout, "field 'mSubTabLayout'", SegmentTabLayout.class);
  }

  @Override
  public void unbind() {
    ExpressionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mChordGroupList = null;
    target.mIndicatorView = null;
    target.mSubTabLayout = null;
  }
}

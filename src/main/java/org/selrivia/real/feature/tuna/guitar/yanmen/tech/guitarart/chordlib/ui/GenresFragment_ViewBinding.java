/*
 * Fills a GenresFragment's list, chord group gallery, page indicator and sub tab layout fields
 * from its layout by id, and nulls them on unbind. These fields must be set before the setup in
 * onViewCreated uses them. unbind works once and throws IllegalStateException on a second call.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.rd.PageIndicatorView;

import real.guitar.learn.model.R;

public class GenresFragment_ViewBinding implements Unbinder {
  private GenresFragment target;

  public GenresFragment_ViewBinding(GenresFragment target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, naming the field in the
    // error message.
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    target.mChordGroupList = Utils.findRequiredViewAsType(source, R.id.chordGroupList, "field 'mChordGroupList'", RecyclerView.class);
    target.mIndicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorView, "field 'mIndicatorView'", PageIndicatorView.class);
    target.mSubTabLayout = Utils.findRequiredViewAsType(source, R.id.subTabLayout, "field 'mSubTabLayout'", SegmentTabLayout.class);
  }

  @Override
  public void unbind() {
    GenresFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mChordGroupList = null;
    target.mIndicatorView = null;
    target.mSubTabLayout = null;
  }
}

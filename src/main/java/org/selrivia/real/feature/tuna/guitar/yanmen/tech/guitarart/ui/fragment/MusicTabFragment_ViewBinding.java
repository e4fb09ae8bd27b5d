/*
 * Finds the tab layout and view pager by id in the given root view and assigns them to the target
 * fragment's fields. unbind nulls both fields and drops the target, so a second call throws
 * IllegalStateException.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.fragment;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import real.guitar.learn.model.R;

public class MusicTabFragment_ViewBinding implements Unbinder {
  private MusicTabFragment target;

  public MusicTabFragment_ViewBinding(MusicTabFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type; the
    // string names the field in that message.
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.musicViewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MusicTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTabLayout = null;
    target.viewPager = null;
  }
}

/*
 * Connects GuideActivity's pager and indicator fields to the views with matching ids under the
 * source view. findRequiredViewAsType fails if either view is missing or has the wrong type.
 * unbind() clears both fields and detaches the target.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.PageIndicatorView;

import real.guitar.learn.model.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.guide_vp, "field 'mViewPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.guide_indicatorView, "field 'mIndicator'", PageIndicatorView.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    // A second unbind() throws instead of silently doing nothing, because the target was set to
    // null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mIndicator = null;
  }
}

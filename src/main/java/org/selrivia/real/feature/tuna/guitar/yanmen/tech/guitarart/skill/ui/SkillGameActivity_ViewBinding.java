/*
 * Wires nine SkillGameActivity view fields to views found in source and sends pause clicks to
 * onViewClicked. Every lookup is required, so a missing view or a wrong type fails during
 * construction. unbind nulls every field, removes the pause listener and clears target, so it can
 * run only once; a second call throws IllegalStateException.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.Button;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.DoubleHitLayout;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.LifeLayout;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.MultiStatusLayout;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.ReadyGoView;

import real.guitar.learn.model.R;

public class SkillGameActivity_ViewBinding implements Unbinder {
  private SkillGameActivity target;

  /**
   * Keeps the pause view itself so unbind can still remove its listener after target.mPause has
   * been nulled.
   */
  private View pauseView;

  public SkillGameActivity_ViewBinding(final SkillGameActivity target, View source) {
    this.target = target;

    View view;
    target.mStatusLayout = Utils.findRequiredViewAsType(source, R.id.multiLayout, "field 'mStatusLayout'", MultiStatusLayout.class);
    // The container id comes from the com.pridelor.common resources, not from this module's R.
    target.mContainer = Utils.findRequiredViewAsType(source, com.pridelor.common.R.id.container, "field 'mContainer'", FrameLayout.class);
    // Found as a plain View first, so the same instance can take the listener and also be cast to
    // the widget Button.
    view = Utils.findRequiredView(source, R.id.pause, "field 'mPause' and method 'onViewClicked'");
    target.mPause = Utils.castView(view, R.id.pause, "field 'mPause'", Button.class);
    pauseView = view;
    // Butter Knife's debouncing listener drops clicks that come in quick succession, so a burst of
    // taps does not queue several onViewClicked calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mScore = Utils.findRequiredViewAsType(source, R.id.score, "field 'mScore'", TextView.class);
    target.mGuideText = Utils.findRequiredViewAsType(source, R.id.guideText, "field 'mGuideText'", TextView.class);
    target.mDoubleHit = Utils.findRequiredViewAsType(source, R.id.doubleHit, "field 'mDoubleHit'", DoubleHitLayout.class);
    target.mLifeLayout = Utils.findRequiredViewAsType(source, R.id.life, "field 'mLifeLayout'", LifeLayout.class);
    target.mAdsContainer = Utils.findRequiredViewAsType(source, R.id.adsContainer, "field 'mAdsContainer'", FrameLayout.class);
    target.mReadyGoView = Utils.findRequiredViewAsType(source, R.id.readyGoView, "field 'mReadyGoView'", ReadyGoView.class);
  }

  @Override
  public void unbind() {
    SkillGameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusLayout = null;
    target.mContainer = null;
    target.mPause = null;
    target.mScore = null;
    target.mGuideText = null;
    target.mDoubleHit = null;
    target.mLifeLayout = null;
    target.mAdsContainer = null;
    target.mReadyGoView = null;

    // The anonymous listener captures target, so clearing it drops that reference to the activity.
    pauseView.setOnClickListener(null);
    pauseView = null;
  }
}

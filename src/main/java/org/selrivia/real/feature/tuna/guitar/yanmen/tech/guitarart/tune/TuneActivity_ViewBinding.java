/*
 * Connects views from the tuner layout to TuneActivity fields and click handlers, and undoes it
 * all in unbind. The constructor looks up each view by id through ButterKnife's Utils, which
 * throws when an id is missing or the view has the wrong type, and the description string ends up
 * in that message. The six chord buttons forward clicks to target.click(v) and the back image
 * forwards them to finishActivity(). Those seven views are also kept in private fields so unbind
 * can detach their listeners. unbind works once: it clears target first, and a second call throws
 * IllegalStateException.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.tune;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.tune.view.TuneIndicatorView;

import real.guitar.learn.model.R;

public class TuneActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
   */
  private TuneActivity target;

  /**
   * These view fields are kept only so unbind can remove their click listeners.
   */
  private View viewChordA;
  private View viewChordE;
  private View viewChordG;
  private View viewChordB;
  private View viewChordE2;
  private View viewChordD;
  private View viewBack;

  public TuneActivity_ViewBinding(TuneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView then castView is used instead of findRequiredViewAsType because the raw
    // view is also needed for the listener and for viewChordD.
    view = Utils.findRequiredView(source, R.id.chordD, "field 'chordD' and method 'click'");
    target.chordD = Utils.castView(view, R.id.chordD, "field 'chordD'", RadioButton.class);
    viewChordD = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been dispatched, so a rapid double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on, so one click method serves all six chord buttons.
        target.click(v);
      }
    });
    // The left and right radio buttons are bound as fields only and get no click listener.
    target.leftD = Utils.findRequiredViewAsType(source, R.id.leftD, "field 'leftD'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.chordA, "field 'chordA' and method 'click'");
    target.chordA = Utils.castView(view, R.id.chordA, "field 'chordA'", RadioButton.class);
    viewChordA = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.leftA = Utils.findRequiredViewAsType(source, R.id.leftA, "field 'leftA'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.chordE, "field 'chordE' and method 'click'");
    target.chordE = Utils.castView(view, R.id.chordE, "field 'chordE'", RadioButton.class);
    viewChordE = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.leftE = Utils.findRequiredViewAsType(source, R.id.leftE, "field 'leftE'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.chordG, "field 'chordG' and method 'click'");
    target.chordG = Utils.castView(view, R.id.chordG, "field 'chordG'", RadioButton.class);
    viewChordG = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.rightG = Utils.findRequiredViewAsType(source, R.id.rightG, "field 'rightG'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.chordB, "field 'chordB' and method 'click'");
    target.chordB = Utils.castView(view, R.id.chordB, "field 'chordB'", RadioButton.class);
    viewChordB = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.rightB = Utils.findRequiredViewAsType(source, R.id.rightB, "field 'rightB'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.chordE2, "field 'chordE2' and method 'click'");
    target.chordE2 = Utils.castView(view, R.id.chordE2, "field 'chordE2'", RadioButton.class);
    viewChordE2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.rightE2 = Utils.findRequiredViewAsType(source, R.id.rightE2, "field 'rightE2'", RadioButton.class);
    // pitchView must be a TuneIndicatorView in the layout, or the type check throws.
    target.pitchView = Utils.findRequiredViewAsType(source, R.id.pitchView, "field 'pitchView'", TuneIndicatorView.class);
    // The back view's id is back, but it fills the field mBackImg, and its clicks close the screen
    // through finishActivity.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBackImg' and method 'finishActivity'");
    target.mBackImg = Utils.castView(view, R.id.back, "field 'mBackImg'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishActivity();
      }
    });
    // The view with id indicatorImg is cast to TextView, so the layout must declare it as a
    // TextView.
    target.indicatorTv = Utils.findRequiredViewAsType(source, R.id.indicatorImg, "field 'indicatorTv'", TextView.class);
    target.greenLine = Utils.findRequiredViewAsType(source, R.id.greenLine, "field 'greenLine'", ImageView.class);
    target.topLine = Utils.findRequiredViewAsType(source, R.id.topLine, "field 'topLine'", ImageView.class);
    target.bottomLine = Utils.findRequiredViewAsType(source, R.id.bottomLine, "field 'bottomLine'", ImageView.class);
    target.chordLabel = Utils.findRequiredViewAsType(source, R.id.chordLabel, "field 'chordLabel'", TextView.class);
    target.tvD = Utils.findRequiredViewAsType(source, R.id.tvD, "field 'tvD'", TextView.class);
    target.tvA = Utils.findRequiredViewAsType(source, R.id.tvA, "field 'tvA'", TextView.class);
    target.tvE = Utils.findRequiredViewAsType(source, R.id.tvE, "field 'tvE'", TextView.class);
    target.tvEh = Utils.findRequiredViewAsType(source, R.id.tvEh, "field 'tvEh'", TextView.class);
    target.tvG = Utils.findRequiredViewAsType(source, R.id.tvG, "field 'tvG'", TextView.class);
    target.tvB = Utils.findRequiredViewAsType(source, R.id.tvB, "field 'tvB'", TextView.class);
  }

  @Override
  public void unbind() {
    TuneActivity target = this.target;
    // Reading target into a local and nulling the field before the work makes a repeated unbind
    // fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled, so the activity must not touch these views after unbind.
    target.chordD = null;
    target.leftD = null;
    target.chordA = null;
    target.leftA = null;
    target.chordE = null;
    target.leftE = null;
    target.chordG = null;
    target.rightG = null;
    target.chordB = null;
    target.rightB = null;
    target.chordE2 = null;
    target.rightE2 = null;
    target.pitchView = null;
    target.mBackImg = null;
    target.indicatorTv = null;
    target.greenLine = null;
    target.topLine = null;
    target.bottomLine = null;
    target.chordLabel = null;
    target.tvD = null;
    target.tvA = null;
    target.tvE = null;
    target.tvEh = null;
    target.tvG = null;
    target.tvB = null;

    // Removing the listeners drops the anonymous classes' reference to the activity's click
    // handlers; the cached views are then released.
    viewChordD.setOnClickListener(null);
    viewChordD = null;
    viewChordA.setOnClickListener(null);
    viewChordA = null;
    viewChordE.setOnClickListener(null);
    viewChordE = null;
    viewChordG.setOnClickListener(null);
    viewChordG = null;
    viewChordB.setOnClickListener(null);
    viewChordB = null;
    viewChordE2.setOnClickListener(null);
    viewChordE2 = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}

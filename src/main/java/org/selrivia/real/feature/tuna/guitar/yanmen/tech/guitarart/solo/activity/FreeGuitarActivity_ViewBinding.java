/*
 * Connects FreeGuitarActivity's two Button fields to the guitar_type and to_setting_iv views and
 * routes their clicks to guitar_type() and setting() through debouncing listeners. The constructor
 * fills the fields and attaches the listeners; unbind undoes both and can run only once.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.solo.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.Button;

import real.guitar.learn.model.R;

public class FreeGuitarActivity_ViewBinding implements Unbinder {
  private FreeGuitarActivity target;

  private View guitarView;
  private View exitView;


  public FreeGuitarActivity_ViewBinding(FreeGuitarActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from the source view; the text names the field
    // and method for that error.
    View guitarView = Utils.findRequiredView(source, R.id.guitar_type, "field 'guitar' and method 'guitar_type'");
    target.guitar = Utils.findRequiredViewAsType(guitarView, R.id.guitar_type, "field 'guitar'", Button.class);
    // Kept so unbind can detach the click listener later.
    this.guitarView = guitarView;
    guitarView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guitar_type();
      }
    });
    View exitView = Utils.findRequiredView(source, R.id.to_setting_iv, "field 'exit' and method 'setting'");
    target.exit = Utils.findRequiredViewAsType(exitView, R.id.to_setting_iv, "field 'exit'", Button.class);
    this.exitView = exitView;
    exitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setting();
      }
    });
  }


  @Override
  public void unbind() {
    FreeGuitarActivity target = this.target;
    // The first unbind nulls target, so a second call fails here instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.guitar = null;
    target.exit = null;

    // Removing the listeners stops clicks from reaching the activity after unbinding.
    guitarView.setOnClickListener(null);
    guitarView = null;
    exitView.setOnClickListener(null);
    exitView = null;
  }
}

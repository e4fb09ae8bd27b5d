/*
 * Butter Knife binding for GuitarChooseFragment: the constructor looks up the multiLayout view in
 * source and assigns it to target.mStatusLayout, and unbind clears that field.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.fragment;

import android.view.View;

import butterknife.Unbinder;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.MultiStatusLayout;

import real.guitar.learn.model.R;

public class GuitarChooseFragment_ViewBinding implements Unbinder {
  private GuitarChooseFragment target;

  public GuitarChooseFragment_ViewBinding(GuitarChooseFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or of another type, naming the field in the message.
    target.mStatusLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.multiLayout, "field 'mStatusLayout'", MultiStatusLayout.class);
  }

  @Override
  public void unbind() {
    GuitarChooseFragment target = this.target;
    // Because target is nulled below, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusLayout = null;
  }
}

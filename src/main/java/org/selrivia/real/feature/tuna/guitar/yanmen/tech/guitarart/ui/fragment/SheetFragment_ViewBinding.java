/*
 * Assigns the RecyclerView with id sheetRecycle to SheetFragment.recyclerView. unbind clears the
 * field and the target, and a second call throws IllegalStateException.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import real.guitar.learn.model.R;

public class SheetFragment_ViewBinding implements Unbinder {
  private SheetFragment target;

  public SheetFragment_ViewBinding(SheetFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.sheetRecycle, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SheetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}

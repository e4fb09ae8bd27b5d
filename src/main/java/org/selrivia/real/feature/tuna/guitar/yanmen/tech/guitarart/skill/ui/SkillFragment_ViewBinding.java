/*
 * Binds SkillFragment's list field to the RecyclerView with id skillList and nulls it on unbind; a
 * second unbind throws IllegalStateException because target is already null.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import real.guitar.learn.model.R;

public class SkillFragment_ViewBinding implements Unbinder {
  private SkillFragment target;

  public SkillFragment_ViewBinding(SkillFragment target, View source) {
    this.target = target;

    // Required lookup: it throws if the view is absent or is not a RecyclerView.
    target.mSkillList = Utils.findRequiredViewAsType(source, R.id.skillList, "field 'mSkillList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SkillFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSkillList = null;
  }
}

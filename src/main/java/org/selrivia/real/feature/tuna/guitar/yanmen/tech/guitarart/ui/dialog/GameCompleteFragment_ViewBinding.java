/*
 * A ButterKnife binder for GameCompleteFragment. The constructor looks up each required view by id
 * and writes it into the fragment's package-private field. unbind clears those fields again and
 * may run only once. closeBtn is not among the bound fields.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.dialog;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.StarView;

import real.guitar.learn.model.R;

public class GameCompleteFragment_ViewBinding implements Unbinder {
  private GameCompleteFragment target;

  public GameCompleteFragment_ViewBinding(GameCompleteFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has the wrong type; the quoted field name appears in
    // that error.
    target.chordRecycle = Utils.findRequiredViewAsType(source, R.id.chordRecycle, "field 'chordRecycle'", RecyclerView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.score, "field 'scoreTv'", TextView.class);
    target.retry = Utils.findRequiredView(source, R.id.retry, "field 'retry'");
    target.list = Utils.findRequiredView(source, R.id.list, "field 'list'");
    target.next = Utils.findRequiredView(source, R.id.next, "field 'next'");
    target.songName = Utils.findRequiredViewAsType(source, R.id.songName, "field 'songName'", TextView.class);
    target.newRecord = Utils.findRequiredViewAsType(source, R.id.newRecord, "field 'newRecord'", ImageView.class);
    // The layout id star feeds the field starView.
    target.starView = Utils.findRequiredViewAsType(source, R.id.star, "field 'starView'", StarView.class);
  }

  @Override
  public void unbind() {
    GameCompleteFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a failure partway through still
    // counts as unbound.
    this.target = null;

    target.chordRecycle = null;
    target.scoreTv = null;
    target.retry = null;
    target.list = null;
    target.next = null;
    target.songName = null;
    target.newRecord = null;
    target.starView = null;
  }
}

/*
 * Connects a FretboardFragment to its inflated layout. It finds the image and the two buttons by
 * id, stores them in the fragment's fields and sends both buttons' clicks to onViewClicked. The
 * two button views are also kept here so that unbind can detach their click listeners. unbind
 * clears everything and may run only once.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.ui;

import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.FretboardImageView;

import real.guitar.learn.model.R;

public class FretboardFragment_ViewBinding implements Unbinder {
  private FretboardFragment target;

  /**
   * Kept apart from the fragment's field because unbind nulls that field before it removes the
   * listener.
   */
  private View viewFretBoardGrid;

  private View viewFretBoardFret;

  public FretboardFragment_ViewBinding(final FretboardFragment target, View source) {
    this.target = target;

    View view;
    target.mFretBoardImage = Utils.findRequiredViewAsType(source, R.id.fret_board_image, "field 'mFretBoardImage'", FretboardImageView.class);
    // One lookup serves both the field and the click binding. castView throws if the view is not
    // an AppCompatImageView.
    view = Utils.findRequiredView(source, R.id.fret_board_grid, "field 'mFretBoardGrid' and method 'onViewClicked'");
    target.mFretBoardGrid = Utils.castView(view, R.id.fret_board_grid, "field 'mFretBoardGrid'", AppCompatImageView.class);
    viewFretBoardGrid = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // switches the mode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fret_board_fret, "field 'mFretBoardFret' and method 'onViewClicked'");
    target.mFretBoardFret = Utils.castView(view, R.id.fret_board_fret, "field 'mFretBoardFret'", AppCompatImageView.class);
    viewFretBoardFret = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FretboardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFretBoardImage = null;
    target.mFretBoardGrid = null;
    target.mFretBoardFret = null;

    // Removing the listeners stops the views' click handlers from keeping a reference to the
    // fragment after unbinding.
    viewFretBoardGrid.setOnClickListener(null);
    viewFretBoardGrid = null;
    viewFretBoardFret.setOnClickListener(null);
    viewFretBoardFret = null;
  }
}

/*
 * Shows one chord on a fretboard image and lets two image buttons switch the image's display mode
 * between 0 and 1. Its three view fields are filled from outside by the binding class, which also
 * routes both buttons' clicks to onViewClicked. GenresFragment pushes chords in through
 * updateChord.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.ui;

import android.os.Bundle;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.base.BaseFragment;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.model.Chord;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.FretboardImageView;

import real.guitar.learn.model.R;

public class FretboardFragment extends BaseFragment {
  FretboardImageView mFretBoardImage;
  AppCompatImageView mFretBoardGrid;
  AppCompatImageView mFretBoardFret;

  public static FretboardFragment newInstance() {
    return new FretboardFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_fretboard, container, false);
  }

  @Override
  public void onViewCreated(View parent, Bundle savedInstanceState) {
    super.onViewCreated(parent, savedInstanceState);
    // Needs the binding to have filled mFretBoardGrid already; it only marks the grid button as
    // selected.
    mFretBoardGrid.setSelected(true);
  }

  public void updateChord(Chord chord) {
    // A chord can arrive while the image field is null, and it is then dropped.
    if (mFretBoardImage != null) {
      mFretBoardImage.setChord(chord);
    }
  }

  public void onViewClicked(View view) {
    // The two buttons act as a radio pair: the pressed one becomes selected and the other
    // deselected, and the image gets mode 0 from the grid button or mode 1 from the fret button.
    switch (view.getId()) {
      case R.id.fret_board_grid:
        mFretBoardGrid.setSelected(true);
        mFretBoardFret.setSelected(false);
        mFretBoardImage.setShowMode(0);
        break;
      case R.id.fret_board_fret:
        mFretBoardGrid.setSelected(false);
        mFretBoardFret.setSelected(true);
        mFretBoardImage.setShowMode(1);
        break;
      default:
        break;
    }
  }
}

/*
 * An AndroidX DialogFragment with fields for a ChordModeScreen listener, a song and a first-result
 * flag, none of which is assigned here. Its click handler matches only the retry id, and that case
 * does nothing.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.dialog;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.songs.MusicModel;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.chord.ChordModeScreen;

import real.guitar.learn.model.R;

public class GameCompleteFragment1 extends DialogFragment implements View.OnClickListener {

    private ChordModeScreen resultListener;
    private MusicModel music;
    private boolean isFirstResult;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retry:
                // Clicks on views other than retry are ignored as well.
                break;
        }
    }
}

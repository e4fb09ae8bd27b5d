/*
 * Hosts a game fragment in the shared fragment container, chosen by the "TYPE_GAME" intent extra.
 * createFragment maps the intent to a fragment. It is used on first creation through
 * showInitialFragment, and again in onNewIntent, where it replaces whatever fragment is showing.
 * start() is the entry point that packs the game type and an optional MusicModel into the intent.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.base.BaseActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.songs.MusicModel;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.fragment.ChordGameFragment;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.fragment.GuitarChordModeFragment;

import real.guitar.learn.model.R;

public class ChordGameActivity extends BaseActivity implements AndroidFragmentApplication.Callbacks {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guitar);
        showInitialFragment(savedInstanceState, getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A re-delivered intent swaps the visible fragment. It is tagged with its simple class
        // name, so a later lookup by that tag finds the newest instance.
        Fragment f = createFragment(intent);
        if (f != null) getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragmentContainer, f, f.getClass().getSimpleName())
                .commit();
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    protected Fragment createFragment(Intent intent) {
        if (intent == null) return null;
        // If "TYPE_GAME" is missing, the value defaults to 2, which gives the chord-mode fragment.
        // Any value other than 1 or 2 also falls through to chord mode.
        int type = intent.getIntExtra("TYPE_GAME", 2);
        switch (type) {
            case 2:
                return GuitarChordModeFragment.newInstance();
            case 1:
                // Type 1 needs the MusicModel serialized under "TYPE_MUSIC_MODEL". start() always
                // writes that extra, even when the model passed in is null.
                return ChordGameFragment.newInstance((MusicModel) intent.getSerializableExtra("TYPE_MUSIC_MODEL"));
        }
        return GuitarChordModeFragment.newInstance();
    }

    /**
     * The type chooses the fragment as createFragment describes. For example, start(ctx, 1, song)
     * opens the chord game for that song.
     */
    public static void start(Context context, int type, MusicModel model) {
        Intent intent = new Intent(context, ChordGameActivity.class);
        intent.putExtra("TYPE_GAME", type);
        intent.putExtra("TYPE_MUSIC_MODEL", model);
        context.startActivity(intent);
    }

}

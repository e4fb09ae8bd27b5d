/*
 * Wraps one MusicModel; with only a getter, the reference is fixed at construction, and null is
 * not rejected.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.event;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.songs.MusicModel;

public class MusicModelChangeEvent {

    private MusicModel musicModel;

    public MusicModelChangeEvent(MusicModel musicModel) {
        this.musicModel = musicModel;
    }

    public MusicModel getMusicModel() {
        return musicModel;
    }
}

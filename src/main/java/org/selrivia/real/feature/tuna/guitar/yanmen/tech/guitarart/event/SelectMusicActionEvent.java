/*
 * Same shape as MusicModelChangeEvent: one MusicModel fixed at construction, exposed by a getter,
 * with null not rejected.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.event;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.songs.MusicModel;

public class SelectMusicActionEvent {

    private MusicModel musicModel;

    public SelectMusicActionEvent(MusicModel musicModel) {
        this.musicModel = musicModel;
    }

    public MusicModel getMusicModel() {
        return musicModel;
    }
}

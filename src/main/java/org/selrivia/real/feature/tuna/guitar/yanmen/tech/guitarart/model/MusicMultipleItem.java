/*
 * Wraps a MusicModel as a list row whose view type comes from getItemType, as the adapter
 * library's MultiItemEntity interface requires.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.songs.MusicModel;

public class MusicMultipleItem implements MultiItemEntity {
    /**
     * Each constant is the previous one plus one, giving MUSIC through LOCK_MUSIC the values 1 to
     * 6.
     */
    public static final int MUSIC = 1;
    public static final int SUBSCRIBER = MUSIC + 1;
    public static final int INNER_ADS = SUBSCRIBER + 1;
    public static final int ADS = INNER_ADS + 1;
    public static final int VIP_MUSIC = ADS + 1;
    public static final int LOCK_MUSIC = VIP_MUSIC + 1;

    private MusicModel musicModel;

    private int itemType;


    /**
     * The type is fixed here, with no setter; the music model stays null until setMusicModel is
     * called.
     */
    public MusicMultipleItem(int itemType) {
        this.itemType = itemType;
    }

    public MusicModel getMusicModel() {
        return musicModel;
    }

    public void setMusicModel(MusicModel musicModel) {
        this.musicModel = musicModel;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}

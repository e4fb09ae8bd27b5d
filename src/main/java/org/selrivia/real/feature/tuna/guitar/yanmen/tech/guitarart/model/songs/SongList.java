/*
 * Serializable wrapper around an ArrayList of MusicModel songs. The setter keeps the caller's list
 * itself, so later changes show through getSongList, and toString prints the list's own
 * representation.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.songs;

import java.io.Serializable;
import java.util.ArrayList;

public class SongList implements Serializable {

    private ArrayList<MusicModel> songList;

    public ArrayList<MusicModel> getSongList() {
        return songList;
    }

    public void setSongList(ArrayList<MusicModel> songList) {
        this.songList = songList;
    }

    @Override
    public String toString() {
        return "SongList{" +
                "songList=" + songList +
                '}';
    }
}

package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.songs;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.Objects;

/**
 * A song of the chord game, as the server lists it and the MusicModel table keeps it with the
 * player's best score and stars: its files are game (the chart) and music, cover its picture.
 */
@Entity
public class MusicModel implements Serializable {
    /**
     * The empty-string default keeps the key non-null, which equalMusic relies on when it calls
     * id.equals.
     */
    @PrimaryKey
    private String id = "";
    private String type;
    private String title;
    private String music;
    private String style;
    private String artist;
    private String game;
    private float star;
    private int score;
    private String cover;
    private boolean isNew;
    private boolean isHot;
    private int songsOrder;

    public String getId() {
        return id;
    }

    /**
     * Keep id non-null, because equalMusic calls id.equals on it.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMusic() {
        return music;
    }

    public void setMusic(String music) {
        this.music = music;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isHot() {
        return isHot;
    }

    public void setHot(boolean isHot) {
        this.isHot = isHot;
    }

    public int getSongsOrder() {
        return songsOrder;
    }

    public void setSongsOrder(int songsOrder) {
        this.songsOrder = songsOrder;
    }

    /**
     * True when the other model names the same song with the same files and texts; score, stars,
     * order and the new/hot marks are not compared.
     */
    public boolean equalMusic(MusicModel other) {
        // A null other gives false, and the other fields are compared null-safely. Score, stars
        // and marks are ignored, so a local row with a saved score still equals the server's copy
        // of the same song.
        return other != null && id.equals(other.id) && Objects.equals(type, other.type)
                && Objects.equals(title, other.title) && Objects.equals(music, other.music)
                && Objects.equals(style, other.style) && Objects.equals(artist, other.artist)
                && Objects.equals(game, other.game) && Objects.equals(cover, other.cover);
    }
}

/*
 * Serializable configuration for one music game: a background-music delay, a list of selectable
 * chords and a list of timed game entries, alongside bgm, ryhImg and totalScore. GameChord and
 * GameInfo are non-static inner classes. Each instance needs an enclosing GameMusicConfig and is
 * created as config.new GameChord(), and serializing one also writes its enclosing config.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * With no serialVersionUID declared, Java derives one from the class shape, so adding, removing or
 * retyping a field makes previously serialized instances fail to load.
 */
public class GameMusicConfig implements Serializable {
    private String bgm;
    private String[] ryhImg;
    private int totalScore;
    private long bgmDelay;//背景音乐延时
    /**
     * ArrayList implements Serializable, so these fields serialize as declared; their elements
     * must be serializable too, which both inner classes are.
     */
    private ArrayList<GameChord> chordsSet;
    private ArrayList<GameInfo> gameInfo;

    public ArrayList<GameChord> getChordsSet() {
        return chordsSet;
    }

    public void setChordsSet(ArrayList<GameChord> chordsSet) {
        this.chordsSet = chordsSet;
    }

    public ArrayList<GameInfo> getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(ArrayList<GameInfo> gameInfo) {
        this.gameInfo = gameInfo;
    }

    public long getBgmDelay() {
        return bgmDelay;
    }

    public void setBgmDelay(long bgmDelay) {
        this.bgmDelay = bgmDelay;
    }

    @Override
    public String toString() {
        return "GameMusicConfig{" +
                ", gameInfo=" + gameInfo +
                ", chordsSet=" + chordsSet +
                '}';
    }

    /**
     * 和弦
     */
    public class GameChord implements Serializable {
        /**
         * These fields are public and also have bean accessors; both paths read and write the same
         * values, with no validation.
         */
        public String name;
        public int[] chords;
        public boolean isSelect;

        /**
         * A getter named isSelect and a setter named setSelect follow the bean convention for a
         * boolean property called select.
         */
        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int[] getChords() {
            return chords;
        }

        public void setChords(int[] chords) {
            this.chords = chords;
        }

        @Override
        public String toString() {
            return "GameChord{" +
                    "name='" + name + '\'' +
                    ", chords=" + Arrays.toString(chords) +
                    ", isSelect=" + isSelect +
                    '}';
        }
    }

    /**
     * 游戏内容
     */
    public class GameInfo implements Serializable {
        /**
         * Fields are public and also have accessors; times here are longs, unlike the int times in
         * ChordGameChart's game entries.
         */
        public int type;
        public long[] times;
        public int[] string;  // 弹奏的弦编号
        public String sweep;
        public String chordsName;
        public int[] chords;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Returns the stored array itself, so a caller that modifies it changes this entry.
         */
        public long[] getTimes() {
            return times;
        }

        public void setTimes(long[] times) {
            this.times = times;
        }

        public int[] getString() {
            return string;
        }

        public void setString(int[] string) {
            this.string = string;
        }

        public String getSweep() {
            return sweep;
        }

        public void setSweep(String sweep) {
            this.sweep = sweep;
        }

        public String getChordsName() {
            return chordsName;
        }

        public void setChordsName(String chordsName) {
            this.chordsName = chordsName;
        }

        public int[] getChords() {
            return chords;
        }

        public void setChords(int[] chords) {
            this.chords = chords;
        }

        @Override
        public String toString() {
            return "GameInfo{" +
                    "type=" + type +
                    ", times=" + times +
                    ", string=" + string +
                    ", sweep=" + sweep +
                    ", chordsName='" + chordsName + '\'' +
                    ", chords=" + Arrays.toString(chords) +
                    '}';
        }
    }

}

/*
 * Holds a chord game chart: a background-music delay plus four lists, two of chord sets and two of
 * game-info entries, exposed through plain getters and setters with no checks, so any list may be
 * null. The two nested element types implement Parcelable, so single entries can travel in a
 * Parcel, but the outer chart does not. Each nested type writes its fields in a fixed order and
 * reads them back in that same order in its Parcel constructor.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

public class ChordGameChart {

    private int bgmDelay;
    private List<ChordsSet> chordsSet;
    private List<GameInfo> gameInfo;
    private List<ChordsSet> optionalChords;
    private List<GameInfo> optionalFingering;

    public int getBgmDelay() {
        return bgmDelay;
    }

    public void setBgmDelay(int bgmDelay) {
        this.bgmDelay = bgmDelay;
    }

    public List<ChordsSet> getChordsSet() {
        return chordsSet;
    }

    public void setChordsSet(List<ChordsSet> chordsSet) {
        this.chordsSet = chordsSet;
    }

    public List<GameInfo> getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(List<GameInfo> gameInfo) {
        this.gameInfo = gameInfo;
    }

    public List<ChordsSet> getOptionalChords() {
        return optionalChords;
    }

    public void setOptionalChords(List<ChordsSet> optionalChords) {
        this.optionalChords = optionalChords;
    }

    public List<GameInfo> getOptionalFingering() {
        return optionalFingering;
    }

    public void setOptionalFingering(List<GameInfo> optionalFingering) {
        this.optionalFingering = optionalFingering;
    }

    /**
     * Lists print through their elements' toString, so chord and fingering arrays appear with
     * their contents.
     */
    @Override
    public String toString() {
        return "ChordGameChart{" +
                "bgmDelay=" + bgmDelay +
                ", chordsSet=" + chordsSet +
                ", gameInfo=" + gameInfo +
                ", optionalChords=" + optionalChords +
                ", optionalFingering=" + optionalFingering +
                '}';
    }

    /**
     * Named fingering: a name and an int array, which the public constructor stores by reference
     * without copying.
     */
    public static class ChordsSet implements Parcelable {

        private String name;
        private int[] chords;

        public ChordsSet(String name, int[] chords){
            this.name = name;
            this.chords = chords;
        }

        /**
         * Reads the name, then the int array, matching writeToParcel; if either side's order
         * changes, the data is misread. A null array, written as length -1, comes back null from
         * createIntArray.
         */
        protected ChordsSet(Parcel in) {
            name = in.readString();
            chords = in.createIntArray();
        }

        /**
         * Lets Android rebuild ChordsSet instances from a Parcel and allocate typed arrays of
         * them.
         */
        public static final Creator<ChordsSet> CREATOR = new Creator<ChordsSet>() {
            @Override
            public ChordsSet createFromParcel(Parcel in) {
                return new ChordsSet(in);
            }

            @Override
            public ChordsSet[] newArray(int size) {
                return new ChordsSet[size];
            }
        };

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
            return "ChordsSet{" +
                    "name='" + name + '\'' +
                    ", chords=" + Arrays.toString(chords) +
                    '}';
        }

        /**
         * Zero means the flattened content holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This order, string then array, is the contract the Parcel constructor depends on.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeIntArray(chords);
        }
    }


    /**
     * Game entry pairing a chord name with two int arrays. Its only constructor reads a Parcel and
     * is protected, so code outside this package and its subclasses gets instances through
     * CREATOR.
     */
    public static class GameInfo implements Parcelable {

        private String chordsName;
        private int[] times;
        private int[] string;

        /**
         * Reads chordsName, times, then string, in the exact order writeToParcel emits them. Both
         * arrays use the same int-array format, so swapping them would not fail; it would silently
         * exchange their values.
         */
        protected GameInfo(Parcel in) {
            chordsName = in.readString();
            times = in.createIntArray();
            string = in.createIntArray();
        }

        public static final Creator<GameInfo> CREATOR = new Creator<GameInfo>() {
            @Override
            public GameInfo createFromParcel(Parcel in) {
                return new GameInfo(in);
            }

            @Override
            public GameInfo[] newArray(int size) {
                return new GameInfo[size];
            }
        };

        public String getChordsName() {
            return chordsName;
        }

        public void setChordsName(String chordsName) {
            this.chordsName = chordsName;
        }

        public int[] getTimes() {
            return times;
        }

        public void setTimes(int[] times) {
            this.times = times;
        }

        public int[] getString() {
            return string;
        }

        public void setString(int[] string) {
            this.string = string;
        }

        /**
         * Arrays.toString renders array contents; a null array prints as null.
         */
        @Override
        public String toString() {
            return "GameInfo{" +
                    "chordsName='" + chordsName + '\'' +
                    ", times=" + Arrays.toString(times) +
                    ", string=" + Arrays.toString(string) +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Keep this order aligned with the Parcel constructor whenever a field is added.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(chordsName);
            dest.writeIntArray(times);
            dest.writeIntArray(string);
        }
    }



}

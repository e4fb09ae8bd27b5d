/*
 * A Parcelable tree of advertiser ids. AdAdvId holds Advertiser entries, each Advertiser holds
 * AdSlotId entries, and each AdSlotId holds AdType entries with three id strings. AdAdvId also
 * holds lists of AdvTypeListEntity and AdvertiserBean. Each class's writeToParcel writes its
 * fields in exactly the order its Parcel constructor reads them back. Each CREATOR calls that
 * constructor, so a nested list is rebuilt through its element type's CREATOR.
 */
package com.pridelor.libbase.adlibrary.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AdAdvId implements Parcelable {

    public List<Advertiser> advertiser;
    /**
     * This default applies only to instances from the no-arg constructor. The Parcel constructor
     * overwrites it with whatever string was written, which may be null.
     */
    public String advShowType = "proportionFlow";
    public List<AdvTypeListEntity> advTypeList;
    public List<AdvertiserBean> advertiserList;

    public AdAdvId() {
    }

    protected AdAdvId(Parcel in) {
        // The read order here must match writeToParcel exactly. If one list is moved in either
        // method, every later field is read from the wrong bytes.
        advertiser = in.createTypedArrayList(Advertiser.CREATOR);
        advShowType = in.readString();
        advTypeList = in.createTypedArrayList(AdvTypeListEntity.CREATOR);
        // createTypedArrayList returns null when a null list was written, so any of these lists
        // may come back null.
        advertiserList = in.createTypedArrayList(AdvertiserBean.CREATOR);
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(advertiser);
        dest.writeString(advShowType);
        dest.writeTypedList(advTypeList);
        dest.writeTypedList(advertiserList);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    public static class Advertiser implements Parcelable {

        public String name;
        public String subName;
        public List<AdSlotId> adSlotId;
        public String appId;

        public Advertiser() {
        }

        protected Advertiser(Parcel in) {
            name = in.readString();
            // appId is read second, before subName, which matches the write order below. Both
            // methods must change together.
            appId = in.readString();
            subName = in.readString();
            adSlotId = in.createTypedArrayList(AdSlotId.CREATOR);
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(appId);
            dest.writeString(subName);
            dest.writeTypedList(adSlotId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by AdAdvId's Parcel constructor to rebuild the advertiser list element by element.
         */
        public static final Creator<Advertiser> CREATOR = new Creator<Advertiser>() {
            @Override
            public Advertiser createFromParcel(Parcel p) {
                return new Advertiser(p);
            }

            @Override
            public Advertiser[] newArray(int size) {
                return new Advertiser[size];
            }
        };
    }

    public static class AdSlotId implements Parcelable {

        public String name;
        public List<AdType> adType;

        public AdSlotId() {
        }

        protected AdSlotId(Parcel in) {
            name = in.readString();
            // The nested ad types are read through AdType.CREATOR, in the position where
            // writeToParcel wrote them.
            adType = in.createTypedArrayList(AdType.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeTypedList(adType);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<AdSlotId> CREATOR = new Creator<AdSlotId>() {
            @Override
            public AdSlotId createFromParcel(Parcel in) {
                return new AdSlotId(in);
            }

            @Override
            public AdSlotId[] newArray(int size) {
                return new AdSlotId[size];
            }
        };
    }

    public static class AdType implements Parcelable {

        public String name;
        public String newAdvId;
        public String oldAdvId;
        public String holiAdvId;

        public AdType() {
        }

        /**
         * Reads four strings in the same order writeToParcel writes them. Any of them may be null
         * if it was written as null.
         */
        protected AdType(Parcel in) {
            name = in.readString();
            newAdvId = in.readString();
            oldAdvId = in.readString();
            holiAdvId = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(newAdvId);
            dest.writeString(oldAdvId);
            dest.writeString(holiAdvId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<AdType> CREATOR = new Creator<AdType>() {
            @Override
            public AdType createFromParcel(Parcel in) {
                return new AdType(in);
            }

            @Override
            public AdType[] newArray(int size) {
                return new AdType[size];
            }
        };
    }

    public static final Creator<AdAdvId> CREATOR = new Creator<AdAdvId>() {
        @Override
        public AdAdvId createFromParcel(Parcel p) {
            return new AdAdvId(p);
        }

        @Override
        public AdAdvId[] newArray(int size) {
            return new AdAdvId[size];
        }
    };


}

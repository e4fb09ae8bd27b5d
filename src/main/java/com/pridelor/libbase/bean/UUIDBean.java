package com.pridelor.libbase.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A device uuid with the channel it was made for.
 */
public class UUIDBean implements Parcelable {
    public String uuid;
    public String name;

    public UUIDBean() {
    }

    protected UUIDBean(Parcel in) {
        // The read order must match writeToParcel (uuid, then name). Swapping either side mixes
        // the two fields. Null strings survive the round trip.
        uuid = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UUIDBean> CREATOR = new Creator<UUIDBean>() {
        @Override
        public UUIDBean createFromParcel(Parcel in) {
            return new UUIDBean(in);
        }

        @Override
        public UUIDBean[] newArray(int size) {
            return new UUIDBean[size];
        }
    };
}

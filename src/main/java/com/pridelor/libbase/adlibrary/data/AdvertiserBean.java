/*
 * A Parcelable pair of name and appId, built only from a parcel through CREATOR. The constructor
 * reads the two strings in the same order writeToParcel writes them.
 */
package com.pridelor.libbase.adlibrary.data;

import android.os.Parcel;
import android.os.Parcelable;

public class AdvertiserBean implements Parcelable {

    public String name;
    public String appId;

    protected AdvertiserBean(Parcel in) {
        name = in.readString();
        appId = in.readString();
    }

    public static final Creator<AdvertiserBean> CREATOR = new Creator<AdvertiserBean>() {
        @Override
        public AdvertiserBean createFromParcel(Parcel in) {
            return new AdvertiserBean(in);
        }

        @Override
        public AdvertiserBean[] newArray(int size) {
            return new AdvertiserBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(appId);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

/*
 * Carries the VIP flag with a title and slogan, and implements Parcelable so MMKV can store the
 * whole entity and decode it again.
 */
package com.pridelor.libbase.libvipinfo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class VipInfoEntity implements Parcelable {

    public boolean isVip;
    public String title;
    public String slogan;

    public VipInfoEntity() {
    }

    /**
     * Fields must be read in the order writeToParcel writes them: the flag as one byte, then
     * title, then slogan. Changing the order on either side would misread entries that are already
     * cached.
     */
    protected VipInfoEntity(Parcel in) {
        isVip = in.readByte() != 0;
        title = in.readString();
        slogan = in.readString();
    }

    public static final Creator<VipInfoEntity> CREATOR = new Creator<VipInfoEntity>() {
        @Override
        public VipInfoEntity createFromParcel(Parcel in) {
            return new VipInfoEntity(in);
        }

        @Override
        public VipInfoEntity[] newArray(int size) {
            return new VipInfoEntity[size];
        }
    };

    @Override
    public String toString() {
        return "VipInfoEntity{" +
            "isVip=" + isVip +
            ", title='" + title + '\'' +
            ", slogan='" + slogan + '\'' +
            '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is written as byte 1 or 0, and the constructor reads any nonzero byte as
        // true.
        dest.writeByte((byte) (isVip ? 1 : 0));
        dest.writeString(title);
        dest.writeString(slogan);
    }
}

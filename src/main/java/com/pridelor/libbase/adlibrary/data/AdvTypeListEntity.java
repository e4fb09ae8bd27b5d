/*
 * A Parcelable entry that pairs a type code with a list of WaterfallAdSlotBean items. Each item
 * holds two strings. Both classes have only Parcel constructors, so instances are built from a
 * parcel through CREATOR. Each class's writeToParcel writes its fields in the same order its
 * constructor reads them.
 */
package com.pridelor.libbase.adlibrary.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AdvTypeListEntity implements Parcelable {

    public String typeCode;
    public List<WaterfallAdSlotBean> adSlotId;

    protected AdvTypeListEntity(Parcel in) {
        typeCode = in.readString();
        // Reads the list through WaterfallAdSlotBean.CREATOR, so each element is rebuilt with that
        // class's Parcel constructor. The list is null if a null list was written.
        adSlotId = in.createTypedArrayList(WaterfallAdSlotBean.CREATOR);
    }

    public static final Creator<AdvTypeListEntity> CREATOR = new Creator<AdvTypeListEntity>() {
        @Override
        public AdvTypeListEntity createFromParcel(Parcel in) {
            return new AdvTypeListEntity(in);
        }

        @Override
        public AdvTypeListEntity[] newArray(int size) {
            return new AdvTypeListEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(typeCode);
        dest.writeTypedList(adSlotId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static class WaterfallAdSlotBean implements Parcelable {

        public String merCode;
        public String advId;

        protected WaterfallAdSlotBean(Parcel in) {
            // Reads merCode and then advId, matching the write order below. Both methods must
            // change together.
            merCode = in.readString();
            advId = in.readString();
        }

        public static final Creator<WaterfallAdSlotBean> CREATOR = new Creator<WaterfallAdSlotBean>() {
            @Override
            public WaterfallAdSlotBean createFromParcel(Parcel in) {
                return new WaterfallAdSlotBean(in);
            }

            @Override
            public WaterfallAdSlotBean[] newArray(int size) {
                return new WaterfallAdSlotBean[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(merCode);
            dest.writeString(advId);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}

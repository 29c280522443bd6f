/*
 * A Parcelable pair of an optional numeric id and a name, used as the type of a Media.
 */
package com.belteza.networks.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class to represent Media Type
 *
 */
public class MediaType implements Parcelable {
    private Long mediaTypeId;
    private String mediaTypeName;

    /**
     * Reads a flag byte: 0 means the id is null, otherwise a long follows. This mirrors
     * writeToParcel.
     */
    protected MediaType(Parcel in) {
        if (in.readByte() == 0) {
            mediaTypeId = null;
        } else {
            mediaTypeId = in.readLong();
        }
        mediaTypeName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (mediaTypeId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(mediaTypeId);
        }
        dest.writeString(mediaTypeName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel, including in Media's
     * readParcelable.
     */
    public static final Creator<MediaType> CREATOR = new Creator<MediaType>() {
        @Override
        public MediaType createFromParcel(Parcel in) {
            return new MediaType(in);
        }

        @Override
        public MediaType[] newArray(int size) {
            return new MediaType[size];
        }
    };

    /**
     * Leaves both the id and the name null.
     */
    public MediaType() {
    }

    public Long getMediaTypeId() {
        return mediaTypeId;
    }

    public String getMediaTypeName() {
        return mediaTypeName;
    }

    public void setMediaTypeId(Long mediaTypeId) {
        this.mediaTypeId = mediaTypeId;
    }

    public void setMediaTypeName(String mediaTypeName) {
        this.mediaTypeName = mediaTypeName;
    }
}

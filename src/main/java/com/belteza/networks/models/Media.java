/*
 * Abstract base for media items that hold an id, a type, a title, a description, a file name and a
 * link. It is Parcelable so instances can be passed between Android components. The Parcel
 * constructor and writeToParcel must read and write the fields in the same order. equals and
 * hashCode both use all six fields. The protected constructor is for subclasses, and this abstract
 * class declares no CREATOR itself.
 */
package com.belteza.networks.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * Class to represent Media
 *
 */
public abstract class Media implements Parcelable {
    /**
     * May be null. The parcel marks this with a flag byte.
     */
    private Long mediaId;
    private MediaType mediaType;
    private String mediaTitle;
    private String mediaDescription;
    private String mediaFileName;
    private String mediaLink;

    public Media() {
    }

    /**
     * Reads in the order writeToParcel writes: a flag byte, the id only when the flag is 1, then
     * the type and four strings. A null id writes only the byte 0, so the next value read is the
     * type.
     */
    protected Media(Parcel in) {
        if (in.readByte() == 0) {
            this.mediaId = null;
        } else {
            this.mediaId = in.readLong();
        }
        // This MediaType is the model class in this package, not OkHttp's class.
        this.mediaType = in.readParcelable(MediaType.class.getClassLoader());
        this.mediaTitle = in.readString();
        this.mediaDescription = in.readString();
        this.mediaFileName = in.readString();
        this.mediaLink = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (this.mediaId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.mediaId);
        }

        // writeParcelable also accepts a null type, and readParcelable then gives null back.
        dest.writeParcelable(mediaType, flags);
        dest.writeString(this.mediaTitle);
        dest.writeString(this.mediaDescription);
        dest.writeString(this.mediaFileName);
        dest.writeString(this.mediaLink);
    }

    public String getMediaDescription() {
        return mediaDescription;
    }

    public String getMediaFileName() {
        return mediaFileName;
    }

    public Long getMediaId() {
        return mediaId;
    }

    public String getMediaLink() {
        return mediaLink;
    }

    public String getMediaTitle() {
        return mediaTitle;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public void setMediaDescription(String mediaDescription) {
        this.mediaDescription = mediaDescription;
    }

    public void setMediaFileName(String mediaFileName) {
        this.mediaFileName = mediaFileName;
    }

    public void setMediaId(Long mediaId) {
        this.mediaId = mediaId;
    }

    public void setMediaLink(String mediaLink) {
        this.mediaLink = mediaLink;
    }

    public void setMediaTitle(String mediaTitle) {
        this.mediaTitle = mediaTitle;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares getClass(), so instances of two different subclasses are never equal, even when all
     * their fields match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Media media = (Media) o;
        return Objects.equals(mediaId, media.mediaId) &&
                Objects.equals(mediaType, media.mediaType) &&
                Objects.equals(mediaTitle, media.mediaTitle) &&
                Objects.equals(mediaDescription, media.mediaDescription) &&
                Objects.equals(mediaFileName, media.mediaFileName) &&
                Objects.equals(mediaLink, media.mediaLink);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, which keeps the two consistent.
        return Objects.hash(mediaId, mediaType, mediaTitle, mediaDescription, mediaFileName, mediaLink);
    }
}

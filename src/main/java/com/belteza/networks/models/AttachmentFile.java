/*
 * Describes a file to attach to a request: a file name, a path on disk, a property name and an
 * OkHttp media type. isValid lets a caller reject an entry before the file is used.
 */
package com.belteza.networks.models;

import android.text.TextUtils;

import okhttp3.MediaType;

import java.io.File;

/**
 * This is used to mark a file to attach to a request
 *
 */
public class AttachmentFile {
    private String filename;
    private String filepath;
    private MediaType mediaType;
    private String propertyName;

    public AttachmentFile(String filename, String filepath, String propertyName, MediaType mediaType) {
        this.filename = filename;
        this.filepath = filepath;
        this.propertyName = propertyName;
        this.mediaType = mediaType;
    }

    /**
     * Creates a new File from the path on each call and does not check that it exists.
     */
    public File getFile() {
        return new File(filepath);
    }

    public String getFilename() {
        return filename;
    }

    public String getFilepath() {
        return filepath;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public String getPropertyName() {
        return propertyName;
    }

    /**
     * Valid only when the name and the path are both non-empty and the path is an existing regular
     * file, so a directory fails. The media type and the property name are not checked.
     */
    public boolean isValid() {
        boolean isValid = !TextUtils.isEmpty(filename) && !TextUtils.isEmpty(filepath);
        if (isValid) {
            File file = new File(filepath);
            isValid = file.exists() && file.isFile();
        }
        return isValid;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }
}

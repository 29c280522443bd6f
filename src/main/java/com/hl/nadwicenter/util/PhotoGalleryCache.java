/*
 * Keeps the photo gallery JSON in one shared instance. It reads photo_gallery.json from the app
 * files directory when present, and otherwise the jsons/photo_gallery.json asset. The
 * "photogallery" array holds sections, each with a "section" title and a "list" of images that
 * carry "imageLink" and "displayname". Callers take counts first and then index by section and
 * image position. clearInstance makes the next getInstance reload the data.
 */
package com.hl.nadwicenter.util;

import android.content.Context;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import com.belteza.common.util.CommonApp;

public class PhotoGalleryCache {

    private JSONObject json;
    private static PhotoGalleryCache instance;

    private PhotoGalleryCache(Context context) {
        File file = new File(CommonApp.getFilesDirectory(), "photo_gallery.json");
        if (file.exists()) {
            json = CommonApp.readJsonFile(file);
        } else {
            json = CommonApp.readJsonAsset("jsons/photo_gallery.json");
        }
    }

    public static void clearInstance() {
        instance = null;
    }

    public static PhotoGalleryCache getInstance(Context context) {
        if (instance != null) return instance;
        return (instance = new PhotoGalleryCache(context));
    }

    public int getSectionCount() {
        try {
            return json.getJSONArray("photogallery").length();
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public String getSection(int position) {
        try {
            return json.getJSONArray("photogallery").getJSONObject(position).getString("section");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Counts the images in one section. An out-of-range section index is caught and gives 0, so a
     * caller's loop runs zero times.
     */
    public int getImageCount(int position) {
        try {
            return json.getJSONArray("photogallery").getJSONObject(position).getJSONArray("list").length();
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Unlike the section getters, the link and name lookups return null rather than "" when the
     * path or key is missing, so callers must check before loading.
     */
    public String getImageLink(int section, int position) {
        try {
            return json.getJSONArray("photogallery").getJSONObject(section).getJSONArray("list")
                    .getJSONObject(position).getString("imageLink");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getDisplayName(int section, int position) {
        try {
            return json.getJSONArray("photogallery").getJSONObject(section).getJSONArray("list")
                    .getJSONObject(position).getString("displayname");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

}

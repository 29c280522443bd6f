/*
 * Holds the news JSON in one shared instance and answers index lookups into it. The JSON comes
 * from news.json in the app files directory when that file exists, and from the bundled
 * jsons/news.json asset otherwise. The data is an "allnews" array of sections, each with a
 * "section" name and a "list" of activities. Every getter walks that path afresh and returns 0 or
 * "" when a key or index is missing.
 */
package com.hl.nadwicenter.util;

import android.content.Context;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import com.belteza.common.util.CommonApp;

public class NewsCache {

    private JSONObject json;
    private static NewsCache instance;

    private NewsCache(Context context) {
        File file = new File(CommonApp.getFilesDirectory(), "news.json");
        if (file.exists()) {
            json = CommonApp.readJsonFile(file);
        } else {
            json = CommonApp.readJsonAsset("jsons/news.json");
        }
    }

    /**
     * Dropping the instance makes the next getInstance re-read from disk, so it picks up a
     * news.json written since.
     */
    public static void clearInstance() {
        instance = null;
    }

    public static NewsCache getInstance(Context context) {
        if (instance != null) return instance;
        return (instance = new NewsCache(context));
    }

    public int getSectionCount() {
        try {
            return json.getJSONArray("allnews").length();
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public String getSection(int pos) {
        try {
            return json.getJSONArray("allnews").getJSONObject(pos).getString("section");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public int getActivityCount(int sectionPos) {
        try {
            return json.getJSONArray("allnews").getJSONObject(sectionPos).getJSONArray("list").length();
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public String getActivity(int sectionPos, int activityPos) {
        try {
            // Activity text is read from the key "activitiy". A missing key surfaces as "" rather
            // than as an exception.
            return json.getJSONArray("allnews").getJSONObject(sectionPos).getJSONArray("list").getJSONObject(activityPos).getString("activitiy");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

}

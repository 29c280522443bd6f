/*
 * Serves the center's "about" content from one JSON document, which is loaded once and then read
 * on demand by the getters. The constructor prefers aboutcenter.json in the app's files directory
 * and falls back to the bundled asset jsons/aboutcenter.json, so a copy written to local storage
 * replaces the packaged data. getInstance keeps one shared instance, and reset drops it so that
 * the next getInstance parses the document again. Each getter walks from the root to one top-level
 * array by key and then indexes into it. Any JSONException is printed and turned into a default
 * value, so callers never see it thrown.
 */
package com.hl.nadwicenter.util;

import android.content.Context;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import com.belteza.common.util.CommonApp;

public class AboutCenter {

    /**
     * Shared by every getInstance caller until reset sets it back to null.
     */
    private static AboutCenter instance;
    /**
     * Parsed once in the constructor and never modified; every getter re-reads its array from this
     * root on each call.
     */
    private JSONObject json;

    /**
     * The bundled asset is read only when no local copy exists, so an updated file in the files
     * directory always wins.
     */
    private AboutCenter(Context context) {
        // we want to load json from local storage
        File file = new File(CommonApp.getFilesDirectory(), "aboutcenter.json");
        // check if the file exists
        if (file.exists()) {
            // we will read json from local files
            json = CommonApp.readJsonFile(file);
        } else {
            json = CommonApp.readJsonAsset("jsons/aboutcenter.json");
        }
    }

    /**
     * Call this after a new aboutcenter.json is written locally; until then the existing instance
     * keeps serving the document it loaded first.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * Lazily creates the instance, so the first call does the file or asset read synchronously on
     * the calling thread.
     */
    public static AboutCenter getInstance(Context context) {
        if (instance != null) {
            return instance;
        }
        instance = new AboutCenter(context);
        return instance;
    }

    //allopinions

    public String getOpinionImageLink(int j) {
        // Starts at null rather than "", so a missing array, index or key makes this getter return
        // null while the other getters return an empty string.
        String s = null;
        try {
            // An index outside 0..count-1 makes getJSONObject throw JSONException, so an
            // out-of-range j falls back to the default like a missing key does.
            s = json.getJSONArray("allopinions").getJSONObject(j).getString("imageLink");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }

    public String getOpinionLanguage(int j) {
        String s = "";
        try {
            s = json.getJSONArray("allopinions").getJSONObject(j).getString("language");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }

    public String getOpinionLink(int j) {
        String s = "";
        try {
            s = json.getJSONArray("allopinions").getJSONObject(j).getString("link");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }

    public String getOpinionTitle(int j) {
        String s = "";
        try {
            // The key is looked up exactly as opiniontittle, so the JSON has to use that spelling.
            s = json.getJSONArray("allopinions").getJSONObject(j).getString("opiniontittle");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Returns 0 when the array is absent, so a loop bounded by this count runs zero times instead
     * of failing.
     */
    public int getOpinionCount() {
        int i = 0;
        try {
            i = json.getJSONArray("allopinions").length();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    // allresearch_and_scholars
    public String getResearchAddress(int j) {
        String s = "";
        try {
            // Keys in this array are matched case-sensitively as written (Address, DateofBirth,
            // FathersName, Name, Rollno, Year, and lowercase department), so the JSON must match
            // each spelling.
            s = json.getJSONArray("allresearch_and_scholars").getJSONObject(j).getString("Address");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }

    public String getResearchDateOfBirth(int j) {
        String s = "";
        try {
            s = json.getJSONArray("allresearch_and_scholars").getJSONObject(j).getString("DateofBirth");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }

    public String getResearchDepartment(int j) {
        String s = "";
        try {
            s = json.getJSONArray("allresearch_and_scholars").getJSONObject(j).getString("department");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }

    public String getResearchFathersName(int j) {
        String s = "";
        try {
            s = json.getJSONArray("allresearch_and_scholars").getJSONObject(j).getString("FathersName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }

    public String getResearchName(int j) {
        String s = "";
        try {
            s = json.getJSONArray("allresearch_and_scholars").getJSONObject(j).getString("Name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }

    public String getResearchQualification(int j) {
        String s = "";
        try {
            s = json.getJSONArray("allresearch_and_scholars").getJSONObject(j).getString("Qualification");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }

    public String getResearchRemarks(int j) {
        String s = "";
        try {
            s = json.getJSONArray("allresearch_and_scholars").getJSONObject(j).getString("Remarks");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }

    public String getResearchRollNo(int j) {
        String s = "";
        try {
            s = json.getJSONArray("allresearch_and_scholars").getJSONObject(j).getString("Rollno");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }

    public String getResearchYear(int j) {
        String s = "";
        try {
            s = json.getJSONArray("allresearch_and_scholars").getJSONObject(j).getString("Year");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Gives the upper bound for j in the getResearch getters, which all index the same
     * allresearch_and_scholars entry.
     */
    public int getResearchCount() {
        int i = 0;
        try {
            i = json.getJSONArray("allresearch_and_scholars").length();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    //allaboutcenter
    public String getAboutSection(int i) {
        String s = "";
        try {
            // Each allaboutcenter entry is a section object that holds its "section" text and a
            // nested "subsections" array.
            s = json.getJSONArray("allaboutcenter").getJSONObject(i).getString("section");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }

    public int getAboutSectionCount() {
        int i = 0;
        try {
            i = json.getJSONArray("allaboutcenter").length();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * The i index selects the section and j selects the subsection, both zero-based; for example,
     * (1, 0) reads allaboutcenter[1].subsections[0].subsection.
     */
    public String getAboutSubsection(int i, int j) {
        String s = "";
        try {
            s = json.getJSONArray("allaboutcenter").getJSONObject(i).getJSONArray("subsections").getJSONObject(j).getString("subsection");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Here j is the section index, so pass the same value that getAboutSubsection receives as i; a
     * section without a subsections array yields 0.
     */
    public int getAboutSubsectionCount(int j) {
        int i = 0;
        try {
            i = json.getJSONArray("allaboutcenter").getJSONObject(j).getJSONArray("subsections").length();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    // al_fiqhul_islami_and_its_projects

    public int getFiqhProjectCount() {
        int i = 0;
        try {
            // The thesis and writer getters below take indices in 0..count-1 from this array.
            i = json.getJSONArray("al_fiqhul_islami_and_its_projects").length();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    public String getFiqhProjectThesis(int i) {
        String s = "";
        try {
            s = json.getJSONArray("al_fiqhul_islami_and_its_projects").getJSONObject(i).getString("thesis");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }

    public String getFiqhProjectWriter(int i) {
        String s = "";
        try {
            s = json.getJSONArray("al_fiqhul_islami_and_its_projects").getJSONObject(i).getString("writer");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }
}

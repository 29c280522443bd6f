/*
 * Serves contact details and published questions and answers from a single JSON document. The
 * constructor loads a local contactus.json from the files directory when one exists and otherwise
 * falls back to the bundled asset jsons/contactus.json. getInstance shares one instance, and reset
 * forces the next call to reload. Each getter indexes into a top-level array and returns "" or 0
 * when the array, index or key is missing, printing the JSONException instead of throwing it.
 */
package com.hl.nadwicenter.util;

import android.content.Context;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import com.belteza.common.util.CommonApp;

public class ContactUs {
    /**
     * Stays set until reset, so a newly written contactus.json is picked up only after reset is
     * called.
     */
    private static ContactUs instance;
    /**
     * Parsed once at construction; each getter reads its array from this root by key on every
     * call.
     */
    private JSONObject json;

    /**
     * The packaged asset is consulted only when no local copy exists in the files directory.
     */
    private ContactUs(Context context) {
        // we want to load json from local storage
        File file = new File(CommonApp.getFilesDirectory(), "contactus.json");
        // check if the file exists
        if (file.exists()) {
            // we will read json from local files
            json = CommonApp.readJsonFile(file);
        } else {
            json = CommonApp.readJsonAsset("jsons/contactus.json");
        }
    }

    public static void reset() {
        instance = null;
    }

    /**
     * The first call performs the file or asset read synchronously.
     */
    public static ContactUs getInstance(Context context) {
        if (instance != null) {
            return instance;
        }
        instance = new ContactUs(context);
        return instance;
    }

    //allquestionsandanswers

    public String getQuestionAnswer(int j) {
        String s = "";
        try {
            // Every getQuestion getter reads the same allquestionsandanswers entry, so one index
            // taken from 0..getQuestionCount()-1 gives a consistent question record.
            s = json.getJSONArray("allquestionsandanswers").getJSONObject(j).getString("answer");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }

    public String getQuestionCity(int j) {
        String s = "";
        try {
            s = json.getJSONArray("allquestionsandanswers").getJSONObject(j).getString("city");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }

    public String getQuestionContact(int j) {
        String s = "";
        try {
            s = json.getJSONArray("allquestionsandanswers").getJSONObject(j).getString("contact");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }

    // contacts

    public String getContactDetails(int i) {
        String s = "";
        try {
            s = json.getJSONArray("contacts").getJSONObject(i).getString("contact_details");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }

    public String getContactTitle(int i) {
        String s = "";
        try {
            s = json.getJSONArray("contacts").getJSONObject(i).getString("contact_title");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }

    public int getContactCount() {
        int i = 0;
        try {
            i = json.getJSONArray("contacts").length();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    // allquestionsandanswers


    public String getQuestionCountry(int i) {
        String s = "";
        try {
            s = json.getJSONArray("allquestionsandanswers").getJSONObject(i).getString("country");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }

    public String getQuestionEmail(int j) {
        String s = "";
        try {
            s = json.getJSONArray("allquestionsandanswers").getJSONObject(j).getString("email");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }

    public String getQuestionName(int j) {
        String s = "";
        try {
            s = json.getJSONArray("allquestionsandanswers").getJSONObject(j).getString("name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }

    public String getQuestionPincode(int j) {
        String s = "";
        try {
            s = json.getJSONArray("allquestionsandanswers").getJSONObject(j).getString("pincode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }

    public String getQuestionText(int j) {
        String s = "";
        try {
            s = json.getJSONArray("allquestionsandanswers").getJSONObject(j).getString("question");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }

    public String getQuestionTitle(int j) {
        String s = "";
        try {
            s = json.getJSONArray("allquestionsandanswers").getJSONObject(j).getString("title");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Returns 0 when the array is absent, so loops bounded by this count do not run.
     */
    public int getQuestionCount() {
        int i = 0;
        try {
            i = json.getJSONArray("allquestionsandanswers").length();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    public String getContactUsSection(int i) {
        String s = "";
        try {
            // The allcontactus array is separate from contacts, so its section indices come from
            // getContactUsSectionCount, not getContactCount.
            s = json.getJSONArray("allcontactus").getJSONObject(i).getString("section");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }

    public int getContactUsSectionCount() {
        int i = 0;
        try {
            i = json.getJSONArray("allcontactus").length();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }


}

/*
 * Turns the contents JSON held by PDFContentsActivity into pager pages. The page count and titles
 * come from its sections array, and each page is a ContentsListFragment that is given only its
 * section index.
 */
package com.belteza.pdfviewer.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belteza.pdfviewer.fragments.contents.ContentsListFragment;
import com.belteza.pdfviewer.ui.activities.PDFContentsActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page per section of the contents JSON, titled with the section's title.
 */
public class ContentsPagerAdapter extends FragmentStatePagerAdapter {

    private JSONArray sections = new JSONArray();

    public ContentsPagerAdapter(PDFContentsActivity activity) {
        super(activity.getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        try {
            // Expects {"contents":{"sections":[...]}}. If the text fails to parse or a key is
            // missing, sections stays empty and the pager shows no pages.
            sections = new JSONObject(activity.contentsJson).getJSONObject("contents").getJSONArray("sections");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return ContentsListFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return sections.length();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // optString gives "" for a section that has no title.
        return sections.optJSONObject(position).optString("title");
    }
}

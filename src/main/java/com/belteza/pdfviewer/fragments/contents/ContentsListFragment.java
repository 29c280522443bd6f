/*
 * Shows the table-of-contents entries for one section, or for every section, as a vertical list.
 * newInstance stores the section number in the fragment arguments, and onCreate copies it into
 * sectionIndex. onCreateView then reads the host PDFContentsActivity's contentsJson and passes it
 * through parseContents, which flattens each section into its header followed by its items. The
 * resulting OutlineItem list goes to a ContentsAdapter on a reversed RecyclerView.
 */
package com.belteza.pdfviewer.fragments.contents;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belteza.pdfviewer.IdRes;
import com.belteza.pdfviewer.LayoutIds;
import com.belteza.pdfviewer.adapters.ContentsAdapter;
import com.belteza.pdfviewer.model.OutlineItem;
import com.belteza.pdfviewer.ui.activities.PDFContentsActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentsListFragment extends Fragment {

    // The fragment argument representing the section number for the fragment.
    private static final String ARG_SECTION_NUMBER = "ARG_SECTION_NUM";
    /**
     * -1 selects every section, and any other value is an index into the "sections" array. It
     * stays 0 when the fragment has no arguments.
     */
    private int sectionIndex;

    /**
     * The framework recreates fragments through this no-argument constructor, so create them with
     * newInstance to keep the section number across recreation.
     */
    public ContentsListFragment() {
    }

    public static ContentsListFragment newInstance(int sectionNumber) {
        ContentsListFragment fragment = new ContentsListFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        // Kept in the arguments rather than a field so the value survives when the system
        // recreates the fragment.
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Builds one entry from either a section object or an item object, which share the same keys.
     * The opt calls return 0 or an empty string for missing keys instead of throwing.
     */
    private OutlineItem parseOutlineItem(JSONObject jsonObject) {
        OutlineItem outlineItem = new OutlineItem();
        outlineItem.setPageNumber(jsonObject.optInt("page_number"));
        outlineItem.setTitle(jsonObject.optString("title"));
        outlineItem.setTitleNumber(jsonObject.optString("title_number"));
        outlineItem.setTitleColor(jsonObject.optString("title_color"));
        outlineItem.setBackgroundColor(jsonObject.optString("background_color"));

        return outlineItem;
    }

    /**
     * Expects {"contents":{"sections":[{...,"items":[...]}]}}. For sections [A{items:[a1,a2]},
     * B{}], index -1 yields A, a1, a2, B and index 1 yields B only. On JSONException the stack
     * trace is printed and whatever was added so far is returned, possibly an empty list.
     */
    private List<OutlineItem> parseContents(String contentsString) {
        List<OutlineItem> outlines = new ArrayList<>();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(contentsString);
            JSONObject contentsObject = jsonObject.optJSONObject("contents");
            // Unlike the opt calls, getJSONArray throws when "sections" is absent, which ends
            // parsing with an empty list.
            JSONArray sectionsJsonArray = contentsObject.getJSONArray("sections");

            JSONObject content;
            OutlineItem outlineItem;
            JSONArray jsonArray;

            if (sectionIndex == -1) {   // all
                for (int i = 0; i < sectionsJsonArray.length(); i++) {
                    content = sectionsJsonArray.optJSONObject(i);
                    outlineItem = parseOutlineItem(content);
                    outlines.add(outlineItem);

                    jsonArray = content.optJSONArray("items");
                    // The null check in the loop condition means a section without "items"
                    // contributes only its own header entry.
                    for (int k = 0; jsonArray != null && k < jsonArray.length(); k++) {
                        JSONObject sectionItem = jsonArray.optJSONObject(k);
                        outlineItem = parseOutlineItem(sectionItem);
                        outlines.add(outlineItem);
                    }

                }
            } else {
                content = sectionsJsonArray.optJSONObject(sectionIndex);
                outlineItem = parseOutlineItem(content);
                outlines.add(outlineItem);

                jsonArray = content.optJSONArray("items");
                for (int k = 0; jsonArray != null && k < jsonArray.length(); k++) {
                    JSONObject sectionItem = jsonArray.optJSONObject(k);
                    outlineItem = parseOutlineItem(sectionItem);
                    outlines.add(outlineItem);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return outlines;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key yields 0, the first section.
            sectionIndex = getArguments().getInt(ARG_SECTION_NUMBER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragmentContentsList, container, false);

        // The host must be a PDFContentsActivity; its contentsJson is reparsed every time this
        // view is created.
        PDFContentsActivity parentActivity = (PDFContentsActivity) getActivity();
        List<OutlineItem> items = parseContents(parentActivity.contentsJson);

        RecyclerView contentsListView = rootView.findViewById(IdRes.contentsRecyclerView);
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getActivity());
        // Reverse layout fills from the bottom, so the first parsed entry is drawn at the bottom
        // of the list.
        layoutManager.setReverseLayout(true);
        contentsListView.setLayoutManager(layoutManager);
        contentsListView.setAdapter(new ContentsAdapter(getActivity(), items));

        return rootView;
    }
}

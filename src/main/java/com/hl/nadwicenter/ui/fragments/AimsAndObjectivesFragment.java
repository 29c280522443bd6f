/*
 * Shows the centre's aims as one numbered text built from AboutCenter's first section. The section
 * title goes to the host toolbar, and each subsection becomes its own numbered paragraph.
 */
package com.hl.nadwicenter.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hl.nadwicenter.R;
import com.hl.nadwicenter.util.AboutCenter;

/**
 * The centre's aims: the subsections of its first section, one paragraph each.
 */
public class AimsAndObjectivesFragment extends Fragment {
    public static AimsAndObjectivesFragment newInstance() {
        return new AimsAndObjectivesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_aims_and_objectives, container, false);
        AboutCenter aboutCenter = AboutCenter.getInstance(getActivity());
        ((TextView) getActivity().findViewById(R.id.toolbar_title)).setText(aboutCenter.getAboutSection(0));
        StringBuilder aims = new StringBuilder();
        // Section index 0 is fixed here. With subsections "A" and "B" the builder holds "1.
        // A\n\n2. B\n\n", and trim drops the trailing blank lines to give "1. A\n\n2. B".
        for (int i = 0; i < aboutCenter.getAboutSubsectionCount(0); i++) {
            // Numbers start at 1 because i counts from 0. With no subsections the text is empty.
            aims.append(i + 1).append(". ").append(aboutCenter.getAboutSubsection(0, i)).append("\n\n");
        }
        ((TextView) view.findViewById(R.id.aims_text)).setText(aims.toString().trim());
        return view;
    }
}

/*
 * Shows the fiqh department's theses in a vertical list. ThesisAdapter supplies the rows. This
 * fragment only sets the host toolbar title and wires the list.
 */
package com.hl.nadwicenter.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hl.nadwicenter.R;
import com.hl.nadwicenter.adapters.ThesisAdapter;

/**
 * The fiqh department's page: its theses and their writers.
 */
public class FiqhIslamiProjectsFragment extends Fragment {
    public static FiqhIslamiProjectsFragment newInstance() {
        return new FiqhIslamiProjectsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the shared list layout, so the RecyclerView is looked up by the common id list.
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        ((TextView) getActivity().findViewById(R.id.toolbar_title)).setText(R.string.fiqh_islami_projects_title);
        RecyclerView recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets only the activity, so any data it shows comes from its own source.
        recyclerView.setAdapter(new ThesisAdapter(getActivity()));
        return view;
    }
}

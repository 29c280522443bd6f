/*
 * Shows the research scholars in a reversed vertical list and sets the host activity's toolbar
 * title. The fragment holds no state or arguments; ResearchScholarAdapter, given only a context,
 * supplies the rows.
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
import com.hl.nadwicenter.adapters.ResearchScholarAdapter;

public class ResearchScholarsFragment extends Fragment {

    public ResearchScholarsFragment() {
        // Required empty public constructor
    }

    /**
     * Returns a fragment with no arguments, so the list does not depend on any bundle value.
     */
    public static ResearchScholarsFragment newInstance() {
        return new ResearchScholarsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // If toolbar_title cannot be found through getActivity(), findViewById returns null and setText
        // throws NullPointerException.
        View view = inflater.inflate(R.layout.fragment_about_center_research_scholars, container, false);
        ((TextView) getActivity().findViewById(R.id.toolbar_title)).setText(R.string.research_scholars_title);

        // A LinearLayoutManager with reverse layout puts the adapter's first item at the bottom.
        RecyclerView recyclerView = view.findViewById(R.id.research_scholars_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is only referenced by the RecyclerView; this fragment keeps no field for it.
        recyclerView.setAdapter(new ResearchScholarAdapter(getContext()));
        recyclerView.setItemViewCacheSize(20);

        return view;
    }
}

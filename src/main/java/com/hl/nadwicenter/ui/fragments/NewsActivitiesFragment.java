/*
 * Shows the news entries of one section in a reversed vertical list. newInstance stores the
 * section position in the arguments, onCreate copies it, and onCreateView passes it to
 * NewsAdapter, which supplies the rows.
 */
package com.hl.nadwicenter.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hl.nadwicenter.R;
import com.hl.nadwicenter.adapters.NewsAdapter;

public class NewsActivitiesFragment extends Fragment {

    /**
     * Section index passed to NewsAdapter; 0 when no arguments were set.
     */
    private int sectionPosition;

    /**
     * The value is stored under "SECTION_POSITION", the key onCreate reads.
     */
    public static NewsActivitiesFragment newInstance(int sectionPosition) {
        NewsActivitiesFragment fragment = new NewsActivitiesFragment();
        Bundle args = new Bundle();
        args.putInt("SECTION_POSITION", sectionPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // sectionPosition stays 0 when getArguments() is null.
            sectionPosition = getArguments().getInt("SECTION_POSITION");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view
                = inflater.inflate(R.layout.fragment_news_activities, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.news_activities_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Reverse layout puts the adapter's first item at the bottom and fills upward.
        layoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets the sectionPosition read in onCreate.
        NewsAdapter adapter = new NewsAdapter(getActivity(), sectionPosition);
        recyclerView.setAdapter(adapter);
        // Keeps up to 20 offscreen rows bound so scrolling back does not rebind them.
        recyclerView.setItemViewCacheSize(20);

        return view;
    }
}

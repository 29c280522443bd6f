/*
 * Shows the news sections in a reversed vertical list and sets the host activity's toolbar title
 * to the news string. onCreateView builds the list with a SectionAdapter and stores the
 * RecyclerView in a public field, which onActivityResult uses to redraw the rows after a request
 * with code 1.
 */
package com.hl.nadwicenter.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hl.nadwicenter.R;
import com.hl.nadwicenter.adapters.SectionAdapter;

public class NewsSectionsFragment extends Fragment {

    /**
     * Public and assigned only in onCreateView, so it is null before the view exists and still
     * points to the old view after that view is destroyed.
     */
    public RecyclerView recyclerView;

    public NewsSectionsFragment() {
        // Required empty public constructor
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Setting the current adapter again makes RecyclerView rebind every row; before
        // onCreateView this line would throw NullPointerException.
        if (requestCode == 1) {
            recyclerView.setAdapter(recyclerView.getAdapter());

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // toolbar_title must be findable through getActivity(), or setText throws NullPointerException.
        View view = inflater.inflate(R.layout.fragment_news_sections, container, false);

        ((TextView) getActivity().findViewById(R.id.toolbar_title)).setText(R.string.news);
        recyclerView = view.findViewById(R.id.news_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Reverse layout fills the list from the bottom, with the adapter's first item lowest.
        layoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter gets only a context and supplies the rows itself.
        SectionAdapter adapter = new SectionAdapter(getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setItemViewCacheSize(20);

        return view;
    }

}

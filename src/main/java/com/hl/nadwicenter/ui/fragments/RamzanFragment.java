/*
 * Shows one author's Ramadan audio for one year in a grid. The author id, name and year arrive in
 * the arguments. The view model is created in onCreateView, and the fragment passes itself to
 * RamzanAudioAdapter so the adapter can call back into the two status setters. Those setters
 * forward each file code and flag to the view model.
 */
package com.hl.nadwicenter.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hl.nadwicenter.R;
import com.hl.nadwicenter.adapters.RamzanAudioAdapter;
import com.hl.nadwicenter.viewmodels.LessonsViewModel;

/**
 * One author's Ramadan audio of one year. The adapter stores the downloaded flag through
 * setDownloadStatus and the favourite flag through setFavouriteStatus.
 */
public class RamzanFragment extends Fragment {
    /**
     * Assigned only in onCreateView, so the status setters below must not be called before the
     * view exists.
     */
    private LessonsViewModel viewModel;
    private int authorId;
    private String author;
    /**
     * Used both to filter the topics and as a label passed to the adapter.
     */
    private String year;

    public static RamzanFragment newInstance(int authorId, String author, String year) {
        RamzanFragment fragment = new RamzanFragment();
        Bundle args = new Bundle();
        args.putInt("RAMZAN_AUTHOR_ID", authorId);
        args.putString("RAMZAN_AUTHOR", author);
        args.putString("RAMZAN_YEAR", year);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            authorId = getArguments().getInt("RAMZAN_AUTHOR_ID");
            author = getArguments().getString("RAMZAN_AUTHOR");
            year = getArguments().getString("RAMZAN_YEAR");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        viewModel = new ViewModelProvider(this).get(LessonsViewModel.class);
        RecyclerView recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.cards_per_row)));
        // With no item animator, a row updated after a status change is redrawn in place with no
        // default change animation.
        recyclerView.setItemAnimator(null);
        // The topic list is queried once by author id and year when the view is built.
        recyclerView.setAdapter(new RamzanAudioAdapter(getActivity(), this, viewModel.getTopicsByType(authorId, year), year, author));
        return view;
    }

    /**
     * Passes the flag and file code straight to the view model; no state is kept in the fragment.
     */
    public void setDownloadStatus(int downloaded, String fileCode) {
        viewModel.bookmarkLesson(downloaded, fileCode);
    }

    public void setFavouriteStatus(int favourite, String fileCode) {
        viewModel.unbookmarkLesson(favourite, fileCode);
    }
}

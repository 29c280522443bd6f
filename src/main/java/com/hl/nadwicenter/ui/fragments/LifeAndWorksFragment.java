/*
 * Shows the entries of one life-and-works section for one author and language, read from
 * BooksViewModel when the view is built. The factory stores section, language index, author id and
 * author name under the keys onCreate reads back. The adapter receives this fragment;
 * setPendingPosition marks a row that onResume rebinds once, and the two status setters write
 * flags through the view model, which exists only after onCreateView.
 */
package com.hl.nadwicenter.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hl.nadwicenter.R;
import com.hl.nadwicenter.adapters.LifeAndWorksAdapter;
import com.hl.nadwicenter.dao.entity.Section;
import com.hl.nadwicenter.viewmodels.BooksViewModel;

import java.util.List;

public class LifeAndWorksFragment extends Fragment {
    private BooksViewModel viewModel;
    LifeAndWorksAdapter adapter;

    private int languagePosition;
    private int authorId;
    private String sectionName;
    private String authorName;

    /**
     * -1 means no row waits for a refresh; any value from 0 up is rebound on the next resume.
     */
    private int pendingPosition = -1;

    private LifeAndWorksFragment.LifeAndWorksHostListener hostListener;

    public static LifeAndWorksFragment newInstance(String sectionName,
                                                   int languagePosition,
                                                   int authorId,
                                                   String authorName) {
        LifeAndWorksFragment fragment = new LifeAndWorksFragment();
        Bundle args = new Bundle();
        args.putString("LIFE_WORKS_SECTION_NAME", sectionName);
        args.putInt("LANGUAGE_POSITION", languagePosition);
        args.putInt("LIFE_WORKS_AUTHOR_ID", authorId);
        args.putString("LIFE_WORKS_AUTHOR", authorName);
        fragment.setArguments(args);
        return fragment;
    }

    public LifeAndWorksFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stays null unless the attaching context implements the empty LifeAndWorksHostListener.
        if (context instanceof LifeAndWorksFragment.LifeAndWorksHostListener) {
            hostListener = (LifeAndWorksFragment.LifeAndWorksHostListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            sectionName = getArguments().getString("LIFE_WORKS_SECTION_NAME");
            // Missing keys read as 0 for the ints and null for the strings.
            languagePosition = getArguments().getInt("LANGUAGE_POSITION");
            authorId = getArguments().getInt("LIFE_WORKS_AUTHOR_ID");
            authorName = getArguments().getString("LIFE_WORKS_AUTHOR");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_life_and_works, container, false);

        viewModel = new ViewModelProvider(this).get(BooksViewModel.class);

        RecyclerView recyclerView = view.findViewById(R.id.life_and_works_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Without an item animator, notifyItemChanged rebinds the row in place with no change
        // animation.
        recyclerView.setItemAnimator(null);

        // languagePosition indexes the language list for this author and section, so it must be
        // below that list's size; the chosen entry supplies the priority used to pick the
        // section's entries and the body text handed to the adapter.
        int priority = viewModel.getLanguages(authorId, sectionName).get(languagePosition).getPriority();
        String longateral = viewModel.getLanguages(authorId, sectionName).get(languagePosition).getBody();
        List<Section> sections = viewModel.getBooks(authorId, priority, sectionName);
        adapter = new LifeAndWorksAdapter(getActivity(), this, sections, authorName, sectionName, longateral);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemViewCacheSize(20);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: after setPendingPosition(3), the next resume rebinds row 3 and resets the mark,
        // so a second resume does nothing. adapter exists only after onCreateView, which runs
        // before onResume.
        if (pendingPosition > -1) {
            adapter.notifyItemChanged(pendingPosition);
            pendingPosition = -1;
        }
    }

    public void setPendingPosition(int pendingPosition) {
        this.pendingPosition = pendingPosition;
    }

    /**
     * Stores the entry's downloaded flag (1 or 0) for this file code. viewModel exists only after
     * onCreateView.
     */
    public void setDownloadStatus(int downloaded, String fileCode) {
        viewModel.bookmarkBook(downloaded, fileCode);
    }


    /**
     * Stores the entry's favourite flag (1 or 0) for this file code.
     */
    public void setFavouriteStatus(int favourite, String fileCode) {
        viewModel.unbookmarkBook(favourite, fileCode);
    }

    public interface LifeAndWorksHostListener {

    }
}

/*
 * Shows the subjects of one magazine section and year as a grid of cards, read from
 * SearchViewModel when the view is built. The factory stores year and section positions, a
 * language index and the section and year names under the keys onCreate reads back. The adapter
 * receives this fragment and the positions; setPendingPosition marks a card that onResume rebinds
 * once, and the two status setters write flags through the view model, which exists only after
 * onCreateView.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hl.nadwicenter.R;
import com.hl.nadwicenter.adapters.MagazineAdapter;
import com.hl.nadwicenter.dao.entity.Contact;
import com.hl.nadwicenter.viewmodels.SearchViewModel;

import java.util.List;

public class MagazineFragment extends Fragment {
    private MagazineHostListener hostListener;

    MagazineAdapter adapter;
    private SearchViewModel viewModel;

    private int yearPosition;
    private int sectionPosition;
    private int languagePosition;
    private String sectionName;
    private String yearName;

    /**
     * -1 means no card waits for a refresh.
     */
    private int pendingPosition = -1;

    public MagazineFragment() {
        // Required empty public constructor
    }

    public static MagazineFragment newInstance(int yearPosition, int sectionPosition, int languagePosition, String sectionName, String yearName) {
        MagazineFragment fragment = new MagazineFragment();
        Bundle args = new Bundle();
        args.putInt("YEAR_POSITION", yearPosition);
        args.putInt("SECTION_POSITION", sectionPosition);
        args.putInt("LANGUAGE_POSITION", languagePosition);
        args.putString("MAGAZINE_SECTION", sectionName);
        args.putString("MAGAZINE_YEAR", yearName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof MagazineFragment.MagazineHostListener) {
            // hostListener stays null unless the attaching context implements the empty
            // MagazineHostListener.
            hostListener = (MagazineFragment.MagazineHostListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            yearPosition = getArguments().getInt("YEAR_POSITION");
            sectionPosition = getArguments().getInt("SECTION_POSITION");
            languagePosition = getArguments().getInt("LANGUAGE_POSITION");
            sectionName = getArguments().getString("MAGAZINE_SECTION");
            yearName = getArguments().getString("MAGAZINE_YEAR");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_magazine, container, false);
        viewModel = new ViewModelProvider(this).get(SearchViewModel.class);

        RecyclerView recyclerView = view.findViewById(R.id.magazine_recycler_view);
        // The column count comes from the cards_per_row integer resource, so it can differ by
        // device configuration; GridLayoutManager is a LinearLayoutManager, so reverse layout
        // applies and the grid fills from the bottom.
        LinearLayoutManager linearLayoutManager =
                new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.cards_per_row));
        linearLayoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        // With no item animator, a changed card is rebound in place without a change animation.
        recyclerView.setItemAnimator(null);

        // Subjects and languages are both looked up by section and year name; languagePosition
        // must be a valid index into the language list, whose entry gives the title and body
        // passed to the adapter.
        List<Contact> subjects = viewModel.searchSubjects(sectionName, yearName);
        String title = viewModel.searchLanguages(sectionName, yearName).get(languagePosition).getTitle();
        String longateral = viewModel.searchLanguages(sectionName, yearName).get(languagePosition).getBody();
        adapter = new MagazineAdapter(getActivity(), this, yearPosition, sectionPosition, title, subjects, longateral);
        recyclerView.setAdapter(adapter);

        // Keeps up to 20 off-screen cards built before they are recycled.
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
        // Example: setPendingPosition(5) while away makes the next resume rebind card 5 once, then
        // clears the mark back to -1.
        if (pendingPosition > -1) {
            adapter.notifyItemChanged(pendingPosition);
            pendingPosition = -1;
        }
    }

    public void setPendingPosition(int pendingPosition) {
        this.pendingPosition = pendingPosition;
    }

    /**
     * Stores the subject's downloaded flag (1 or 0) for this file code. viewModel exists only after
     * onCreateView.
     */
    public void setDownloadStatus(int downloaded, String fileCode) {
        viewModel.bookmarkSubject(downloaded, fileCode);
    }

    /**
     * Stores the subject's favourite flag (1 or 0) for this file code.
     */
    public void setFavouriteStatus(int favourite, String fileCode) {
        viewModel.unbookmarkSubject(favourite, fileCode);

    }

    public interface MagazineHostListener {

    }
}

/*
 * Lists authors from BooksViewModel.getAllAuthors in a list drawn bottom-first, with the
 * life-and-works title in the host toolbar. Handling of each row belongs to AuthorsAdapter, which
 * gets the activity, the list and the view model. The host listener is kept only when the attached
 * context implements the empty AuthorsHostListener.
 */
package com.hl.nadwicenter.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hl.nadwicenter.R;
import com.hl.nadwicenter.adapters.AuthorsAdapter;
import com.hl.nadwicenter.dao.entity.IdName;
import com.hl.nadwicenter.viewmodels.BooksViewModel;

import java.util.List;

public class LifeAndWorksAuthorsFragment extends Fragment {

    private RecyclerView authorsRecycler;
    private LifeAndWorksAuthorsFragment.AuthorsHostListener hostListener;

    public LifeAndWorksAuthorsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-setting the same adapter makes the list drop and rebind its rows so they show changes
        // from the screen started with request code 1; authorsRecycler is only set once
        // onCreateView has run.
        if (requestCode == 1) {
            authorsRecycler.setAdapter(authorsRecycler.getAdapter());
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof LifeAndWorksAuthorsFragment.AuthorsHostListener) {
            hostListener = (LifeAndWorksAuthorsFragment.AuthorsHostListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_life_and_works_authors, container, false);

        TextView textView = (TextView) getActivity().findViewById(R.id.toolbar_title);
        textView.setText(R.string.title_activity_life_and_works);

        // Scoped to this fragment, so the view model lives as long as the fragment, not the
        // activity.
        BooksViewModel viewModel = new ViewModelProvider(LifeAndWorksAuthorsFragment.this)
                .get(BooksViewModel.class);

        authorsRecycler = view.findViewById(R.id.authors_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Reverse layout draws the first author at the bottom and stacks later ones above it.
        linearLayoutManager.setReverseLayout(true);
        authorsRecycler.setLayoutManager(linearLayoutManager);

        List<IdName> items = viewModel.getAllAuthors();
        AuthorsAdapter authorsAdapter = new AuthorsAdapter(getActivity(), items, viewModel);
        authorsRecycler.setAdapter(authorsAdapter);
        // Keeps up to 20 off-screen rows built before recycling them.
        authorsRecycler.setItemViewCacheSize(20);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public interface AuthorsHostListener {

    }
}

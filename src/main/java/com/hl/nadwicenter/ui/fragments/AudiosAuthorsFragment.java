/*
 * Lists audio authors as cards in a grid. The authors come from a fragment-scoped AudiosViewModel
 * and go to AudiosAuthorsAdapter, which owns the taps.
 */
package com.hl.nadwicenter.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hl.nadwicenter.R;
import com.hl.nadwicenter.adapters.AudiosAuthorsAdapter;
import com.hl.nadwicenter.viewmodels.AudiosViewModel;

/**
 * The authors of audio lectures; each opens its lectures by language.
 */
public class AudiosAuthorsFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        ((TextView) getActivity().findViewById(R.id.toolbar_title)).setText(R.string.audios);
        // Scoped to this fragment, not its activity, so the model ends when the fragment does.
        AudiosViewModel viewModel = new ViewModelProvider(this).get(AudiosViewModel.class);
        RecyclerView recyclerView = view.findViewById(R.id.list);
        // The column count comes from a resource integer, so it can vary by screen configuration
        // without code changes.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.cards_per_row)));
        // Takes the author list once at view creation; a later change in the model is not pushed
        // to this adapter here.
        recyclerView.setAdapter(new AudiosAuthorsAdapter(getActivity(), viewModel.getAuthors()));
        return view;
    }
}

/*
 * Shows every author from LanguagesViewModel in a reversed grid using ThoughtsAuthorsAdapter, and
 * sets the activity's toolbar title when the view is created. A result with request code 1 rebinds
 * the list by setting its own adapter again. The listener is captured only when the host context
 * implements OnThoughtsAuthorsListener.
 */
package com.hl.nadwicenter.ui.fragments;

import android.content.Context;
import android.content.Intent;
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
import com.hl.nadwicenter.adapters.ThoughtsAuthorsAdapter;
import com.hl.nadwicenter.dao.entity.IdName;
import com.hl.nadwicenter.viewmodels.LanguagesViewModel;

import java.util.List;

public class ThoughtsAuthorsFragment extends Fragment {

    private OnThoughtsAuthorsListener listener;
    private LanguagesViewModel viewModel;
    private RecyclerView authorsRecycler;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Re-setting the same adapter forces every visible row to rebind. This requires the
            // view to exist, since authorsRecycler is assigned in onCreateView.
            authorsRecycler.setAdapter(authorsRecycler.getAdapter());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnThoughtsAuthorsListener) {
            listener = (OnThoughtsAuthorsListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The values read here are not stored.
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_thoughts_authors, container, false);
        TextView toolbarTitle = (TextView) getActivity().findViewById(R.id.toolbar_title);
        // The activity must contain a TextView with this ID, or setText throws.
        toolbarTitle.setText(R.string.title_activity_houghts);

        // Each call to onCreateView gets the same view model instance for the fragment's lifetime.
        viewModel = new ViewModelProvider(this).get(LanguagesViewModel.class);
        authorsRecycler = (RecyclerView) rootView.findViewById(R.id.authors_recycler_view);
        GridLayoutManager gridLayoutManager =
                new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.cards_per_row));
        gridLayoutManager.setReverseLayout(true);
        authorsRecycler.setLayoutManager(gridLayoutManager);

        // The author list is read once, when the view is created, so later data changes appear
        // only after the view is recreated.
        List<IdName> _authorRecords = viewModel.getAllAuthors();

        ThoughtsAuthorsAdapter adapter = new ThoughtsAuthorsAdapter(getActivity(), _authorRecords);
        authorsRecycler.setAdapter(adapter);
        authorsRecycler.setItemViewCacheSize(20);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    public interface OnThoughtsAuthorsListener {
    }
}

/*
 * Lists authors from AuthorsViewModel in a reversed grid and sets the host's toolbar title. The
 * host must implement AuthorsListener, or attaching fails. onCreateView stores the RecyclerView in
 * a field so that onActivityResult can refresh the list when request code 1 returns.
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
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hl.nadwicenter.R;
import com.hl.nadwicenter.adapters.BookAuthorAdapter;
import com.hl.nadwicenter.dao.entity.IdName;
import com.hl.nadwicenter.viewmodels.AuthorsViewModel;

import java.util.List;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link com.hl.nadwicenter.ui.fragments.AuthorsFragment.AuthorsListener}
 * interface.
 */
public class AuthorsFragment extends Fragment {
    /**
     * Non-null after onAttach, because a host that does not implement the interface is rejected
     * there.
     */
    private AuthorsListener listener;
    /**
     * Set in onCreateView; onActivityResult depends on it already being set.
     */
    private RecyclerView recyclerView;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public AuthorsFragment() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Setting the same adapter again makes RecyclerView drop its current item views and bind
        // every item afresh, so changes made while the other activity ran become visible. Other
        // request codes are ignored.
        if (requestCode == 1){
            recyclerView.setAdapter(recyclerView.getAdapter());
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof AuthorsListener) {
            listener = (AuthorsListener) context;
        } else {
            // Throwing here stops the fragment from attaching to a host that lacks the interface.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_authors, container, false);

        ((TextView) getActivity().findViewById(R.id.toolbar_title)).setText(R.string.title_activity_books);

        // Scoped to this fragment; only its author list is read here.
        AuthorsViewModel viewModel = new ViewModelProvider(this).get(AuthorsViewModel.class);

        // Set the adapter
        recyclerView = view.findViewById(R.id.authors_recycler_view);

        // The column count comes from the cards_per_row resource; reverse layout fills the grid
        // from the bottom.
        LinearLayoutManager layoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.cards_per_row));
        layoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(layoutManager);

        // Comes from the repository's getAllContentEntriesSorted through the view model.
        List<IdName> locations = viewModel.getAuthors();

        BookAuthorAdapter adapter = new BookAuthorAdapter(getActivity(), locations);
        recyclerView.setAdapter(adapter);
        // Keeps up to 20 off-screen item views for reuse without rebinding them.
        recyclerView.setItemViewCacheSize(20);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
     }

    public interface AuthorsListener {
    }
}

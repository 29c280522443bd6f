/*
 * Builds a reversed list of opinions whose adapter gets the host activity, this fragment and a
 * position read from the arguments. setPendingPosition records one row, and onResume calls
 * notifyItemChanged for it once before resetting it to -1.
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
import com.hl.nadwicenter.adapters.OpinionListAdapter;

/**
 * Shows the opinions list and sets the toolbar title found through getActivity().
 */
public class OpinionsFragment extends Fragment {

    private int position;
    /**
     * Row waiting for a refresh in onResume; -1 means none.
     */
    private int pendingPosition = -1;
    /**
     * Package-private; set in onCreateView, so onResume before any view would throw with a pending
     * row.
     */
    OpinionListAdapter adapter;

    /**
     * newInstance sets no arguments, so position stays 0 unless getArguments() supplies "OPINION_POSITION".
     */
    public static OpinionsFragment newInstance() {
        return new OpinionsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt("OPINION_POSITION");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_center_opinions, container, false);
        ((TextView) getActivity().findViewById(R.id.toolbar_title)).setText(R.string.opinions);

        RecyclerView recyclerView = view.findViewById(R.id.opinions_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(layoutManager);

        // No item animator, so the row refresh in onResume shows without a change animation.
        recyclerView.setItemAnimator(null);
        // The adapter receives position as read in onCreate.
        recyclerView.setAdapter(adapter = new OpinionListAdapter(getActivity(), this, position));
        recyclerView.setItemViewCacheSize(20);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the row only once; for example, setPendingPosition(2) then onResume calls
        // notifyItemChanged(2) and resets the field to -1.
        if (pendingPosition > -1) {
            adapter.notifyItemChanged(pendingPosition);
            pendingPosition = -1;
        }
    }

    /**
     * Only records the row; the refresh waits for the next onResume.
     */
    public void setPendingPosition(int pendingPosition) {
        this.pendingPosition = pendingPosition;
    }
}

/*
 * Lists contact sections in a reversed grid backed by ContactUsSectionAdapter. The activity's
 * toolbar title is set on each resume. A result with request code 1 makes the list rebind its
 * rows.
 */
package com.hl.nadwicenter.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hl.nadwicenter.R;
import com.hl.nadwicenter.adapters.ContactUsSectionAdapter;

public class ContactUsSectionsFragment extends Fragment {
    /**
     * Public and assigned only in onCreateView, so it is null before the view exists.
     */
    public RecyclerView contactusRecycler;
    public ContactUsSectionsFragment() {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Setting the current adapter again makes RecyclerView drop and rebind every visible
            // row, refreshing the list without creating a new adapter.
            contactusRecycler.setAdapter(contactusRecycler.getAdapter());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contactus_sections, container, false);

        contactusRecycler =(RecyclerView) rootView.findViewById(R.id.contactus_recycler_view);

        GridLayoutManager gridLayoutManager =
                new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.cards_per_row));
        // Reverse layout fills from the end, so the adapter's first item appears last.
        gridLayoutManager.setReverseLayout(true);
        contactusRecycler.setLayoutManager(gridLayoutManager);
        ContactUsSectionAdapter Adapter = new ContactUsSectionAdapter(getActivity());
        contactusRecycler.setAdapter(Adapter);

        contactusRecycler.setItemViewCacheSize(20);


        return rootView;
    }
    /**
     * The title is set here rather than at view creation, so it is applied again on every onResume call,
     * not just once per view.
     */
    @Override
    public void onResume() {
        super.onResume();
        TextView toolbarTitle = (TextView) getActivity().findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.contactus);

    }
}

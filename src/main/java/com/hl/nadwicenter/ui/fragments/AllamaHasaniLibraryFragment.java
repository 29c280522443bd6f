/*
 * Shows the library department's static page from its layout. It also sets the host toolbar title,
 * so the host must contain toolbar_title.
 */
package com.hl.nadwicenter.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hl.nadwicenter.R;

/**
 * The library department's page.
 */
public class AllamaHasaniLibraryFragment extends Fragment {
    public static AllamaHasaniLibraryFragment newInstance() {
        return new AllamaHasaniLibraryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((TextView) getActivity().findViewById(R.id.toolbar_title)).setText(R.string.allama_hasani_library_title);
        // Passing false lets the fragment manager attach the view itself.
        return inflater.inflate(R.layout.fragment_allama_hasani_library, container, false);
    }
}

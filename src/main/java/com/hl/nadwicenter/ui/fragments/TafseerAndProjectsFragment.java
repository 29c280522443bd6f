package com.hl.nadwicenter.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hl.nadwicenter.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TafseerAndProjectsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TafseerAndProjectsFragment extends Fragment {

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment TafseerAndProjectsFragment.
     */
    @SuppressWarnings("unused")
    public static TafseerAndProjectsFragment newInstance() {
        TafseerAndProjectsFragment fragment = new TafseerAndProjectsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    /**
     * Sets the host toolbar title each time the view is created, so coming back to this screen
     * restores it. The host layout must contain a TextView with id toolbar_title, or this throws.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((TextView) getActivity().findViewById(R.id.toolbar_title)).setText(R.string.tafseer_and_current_project_title);
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_tafseer_and_current_projects, container, false);

    }
}

/*
 * Fragment that sets the activity's toolbar title to the computer section title and inflates a
 * fixed layout with no data binding.
 */
package com.hl.nadwicenter.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hl.nadwicenter.R;

public class ComputerSectionFragment extends Fragment {

    public static ComputerSectionFragment newInstance() {
        return new ComputerSectionFragment();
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
        // The hosting activity must contain a TextView with this ID, or setText throws on null.
        TextView toolbarTitle = (TextView) getActivity().findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.computer_section_title);
        return inflater.inflate(R.layout.fragment_computer_section, container, false);
    }
}

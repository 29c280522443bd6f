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
 * Use the {@link IslamicHistoryFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class IslamicHistoryFragment extends Fragment {

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment IslamicHistoryFragment.
     */
    @SuppressWarnings("unused")
    public static IslamicHistoryFragment newInstance() {
        IslamicHistoryFragment fragment = new IslamicHistoryFragment();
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
     * Sets the host toolbar title on every view creation, so returning here restores it. The host
     * layout must contain a TextView with id toolbar_title, or this throws.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((TextView) getActivity().findViewById(R.id.toolbar_title)).setText(R.string.tareekhe_islami_title);
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_tareekhe_islami, container, false);

        return view;


    }
}

/*
 * Shows a static English media page and, each time its view is built, puts its own title in the
 * host activity's toolbar.
 */
package com.hl.nadwicenter.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hl.nadwicenter.R;

public class EnglishMediaFragment extends Fragment {
    public EnglishMediaFragment() {
    }

    public static EnglishMediaFragment newInstance() {
        return new EnglishMediaFragment();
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
        // The host activity's layout must hold a TextView with id toolbar_title; findViewById
        // searches the activity, not this fragment's view, which is not inflated yet at this
        // point.
        TextView textView = (TextView) getActivity().findViewById(R.id.toolbar_title);
        textView.setText(R.string.english_media_title);
        return inflater.inflate(R.layout.fragment_english_media, container, false);
    }
}

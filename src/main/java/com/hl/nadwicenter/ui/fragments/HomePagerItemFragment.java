/*
 * Builds one page of the home intro pager from the position it was created with: positions 0 and 1
 * get their own layouts, and any other value gets the third. Each layout's read-more button opens
 * the screen matching the same position, with the extras that screen reads.
 */
package com.hl.nadwicenter.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.belteza.common.util.CommonApp;
import com.hl.nadwicenter.R;
import com.hl.nadwicenter.ui.activities.AboutCenterActivity;
import com.hl.nadwicenter.ui.activities.BooksActivity;
import com.hl.nadwicenter.ui.activities.LifeAndWorksActivity;

public class HomePagerItemFragment extends Fragment {
    /**
     * Defaults to 0 when the fragment has no arguments, so it then shows the first page.
     */
    private int position;

    public HomePagerItemFragment() {
    }

    public static HomePagerItemFragment newInstance(int position) {
        // Must match the key read in onCreate.
        final String POSITION = "POSITION";
        HomePagerItemFragment hpi = new HomePagerItemFragment();
        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        hpi.setArguments(args);
        return hpi;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt("POSITION");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View view;

        // Each of the three layouts must contain a view with id readmore, or the listener call
        // below fails.
        if (position == 0) {
            view = inflater.inflate(R.layout.fragment_home_pager1, container, false);
        } else if (position == 1) {
            view = inflater.inflate(R.layout.fragment_home_pager2, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_home_pager3, container, false);
        }

        view.findViewById(R.id.readmore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent activity;
                // position is read when clicked, but it is only set in onCreate, so the click and
                // the layout always agree.
                if (position == 0) {
                    activity = new Intent(getActivity(), AboutCenterActivity.class);
                } else if (position == 1) {
                    activity = new Intent(getActivity(), LifeAndWorksActivity.class);
                    // The life-and-works screen opens at its first entry of a fixed section for a
                    // fixed author.
                    activity.putExtra("POSITION", 0);
                    activity.putExtra("LIFE_WORKS_SECTION_NAME", "Life Sketch");
                    activity.putExtra("LIFE_WORKS_AUTHOR", "Abul Hasan Ali Nadwi");
                } else {
                    activity = new Intent(getActivity(), BooksActivity.class);
                    activity.putExtra("BOOK_AUTHOR_ID", 19);
                    activity.putExtra("BOOK_AUTHOR", "Sayyed Ahmad Shaheed Academy");
                    activity.putExtra("LANGUAGE_POSITION", 0);
                }
                CommonApp.launchActivityWithFade(getActivity(), activity, false);
            }
        });

        return view;
    }
}

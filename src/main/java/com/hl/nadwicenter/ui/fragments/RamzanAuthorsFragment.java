/*
 * Shows Ramadan audio by year. LessonsViewModel's topics fill a spinner, one entry per year. Each
 * selection builds a RamzanAuthorAdapter for the list below. The adapter receives the chosen
 * index, the view model and the full year list, so the spinner entries and the year list must keep
 * the same order.
 */
package com.hl.nadwicenter.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hl.nadwicenter.R;
import com.hl.nadwicenter.adapters.RamzanAuthorAdapter;
import com.hl.nadwicenter.dao.entity.Work;
import com.hl.nadwicenter.viewmodels.LessonsViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Ramadan audio: a year spinner and the authors heard that year; an author opens the audio.
 */
public class RamzanAuthorsFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ramzan_authors, container, false);
        ((TextView) getActivity().findViewById(R.id.toolbar_title)).setText(R.string.ramzan);
        LessonsViewModel viewModel = new ViewModelProvider(this).get(LessonsViewModel.class);
        // Each Work here stands for one year; its getIsbn value is the label shown in the spinner.
        List<Work> years = viewModel.getTopics();
        List<String> yearNames = new ArrayList<>();
        // The labels are built in list order, so spinner position i always names years.get(i).
        for (Work year : years) {
            yearNames.add(year.getIsbn());
        }
        // Has no adapter until a year is selected, so it stays empty while the year list is empty.
        RecyclerView recyclerView = view.findViewById(R.id.authors_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        Spinner spinner = view.findViewById(R.id.ramzan_years);
        spinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, yearNames));
        // Spinner reports its initial selection once laid out, so the first year's authors show
        // without a tap.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selected, int position, long id) {
                // A fresh adapter replaces the old one on each selection rather than updating it,
                // so the list scrolls back to the top.
                recyclerView.setAdapter(new RamzanAuthorAdapter(getActivity(), position, viewModel, years));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return view;
    }
}

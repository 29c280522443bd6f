/*
 * Shows magazine sections for one year in a reversed grid and lets a spinner pick the year.
 * onCreateView takes the subject list from SearchViewModel, fills the spinner with each subject's
 * getFax value, and searches books for the first one. Choosing another spinner entry searches
 * again for that subject, hands the year, its position and the results to the same adapter, and
 * redraws it. It also sets the activity's toolbar title and keeps a Listener if the attached
 * context implements one.
 */
package com.hl.nadwicenter.ui.fragments;

import android.content.Context;
import android.content.Intent;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hl.nadwicenter.R;
import com.hl.nadwicenter.adapters.MagazineSectionAdapter;
import com.hl.nadwicenter.dao.entity.Contact;
import com.hl.nadwicenter.viewmodels.SearchViewModel;

import java.util.ArrayList;
import java.util.List;

public class MagazineSectionsFragment extends Fragment {

    private RecyclerView recyclerView;
    private List<Contact> magazineYears;

    private SearchViewModel viewModel;
    /**
     * Non-null only when the attached context implements Listener.
     */
    private MagazineSectionsFragment.Listener listener;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Setting the same adapter again makes RecyclerView drop and rebind all its views, so rows
        // are redrawn after a request with code 1 returns.
        if (requestCode == 1) {
            recyclerView.setAdapter(recyclerView.getAdapter());

        }
    }

    public MagazineSectionsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Listener) {

            listener = (Listener) context;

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
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_magazine_sections, container, false);
        // Scoped to this fragment; the subjects and search results come from it.
        viewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        ((TextView) getActivity().findViewById(R.id.toolbar_title)).setText(R.string.title_activity_magazines);

        recyclerView = view.findViewById(R.id.sections_recycler_view);

        // The list must hold at least one subject, or get(0) below throws
        // IndexOutOfBoundsException.
        List<Contact> subjects = viewModel.getSubjects();

        magazineYears = viewModel.searchBooks(subjects.get(0).getFax());

        Spinner spinner = view.findViewById(R.id.magazine_years);

        List<String> years = new ArrayList<>();

        // Spinner entries follow subject order, so spinner position i stands for subjects.get(i).
        for (Contact obj : subjects) {
            years.add(obj.getFax());
        }

        spinner.setAdapter(new ArrayAdapter(getContext(), android.R.layout.simple_spinner_dropdown_item, years));

        LinearLayoutManager layoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.cards_per_row));
        layoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter starts on year position 0 with the first subject's value, matching the
        // spinner's first entry.
        final MagazineSectionAdapter adapter = new MagazineSectionAdapter(getActivity(),
                0, magazineYears, subjects.get(0).getFax());

        recyclerView.setAdapter(adapter);
        recyclerView.setItemViewCacheSize(20);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The position indexes the subjects list captured when the view was created.
                magazineYears = viewModel.searchBooks(subjects.get(position).getFax());
                // Reads the subject list again for the year label, which assumes getSubjects
                // returns the same order as the captured list.
                String year = viewModel.getSubjects().get(position).getFax();
                // All adapter fields are set before notifyDataSetChanged() is called.
                adapter.setYearPosition(position);
                adapter.setYear(year);
                adapter.setSections(magazineYears);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Declares no methods, so any attached context implementing it is kept as listener without
     * anything being called on it.
     */
    public interface Listener {

    }
}

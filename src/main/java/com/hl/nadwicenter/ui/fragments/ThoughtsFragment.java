/*
 * Shows the department records for one language entry in a reversed grid. The language index and
 * author name arrive as fragment arguments. At view creation, the entry at that index supplies the
 * department key, title and body for ThoughtsAdapter. A position set through setPendingPosition is
 * refreshed once on the next resume. Two setters forward status changes to the view model.
 */
package com.hl.nadwicenter.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hl.nadwicenter.R;
import com.hl.nadwicenter.adapters.ThoughtsAdapter;
import com.hl.nadwicenter.dao.entity.Department;
import com.hl.nadwicenter.viewmodels.LanguagesViewModel;

import java.util.List;

public class ThoughtsFragment extends Fragment {
    /**
     * A value of -1 means there is no pending row to refresh.
     */
    private int pendingPosition = -1;
    private int languagePosition;
    private OnThoughtsListener listener;
    private LanguagesViewModel viewModel;
    private String thoughtAuthor;
    ThoughtsAdapter adapter;

    /**
     * Keys written here must match the ones onCreate reads back.
     */
    public static ThoughtsFragment newInstance(int languagePosition, String thoughtAuthor) {
        ThoughtsFragment fragment = new ThoughtsFragment();
        Bundle args = new Bundle();
        args.putInt("LANGUAGE_POSITION", languagePosition);
        args.putString("THOUGHT_AUTHOR", thoughtAuthor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnThoughtsListener) {
            listener = (OnThoughtsListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key gives 0, so the first language entry is used.
            this.languagePosition = getArguments().getInt("LANGUAGE_POSITION");
            this.thoughtAuthor = getArguments().getString("THOUGHT_AUTHOR");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_thoughts, container, false);
        viewModel = new ViewModelProvider(this).get(LanguagesViewModel.class);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.thoughts_recycler_view);
        GridLayoutManager gridLayoutManager =
                new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.cards_per_row));
        gridLayoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(gridLayoutManager);


        // languagePosition must be within the list from getLanguages, or get throws. The list is
        // fetched once for each of the three fields.
        int _departmentId = viewModel.getLanguages().get(languagePosition).getPriority();
        String _title = viewModel.getLanguages().get(languagePosition).getTitle();
        String _description = viewModel.getLanguages().get(languagePosition).getBody();
        // The records are loaded once here, so they reflect the data only as of view creation.
        List<Department> _departmentRecords = viewModel.getLessons(_departmentId);
        adapter = new ThoughtsAdapter(this,_departmentRecords, thoughtAuthor, _title, _description);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemViewCacheSize(20);
        // With no item animator, notifyItemChanged rebinds the row in place without a change
        // animation.
        recyclerView.setItemAnimator(null);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingPosition > -1) {
            // Cleared after use, so a later resume without a new position does not rebind again.
            adapter.notifyItemChanged(pendingPosition);
            pendingPosition = -1;
        }
    }

    public void setPendingPosition(int pendingPosition) {
        this.pendingPosition = pendingPosition;
    }

    public void setDownloadStatus(int downloaded, String fileCode) {
        // Forwards to bookmarkLanguage and needs the view model set in onCreateView.
        viewModel.bookmarkLanguage(downloaded, fileCode);
    }

    public void setFavouriteStatus(int favourite, String fileCode) {
        // Forwards to unbookmarkLanguage, passing the first argument unchanged.
        viewModel.unbookmarkLanguage(favourite, fileCode);
    }

    public interface OnThoughtsListener {
    }
}

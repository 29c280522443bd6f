/*
 * Shows the records of one section for a given author in a reversed grid. The author name, a
 * language index and an author ID arrive as fragment arguments. At view creation, the language
 * entry at that index supplies the section key, title and body, which are passed with the section
 * list to BooksAdapter. A position stored with setPendingPosition is refreshed once on the next
 * resume. Bookmark changes are forwarded to the view model.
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
import com.hl.nadwicenter.adapters.BooksAdapter;
import com.hl.nadwicenter.dao.entity.Author;
import com.hl.nadwicenter.viewmodels.AuthorsViewModel;

import java.util.List;

public class BooksFragment extends Fragment {
    /**
     * A value of -1 means no row is waiting for a refresh.
     */
    private int pendingPosition = -1;
    private String bookAuthor;
    private int languagePosition;
    private int authorId;
    private OnBooksListener listener;
    BooksAdapter adapter;
    private AuthorsViewModel viewModel;

    /**
     * Keys written here must match the ones onCreate reads back.
     */
    public static BooksFragment newInstance(String bookAuthor, int languagePosition, int authorId){
        BooksFragment fragment = new BooksFragment();
        Bundle args = new Bundle();
        args.putString("BOOK_AUTHOR", bookAuthor);
        args.putInt("LANGUAGE_POSITION", languagePosition);
        args.putInt("BOOK_AUTHOR_ID", authorId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnBooksListener) {
            listener = (OnBooksListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            bookAuthor = getArguments().getString("BOOK_AUTHOR");
            // getInt returns 0 when the key is absent, so a fragment built without newInstance
            // shows the first language entry.
            languagePosition = getArguments().getInt("LANGUAGE_POSITION");
            authorId = getArguments().getInt("BOOK_AUTHOR_ID");
        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_books, container, false);
        // Scoped to this fragment, so the view model survives configuration changes but not the
        // removal of the fragment.
        viewModel = new ViewModelProvider(this).get(AuthorsViewModel.class);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.books_recycler_view);
        GridLayoutManager gridLayoutManager =
                new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.cards_per_row));
        // Reverse layout places items from the bottom and from the end, so item 0 appears last in
        // visual order.
        gridLayoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(null);

        // languagePosition must be a valid index into the list returned for authorId, or get
        // throws. The list is fetched three times, once for each field read.
        int sectionId = viewModel.getLanguages(authorId).get(languagePosition).getPriority();
        String _title = viewModel.getLanguages(authorId).get(languagePosition).getTitle();
        String _description = viewModel.getLanguages(authorId).get(languagePosition).getBody();

        List<Author> _sectionRecords = viewModel.getSections(authorId, sectionId);
        adapter = new BooksAdapter(getActivity(), this, _title, _sectionRecords, bookAuthor, _description);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemViewCacheSize(20);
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
            // adapter is set in onCreateView, which runs before onResume. The pending value is
            // cleared so the row is rebound only once.
            adapter.notifyItemChanged(pendingPosition);
            pendingPosition = -1;
        }
    }

    public void setPendingPosition(int pendingPosition) {
        this.pendingPosition = pendingPosition;
    }

    public void updateBook(int id, String code) {
        // Call only after onCreateView, since viewModel is null until then.
        viewModel.bookmarkAuthor(id, code);
    }

    public void removeBook(int id, String code) {
        viewModel.unbookmarkAuthor(id, code);
    }

    public interface OnBooksListener {
    }
}

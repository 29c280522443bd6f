/*
 * Shows one of six lists from NotesViewModel in a reversed grid and switches to an empty view when
 * that list is empty. newInstance stores the position argument, onCreate reads it, and
 * onCreateView creates the view model and a LibraryAdapter, then observes the single LiveData that
 * the position selects, whose callback runs the matching bind method. The public set methods
 * forward add and remove calls to the view model, so they need onCreateView to have run first.
 * setPendingPosition and onResume refresh one grid row when the fragment comes back to the
 * foreground.
 */
package com.hl.nadwicenter.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hl.nadwicenter.R;
import com.hl.nadwicenter.adapters.LibraryAdapter;
import com.hl.nadwicenter.model.BookRecord;
import com.hl.nadwicenter.viewmodels.NotesViewModel;

import java.util.List;

public class FavouriteFragment

        extends Fragment {

    /**
     * Category index, 0 to 5, that picks the observed list; it stays 0 without arguments.
     */
    private int position;
    /**
     * Set in onCreateView and used by the bind methods and onResume.
     */
    private LibraryAdapter adapter;

    private NotesViewModel viewModel;

    /**
     * Adapter row waiting for a refresh in onResume; -1 means none.
     */
    private int pendingPosition = -1;

    public FavouriteFragment() {
        // Required empty public constructor
    }

    /**
     * A non-empty list goes to updateItems and shows the grid; an empty one hides the grid and
     * shows emptyView.
     */
    private void bindFirstCategory(RecyclerView recyclerView, LinearLayout emptyView,
                                   List<BookRecord> bs) {
        // bs must be non-null, since size() is called on it.
        if (bs.size() > 0) {
            adapter.updateItems(bs);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            // show the message by updating your UI
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same switch as bindFirstCategory, except that the empty case also clears the adapter.
     */
    private void bindSecondCategory(RecyclerView recyclerView, LinearLayout emptyView,
                                    List<BookRecord> bs) {
        if (bs.size() > 0) {
            adapter.updateItems(bs);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            // show the message by updating your UI
            adapter.updateItems(null);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the highlights list; an empty list hides the grid and keeps the adapter's earlier
     * items.
     */
    private void bindThirdCategory(RecyclerView recyclerView, LinearLayout emptyView,
                                   List<BookRecord> bs) {
        if (bs.size() > 0) {
            adapter.updateItems(bs);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            // show the message by updating your UI
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the quotes list the same way; the adapter is not cleared when empty.
     */
    private void bindFourthCategory(RecyclerView recyclerView, LinearLayout emptyView,
                                    List<BookRecord> bs) {
        if (bs.size() > 0) {
            adapter.updateItems(bs);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            // show the message by updating your UI
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the tags list the same way; the adapter is not cleared when empty.
     */
    private void bindFifthCategory(RecyclerView recyclerView, LinearLayout emptyView,
                                   List<BookRecord> bs) {
        if (bs.size() > 0) {
            adapter.updateItems(bs);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            // show the message by updating your UI
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the annotations list the same way; the adapter is not cleared when empty.
     */
    private void bindSixthCategory(RecyclerView recyclerView, LinearLayout emptyView,
                                   List<BookRecord> bs) {
        if (bs.size() > 0) {
            adapter.updateItems(bs);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            // show the message by updating your UI
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Position 0 to 5 selects notes, bookmarks, highlights, quotes, tags or annotations in
     * onCreateView.
     */
    public static FavouriteFragment newInstance(int position) {
        FavouriteFragment fragment = new FavouriteFragment();
        Bundle args = new Bundle();
        args.putInt("POSITION", position);
        fragment.setArguments(args);
        return fragment;
    }

    public void setAudioFavourite(final int libraryPosition, String filePath) {

        // Removes the entry from the notes list, which position 0 observes.
        viewModel.removeNote(libraryPosition, filePath);
    }

    public void setAudioDownloaded(final int libraryPosition, String filePath) {

        // Adds the entry to the notes list; setAudioFavourite is the matching removal.
        viewModel.addNote(libraryPosition, filePath);
    }

    public void setBookFavourite(final int libraryPosition, String filePath) {

        viewModel.removeBookmark(libraryPosition, filePath);
    }

    public void setBookDownloaded(final int libraryPosition, String filePath) {
        // Adds the entry to the bookmarks list, which position 1 observes.
        viewModel.addBookmark(libraryPosition, filePath);
    }

    public void setLifeWorksFavourite(final int libraryPosition, String filePath) {
        viewModel.removeHighlight(libraryPosition, filePath);
    }

    public void setLifeWorksDownloaded(final int libraryPosition, String filePath) {
        // Adds the entry to the highlights list, which position 2 observes.
        viewModel.addHighlight(libraryPosition, filePath);
    }

    public void setMagazineDownloaded(final int libraryPosition, String filePath) {
        // Adds the entry to the quotes list, which position 3 observes.
        viewModel.addQuote(libraryPosition, filePath);
    }

    public void setMagazineFavourite(final int libraryPosition, String filePath) {
        viewModel.removeQuote(libraryPosition, filePath);
    }

    public void setRamzanDownloaded(final int libraryPosition, String filePath) {
        // Adds the entry to the tags list, which position 4 observes.
        viewModel.addTag(libraryPosition, filePath);
    }

    public void setRamzanFavourite(final int libraryPosition, String filePath) {
        viewModel.removeTag(libraryPosition, filePath);
    }

    public void setThoughtDownloaded(final int libraryPosition, String filePath) {
        // Adds the entry to the annotations list, which position 5 observes.
        viewModel.addAnnotation(libraryPosition, filePath);
    }

    public void setThoughtFavourite(final int libraryPosition, String filePath) {
        viewModel.removeAnnotation(libraryPosition, filePath);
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
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_favourite, container, false);
        // Scoped to this fragment, so this instance keeps its own NotesViewModel for as long as
        // the fragment lives.
        viewModel = new ViewModelProvider(this).get(NotesViewModel.class);
        RecyclerView recyclerView = view.findViewById(R.id.favourite_recycler_view);
        LinearLayout emptyView = view.findViewById(R.id.empty_view);

        // GridLayoutManager extends LinearLayoutManager; the column count comes from the
        // cards_per_row resource.
        LinearLayoutManager layoutManager = new GridLayoutManager(getActivity(),
                getResources().getInteger(R.integer.cards_per_row));
        layoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(layoutManager);

        // No item animator, so replacing the list shows no change animations.
        recyclerView.setItemAnimator(null);

        // The adapter starts empty and is stored in the field that the bind methods update.
        recyclerView.setAdapter(adapter = new LibraryAdapter(this, null));
        recyclerView.setItemViewCacheSize(20);
        // Starts in the list state; each list the bind methods get shows the grid or emptyView.
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        // position is 0 when getArguments() was null in onCreate, which selects the first category.
        if (position == 0) {
            // Each observer is tied to the view lifecycle and is registered again each time
            // onCreateView runs.
            viewModel.getNotes()
                    .observe(getViewLifecycleOwner(), bs -> bindFirstCategory(recyclerView, emptyView, bs));

        } else if (position == 1) {
            viewModel.getBookmarks()
                    .observe(getViewLifecycleOwner(), bs -> bindSecondCategory(recyclerView, emptyView, bs));

        } else if (position == 2) {
            viewModel.getHighlights()
                    .observe(getViewLifecycleOwner(), bs -> bindThirdCategory(recyclerView, emptyView, bs));
        } else if (position == 3) {
            viewModel.getQuotes()
                    .observe(getViewLifecycleOwner(), bs -> bindFourthCategory(recyclerView, emptyView, bs));
        } else if (position == 4) {
            viewModel.getTags()
                    .observe(getViewLifecycleOwner(), bs -> bindFifthCategory(recyclerView, emptyView, bs));
        }  else if (position == 5) {
            // A position outside 0 to 5 registers no observer, so an empty grid stays visible.
            viewModel.getAnnotations()
                    .observe(getViewLifecycleOwner(), bs -> bindSixthCategory(recyclerView, emptyView, bs));
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the saved row once, then resets it to -1 so later resumes do nothing.
        if (pendingPosition > -1) {
            adapter.notifyItemChanged(pendingPosition);
            pendingPosition = -1;
        }
    }

    /**
     * Only records the row; nothing is refreshed until onResume.
     */
    public void setPendingPosition(int pendingPosition) {
        this.pendingPosition = pendingPosition;
    }
}

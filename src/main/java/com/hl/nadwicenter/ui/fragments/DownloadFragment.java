/*
 * Shows one of six lists from ItemListsViewModel in a reversed grid and switches to an empty view
 * when that list is empty. newInstance stores a position argument, onCreate reads it, and
 * onCreateView creates the view model and adapter, then observes the one LiveData that position
 * selects, whose callback runs the matching bind method. The public set methods forward add and
 * remove calls to the view model and need onCreateView to have run first. onActivityResult keeps
 * permission on a picked folder and asks MediaStore to delete a picked file, while
 * setPendingPosition and onResume refresh one grid row when the fragment comes back.
 */
package com.hl.nadwicenter.ui.fragments;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belteza.common.util.RequestCodes;
import com.hl.nadwicenter.R;
import com.hl.nadwicenter.adapters.SearchResultAdapter;
import com.hl.nadwicenter.model.BookRecord;
import com.hl.nadwicenter.viewmodels.ItemListsViewModel;

import java.util.ArrayList;
import java.util.List;

public class DownloadFragment
        extends Fragment {

    /**
     * Category index, 0 to 5, that picks the list observed in onCreateView; it stays 0 when no
     * arguments were set.
     */
    private int position;
    /**
     * Adapter row waiting for a refresh; -1 means none.
     */
    private int pendingPosition = -1;
    /**
     * Created in onCreateView and shared by every bind method and onResume, so a bind before the
     * view exists would throw.
     */
    private SearchResultAdapter adapter;
    private ItemListsViewModel viewModel;

    public DownloadFragment() {
        // Required empty public constructor
    }

    /**
     * A non-empty list replaces the adapter's items and shows the grid; an empty one hides the
     * grid and shows emptyView.
     */
    private void bindFirstCategory(RecyclerView recyclerView, LinearLayout emptyView,
                                   List<BookRecord> bs) {
        // bs must be non-null, since size() is called on it; the observed LiveData is expected to
        // deliver a list.
        if (bs.size() > 0) {
            adapter.setItems(bs);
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
            adapter.setItems(bs);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            // show the message by updating your UI
            adapter.setItems(null);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the reminders list with the same non-empty or empty switch; the adapter keeps its
     * previous items when the list is empty.
     */
    private void bindThirdCategory(RecyclerView recyclerView, LinearLayout emptyView,
                                   List<BookRecord> bs) {
        if (bs.size() > 0) {
            adapter.setItems(bs);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            // show the message by updating your UI
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the history list the same way; an empty list hides the grid without clearing the
     * adapter.
     */
    private void bindFourthCategory(RecyclerView recyclerView, LinearLayout emptyView,
                                    List<BookRecord> bs) {
        if (bs.size() > 0) {
            adapter.setItems(bs);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            // show the message by updating your UI
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the recent list the same way; an empty list hides the grid without clearing the
     * adapter.
     */
    private void bindFifthCategory(RecyclerView recyclerView, LinearLayout emptyView,
                                   List<BookRecord> bs) {
        if (bs.size() > 0) {
            adapter.setItems(bs);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            // show the message by updating your UI
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the playlists list the same way; an empty list hides the grid without clearing the
     * adapter.
     */
    private void bindSixthCategory(RecyclerView recyclerView, LinearLayout emptyView,
                                   List<BookRecord> bs) {
        if (bs.size() > 0) {
            adapter.setItems(bs);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The position is stored under "POSITION" and read back in onCreate; for example,
     * newInstance(1) makes the fragment observe getDownloads().
     */
    public static DownloadFragment newInstance(int position) {
        DownloadFragment fragment = new DownloadFragment();
        Bundle args = new Bundle();
        args.putInt("POSITION", position);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Each sets one type's downloaded or favourite flag through viewModel, set in onCreateView, so
     * calling them earlier throws NullPointerException.
     */
    public void setBookFavourite(final int libraryPosition, String filePath) {

        // Forwards to the view model's recent-list removal; setBookDownloaded is the matching add.
        viewModel.removeRecent(libraryPosition, filePath);
    }

    public void setLifeWorksDownloaded(final int libraryPosition, String filePath) {

        // Adds the entry to the view model's history list.
        viewModel.addHistory(libraryPosition, filePath);
    }

    public void setLifeWorksFavourite(final int libraryPosition, String filePath) {

        viewModel.removeHistory(libraryPosition, filePath);
    }

    public void setMagazineDownloaded(final int libraryPosition, String filePath) {
        // Adds the entry to the view model's download list, which position 1 observes.
        viewModel.addDownload(libraryPosition, filePath);
    }

    public void setMagazineFavourite(final int libraryPosition, String filePath) {
        viewModel.removeDownload(libraryPosition, filePath);
    }

    /**
     * Only API 30 and above build the MediaStore delete request; on older versions nothing is
     * asked or deleted.
     */
    private void requestDeleteFiles(List<Uri> uriList) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            PendingIntent pi = MediaStore.createDeleteRequest(getActivity().getContentResolver(), uriList);
            try {
                // The system delete prompt is launched from the host activity, so its result
                // arrives there with the REQUEST_PERM_DELETE code.
                getActivity().startIntentSenderForResult(pi.getIntentSender(),
                        RequestCodes.getCode("REQUEST_PERM_DELETE"),
                        null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes are looked up by name through RequestCodes, so each branch matches only
        // the code registered under that name.
        if (requestCode == RequestCodes.getCode("REQUEST_CODE_FOLDER_PICKER")) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Uri treeUri = data.getData();
                    if (treeUri != null) {
                        try {
                            // Persisting read and write access lets the picked folder tree be used
                            // again after a restart; a SecurityException is only printed.
                            getActivity().getContentResolver().takePersistableUriPermission(treeUri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }

                    }


                }
            }
        } else if (requestCode == RequestCodes.getCode("REQUEST_CODE_FILE_PICKER")) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Uri selectedFileUri = data.getData();
                    // A single picked file is wrapped in a one-element list because
                    // createDeleteRequest takes a collection of URIs.
                    List<Uri> deleteList = new ArrayList<>();
                    deleteList.add(selectedFileUri);
                    requestDeleteFiles(deleteList);
                }
            }
        } else if (requestCode == RequestCodes.getCode("REQUEST_PERM_DELETE")) {
            if (data != null) {
                Uri selectedFileUri = data.getData();
            }
        } else {
            // Any other request code goes to the default handling.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setRamzanDownloaded(final int libraryPosition, String filePath) {
        // Adds the entry to the playlists list, which position 5 observes.
        viewModel.addPlaylist(libraryPosition, filePath);
    }

    public void setRamzanFavourite(final int libraryPosition, String filePath) {
        viewModel.removePlaylist(libraryPosition, filePath);
    }

    public void setThoughtDownloaded(final int libraryPosition, String filePath) {
        // Adds the entry to the reminders list, which position 2 observes.
        viewModel.addReminder(libraryPosition, filePath);
    }

    public void setThoughtFavourite(final int libraryPosition, String filePath) {
        viewModel.removeReminder(libraryPosition, filePath);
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
        View view = inflater.inflate(R.layout.fragment_download, container, false);
        // Scoped to this fragment, so each DownloadFragment instance has its own
        // ItemListsViewModel, which lasts until the fragment is finally destroyed.
        viewModel = new ViewModelProvider(this).get(ItemListsViewModel.class);
        RecyclerView recyclerView = view.findViewById(R.id.search_result_recycler_view);
        LinearLayout emptyView = view.findViewById(R.id.empty_view);

        // GridLayoutManager extends LinearLayoutManager, so the grid with cards_per_row columns
        // can be held in this type.
        LinearLayoutManager layoutManager = new GridLayoutManager(getActivity(),
                getResources().getInteger(R.integer.cards_per_row));
        // Reverse layout lays items out from the end of the grid.
        layoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(layoutManager);

        // With no item animator, the list replacements from the bind methods show without change
        // animations.
        recyclerView.setItemAnimator(null);

        // The adapter starts with no items and is stored in the field for the bind methods and
        // onResume.
        recyclerView.setAdapter(adapter = new SearchResultAdapter(this, null));
        // Keeps up to 20 offscreen item views bound so scrolling back does not rebind them.
        recyclerView.setItemViewCacheSize(20);
        // The grid starts visible and emptyView hidden; each list the bind methods get switches
        // between the two.
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        // position stays 0 when getArguments() was null in onCreate, so the first category is shown.
        if (position == 0) {
            // Observers are bound to the view lifecycle, so they stop when the view is destroyed
            // and are added again with the next view.
            viewModel.getFavorites().observe(getViewLifecycleOwner(),
                    bs -> bindFirstCategory(recyclerView, emptyView, bs));

        } else if (position == 1) {
            viewModel.getDownloads().observe(getViewLifecycleOwner(),
                    bs -> bindSecondCategory(recyclerView, emptyView, bs));

        } else if (position == 2) {
            viewModel.getReminders().observe(getViewLifecycleOwner(),
                    bs -> bindThirdCategory(recyclerView, emptyView, bs));
        } else if (position == 3) {
            viewModel.getHistory().observe(getViewLifecycleOwner(),
                    bs -> bindFourthCategory(recyclerView, emptyView, bs));
        } else if (position == 4) {
            viewModel.getRecent().observe(getViewLifecycleOwner(),
                    bs -> bindFifthCategory(recyclerView, emptyView, bs));
        }  else if (position == 5) {
            // Any position outside 0 to 5 registers no observer, leaving an empty grid visible.
            viewModel.getPlaylists().observe(getViewLifecycleOwner(),
                    bs -> bindSixthCategory(recyclerView, emptyView, bs));
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the saved row once and resets it; for example, setPendingPosition(4) followed
        // by onResume calls notifyItemChanged(4) and leaves -1.
        if (pendingPosition > -1) {
            adapter.notifyItemChanged(pendingPosition);
            pendingPosition = -1;
        }
    }

    /**
     * Stores the row only; the refresh waits for the next onResume.
     */
    public void setPendingPosition(int pendingPosition) {
        this.pendingPosition = pendingPosition;
    }

    public void setAudioDownloaded(final int libraryPosition, String filePath) {
        // Adds the entry to the favorites list, which position 0 observes; setAudioFavourite is
        // the matching removal.
        viewModel.addFavorite(libraryPosition, filePath);
    }

    public void setAudioFavourite(final int libraryPosition, String filePath) {
        viewModel.removeFavorite(libraryPosition, filePath);
    }

    public void setBookDownloaded(final int libraryPosition, String filePath) {

        // Adds the entry to the view model's recent list, which position 4 observes.
        viewModel.addRecent(libraryPosition, filePath);
    }
}

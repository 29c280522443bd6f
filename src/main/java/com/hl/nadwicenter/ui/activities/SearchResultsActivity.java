/*
 * Runs a free-text search over tracks and shows the matches in a grid. The toolbar search view is
 * expanded as soon as the menu is built. Submitting a non-blank query builds the list and observes
 * TracksViewModel.getLiveTracks for that text, and each emission refreshes either the grid or the
 * empty view, along with the title count. Other code can mark one row through setPendingPosition
 * so onResume rebinds it, and can pass item changes to the view model through the public setters.
 * Storage permission is requested under code 5, with a settings round trip under code 6, and a
 * voice recognition result fills the search box.
 */
package com.hl.nadwicenter.ui.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belteza.common.util.RequestCodes;
import com.belteza.localemanager.activities.RtlAwareActivity;
import com.belteza.localemanager.locale.Language;
import com.belteza.localemanager.locale.LocaleManager;
import com.belteza.search.SearchMenuBuilder;
import com.hl.nadwicenter.R;
import com.hl.nadwicenter.adapters.SearchResultsAdapter;
import com.hl.nadwicenter.model.BookRecord;
import com.hl.nadwicenter.viewmodels.TracksViewModel;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Search Results Activity
 */
public class SearchResultsActivity extends RtlAwareActivity implements EasyPermissions.PermissionCallbacks {
    private Toolbar toolbar;

    /**
     * Created anew by each search and used by onResume to refresh the pending row; it stays null
     * until the first query is submitted.
     */
    SearchResultsAdapter adapter;

    private TracksViewModel viewModel;
    /**
     * The LiveData currently observed, kept so that the next search can detach from it.
     */
    private LiveData<List<BookRecord>> results;
    public RecyclerView recyclerView;
    /**
     * Adapter position to rebind on the next resume, or -1 for none.
     */
    private int pendingPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_results);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Get the view model
        viewModel = new ViewModelProvider(this).get(TracksViewModel.class);

        // Prompt user with permission rationale
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // Asked only when missing; results come back through onRequestPermissionsResult.
        if(!EasyPermissions.hasPermissions(this, permission)) {
            EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.location_storage_rationale),
                    5,
                    permission);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Set up the search menu in the toolbar
        SearchMenuBuilder searchMenuBuilder = SearchMenuBuilder.create(this, menu, toolbar);
        // Submissions go through onSearchSubmit, which ignores blank queries.
        searchMenuBuilder.setOnQueryTextSubmitListener((query) -> onSearchSubmit(query));
        searchMenuBuilder.setOnQueryTextChangeListener((newText) -> {
            // Collapse the search view
            MenuItem searchMenuItem = menu.findItem(R.id.hl_action_search);
            searchMenuItem.collapseActionView();
            return true;
        });
        searchMenuBuilder.setOnSearchExpandListener((item) -> true);
        searchMenuBuilder.setOnSearchCollapseListener((item) -> true);
        searchMenuBuilder.apply();

        // Display Search menu by default
        MenuItem searchMenuItem = menu.findItem(R.id.hl_action_search);
        // Expanding the search item here opens the search field as soon as the screen appears, so
        // the user can type at once.
        searchMenuItem.expandActionView();

        return true;
    }

    private boolean onSearchSubmit(String query) {
        // Emptiness is tested on the trimmed text but the original text is searched: "   " is
        // ignored, while " hadith " is searched with its spaces.
        if (!TextUtils.isEmpty(query.trim())) {
            Bundle searchBundle = new Bundle();
            searchBundle.putString("SEARCH_TEXT", query);
            showSearchResults(query);
        }
        // True is returned whether or not a search ran, marking the submit as handled.
        return true;
    }

    @Override
    public void onResume() {
        // Save the App Language Preference first
        LocaleManager.saveLanguage(Language.LANGUAGE_ENGLISH.getValue());
        super.onResume();
        // A row marked through setPendingPosition is rebound once the user returns, then the mark
        // is cleared so later resumes leave it alone; position 0 counts as a mark.
        if (pendingPosition > -1) {
            adapter.notifyItemChanged(pendingPosition);
            pendingPosition = -1;
        }
    }

    /**
     * Records the adapter position that onResume will refresh.
     */
    public void setPendingPosition(int position) {
        pendingPosition = position;
    }

    /**
     * Each method from here on sets one content type's downloaded or favourite flag: someId is the
     * flag (1 or 0) and value the item's file code, both passed unchanged to the view model.
     */
    public void setAudioDownloaded(int someId, String value) {
        viewModel.bookmarkTrack(someId, value);
    }

    public void setAudioFavourite(int someId, String value) {
        viewModel.unbookmarkTrack(someId, value);
    }

    public void setBookDownloaded(int someId, String value) {
        viewModel.addToPlaylist(someId, value);
    }

    public void setBookFavourite(int someId, String value) {
        viewModel.removeFromPlaylist(someId, value);
    }

    public void setLifeWorksDownloaded(int someId, String value) {
        viewModel.rateTrack(someId, value);
    }

    public void setLifeWorksFavourite(int someId, String value) {
        viewModel.clearRating(someId, value);
    }

    public void setMagazineDownloaded(int someId, String value) {
        viewModel.shareTrack(someId, value);
    }

    public void setMagazineFavourite(int someId, String value) {
        viewModel.unshareTrack(someId, value);
    }

    public void setRamzanDownloaded(int someId, String value) {
        viewModel.downloadTrack(someId, value);
    }

    public void setRamzanFavourite(int someId, String value) {
        viewModel.deleteDownload(someId, value);
    }

    public void setThoughtDownloaded(int someId, String value) {
        viewModel.queueTrack(someId, value);
    }

    public void setThoughtFavourite(int someId, String value) {
        viewModel.dequeueTrack(someId, value);
    }

    private void showSearchResults(String searchText) {
        recyclerView = findViewById(R.id.search_result_recycler_view);
        LinearLayout emptyView = findViewById(R.id.empty_view);

        // GridLayoutManager extends LinearLayoutManager, so it fits this variable; the column
        // count comes from the cards_per_row resource, and reverse layout starts placing items
        // from the end.
        LinearLayoutManager layoutManager = new GridLayoutManager(this, getResources().getInteger(R.integer.cards_per_row));
        layoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, notifyItemChanged from onResume rebinds the row in place without
        // a change animation.
        recyclerView.setItemAnimator(null);

        // Each search starts with a fresh adapter; its items arrive later through updateResults.
        adapter = new SearchResultsAdapter(this, null);
        recyclerView.setAdapter(adapter);
        // Up to 20 off-screen item views are kept bound, so scrolling back to them skips
        // rebinding.
        recyclerView.setItemViewCacheSize(20);

        // Visibility is reset on each search because an earlier empty result hides the list and
        // shows the empty view.
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        // The previous query's results stop being observed, or their next change would replace these.
        if (results != null) results.removeObservers(this);
        (results = viewModel.getLiveTracks(searchText)).observe(this, data -> updateResults(searchText, emptyView, data));
    }

    /**
     * Runs for each emission of the observed LiveData. With matches, the adapter receives them and
     * the title reads the count, the localised "for" text and the query; for example, 12 matches
     * for hadith give "12 <for text> hadith". With none, the list is hidden, the empty view shows
     * the no-result text followed by the query, and the title starts with 0.
     */
    private void updateResults(String searchText, LinearLayout emptyView, List data) {
        boolean hasData = data.size() > 0;
        if (hasData) {
            adapter.setItems(data);
            getSupportActionBar().setTitle(data.size() + " " + getString(R.string.title_activity_search_results_for) + " " + searchText);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.empty_view_text)).setText(getString(R.string.no_search_result_available) + " " + searchText);
            getSupportActionBar().setTitle("0 " + getString(R.string.title_activity_search_results));
        }
    }

    /**
     * Handle Permission Denial cases.
     *
     * @param requestCode  The request code passed in
     *     { ActivityCompat.requestPermissions(android.app.Activity, String, int, String[])}
     * @param list         the requested permissions.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Only a permanent denial leads to the settings dialog; an ordinary denial does nothing
        // here.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
            builder.setRationale(R.string.rationale_ask_again);
            builder.setTitle(R.string.title_settings_dialog);
            builder.setPositiveButton(R.string.setting);
            builder.setNegativeButton(R.string.cancel);
            // Code 6 marks the return from the settings screen, so onActivityResult can check the
            // permission again.
            builder.setRequestCode(6);
            builder.build().show();
        }
    }

    /**
     * @param requestCode The request code passed in
     *     { ActivityCompat.requestPermissions(android.app.Activity, String, int, String[])}
     * @param list        the requested permissions.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // This test stands apart from the chain below, so after a voice result is handled the code
        // is still tested against 6 and 5 and, failing both, passed to the base class. The first
        // entry of EXTRA_RESULTS goes into the search view's text field.
        if (requestCode == RequestCodes.getCode("VOICE_RECOGNITION_REQUEST_CODE")) {
            if (resultCode == RESULT_OK && null != data) {
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                ((TextView) findViewById(R.id.search_src_text)).setText(result.get(0));
            }
        }
        // Code 6 comes back from the settings screen opened in onPermissionsDenied; the permission
        // is checked again instead of relying on the result code.
        if (requestCode == 6) {
            if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Permission granted from the app settings screen
                recreate();
            }
        } else if (requestCode == 5) {
            // A cancelled code-5 result shows the storage dialog with a title and an OK button;
            // with cancelling disabled, that button, which finishes the activity, is the only way
            // out.
            if (resultCode == RESULT_CANCELED) {
                View view = LayoutInflater.from(this).inflate(R.layout.storage_deny_dialog, null);
                new com.google.android.material.dialog.MaterialAlertDialogBuilder(this)
                        .setView(view)
                        .setTitle(R.string.title_storage_disallow)
                        .setPositiveButton(R.string.positive_text_ok, (d, w) -> finishOnDialogClick(d, w))
                        .setCancelable(false)
                        .show();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    private void finishOnDialogClick(DialogInterface dialog, int which) {

        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions match the result and call onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}

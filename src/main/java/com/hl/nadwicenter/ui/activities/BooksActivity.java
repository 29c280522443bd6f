/*
 * Lists one author's books in swipeable tabs, one per language that AuthorsViewModel returns for
 * the author id from the intent. Each tab is a BooksFragment built from the author name, the tab
 * index and the id. onResume saves English as the language, and when the intent came from a
 * notification it opens the named PDF after a short delay. Storage permission follows request
 * codes 5 (initial request) and 6 (settings screen) through EasyPermissions and onActivityResult.
 * Back from a task-root instance goes to MainActivity instead of leaving the app.
 */
package com.hl.nadwicenter.ui.activities;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belteza.common.util.CommonApp;
import com.belteza.localemanager.locale.Language;
import com.belteza.localemanager.locale.LocaleManager;
import com.belteza.localemanager.activities.RtlAwareActivity;
import com.hl.nadwicenter.R;
import com.hl.nadwicenter.dao.entity.Note;
import com.hl.nadwicenter.ui.fragments.BooksFragment;
import com.hl.nadwicenter.viewmodels.AuthorsViewModel;
import com.hl.nadwicenter.util.Common;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class BooksActivity extends RtlAwareActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Source of the per-author language list that both counts and labels the tabs.
     */
    private AuthorsViewModel viewModel;

    private String bookAuthor;
    /**
     * Read from "BOOK_AUTHOR_ID" and defaulting to 6; the adapter reads it on every count and
     * title lookup.
     */
    private int bookAuthorId;
    /**
     * Tab to preselect; -1 means no preference.
     */
    private int languagePosition;

    private BooksPagerAdapter pagerAdapter;
    private ViewPager viewPager;


    /**
     * Used as the OK-button action of the storage dialog; both arguments are ignored and the
     * screen is closed.
     */
    private void finishOnDeny(DialogInterface dialog, int which) {
        finish();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens the settings dialog; after an ordinary denial the screen
        // stays as it is.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // Offer to open the app settings screen; it reports back with request code 6
            pub.devrel.easypermissions.AppSettingsDialog.Builder settingsDialogBuilder = new pub.devrel.easypermissions.AppSettingsDialog.Builder(this);
            settingsDialogBuilder.setRationale(R.string.rationale_ask_again);
            settingsDialogBuilder.setTitle(R.string.title_settings_dialog);
            settingsDialogBuilder.setPositiveButton(R.string.setting);
            settingsDialogBuilder.setNegativeButton(R.string.cancel);
            settingsDialogBuilder.setRequestCode(6);
            settingsDialogBuilder.build().show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Return from the settings screen opened in onPermissionsDenied; unlike the code-5 branch,
        // no dialog is shown and the screen carries on as before.
        if (requestCode == 6) {
            EasyPermissions.hasPermissions(this, WRITE_EXTERNAL_STORAGE);
        } else if(requestCode == 5) {
            // RESULT_CANCELED on code 5 brings up the non-cancelable storage dialog, whose only
            // button closes the activity.
            if(resultCode == 0) {
                LayoutInflater inflater = LayoutInflater.from(this);
                View dialog = inflater.inflate(R.layout.storage_deny_dialog, null);

                // Build the dialog
                new com.google.android.material.dialog.MaterialAlertDialogBuilder(this)
                        .setView(dialog)
                        .setTitle(R.string.title_storage_disallow)
                        .setPositiveButton(R.string.positive_text_ok, (dialogInterface, which) -> finishOnDeny(dialogInterface, which))
                        .setCancelable(false)
                        .show();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        // Saved on every resume and before super.onResume, so the stored language is already
        // English when the base class runs its own resume handling.
        LocaleManager.saveLanguage(Language.LANGUAGE_ENGLISH.getValue());

        super.onResume();
        // Open the book a notification pointed to, after a short delay
        if(getIntent().getBooleanExtra("fromNotificationIntent", false)){
            String bookTitle = getIntent().getStringExtra("notification_param_bookTitle");
            String bookCode = getIntent().getStringExtra("notification_param_bookCode");
            String path = getIntent().getStringExtra("notification_param_path");
            String language = getIntent().getStringExtra("NOTIFICATION_PARAM_BOOK_LANGUAGE");
            // Clearing the flag on the held intent stops later resumes, such as coming back from
            // the PDF viewer, from opening the same book again.
            getIntent().putExtra("fromNotificationIntent", false);

            // If the file is not there, nothing opens and the flag stays cleared.
            File file = new File(path);
            if(file.exists()) {
                // The Handler is created on the main thread, so its callback runs there too; the
                // 500 ms delay lets the resume finish before the viewer starts.
                Handler handler = new Handler(message -> openNotifiedBook(path, bookTitle, bookCode, language, message));
                handler.sendEmptyMessageDelayed(0, 500);
            }
        }
    }

    /**
     * Handler callback body: ignores the message, opens the PDF through Common.openPdf and returns
     * true to mark the message handled.
     */
    private boolean openNotifiedBook(String path, String bookTitle, String bookCode,
                                     String bookLanguage, Message message) {
        Common.openPdf(path, bookTitle, bookCode, this, bookLanguage);
        return true;
    }

    @Override
    public void onBackPressed() {
        // When this screen is alone in its task, for example after opening from a notification,
        // back starts MainActivity instead of leaving the app; otherwise the normal back behaviour
        // applies.
        if (isTaskRoot()) {
            Intent main = new Intent(this, MainActivity.class);
            // CLEAR_TOP removes any activities above an existing MainActivity in its task, and
            // NEW_TASK lets it start in its own task.
            main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            CommonApp.launchActivityWithFade(BooksActivity.this, main, true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tabbed);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Scoped to this activity, so the same view model instance survives configuration changes.
        viewModel = new ViewModelProvider(this).get(AuthorsViewModel.class);

        bookAuthor = getIntent().getStringExtra("BOOK_AUTHOR");
        languagePosition = getIntent().getIntExtra("LANGUAGE_POSITION", -1);

        bookAuthorId = getIntent().getIntExtra("BOOK_AUTHOR_ID", 6);

        TextView titleView = findViewById(R.id.toolbar_title);
        titleView.setText(bookAuthor);

        // The context argument is not stored by the adapter.
        pagerAdapter = new BooksPagerAdapter(getSupportFragmentManager(), this);
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageMargin(15);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // Preselection happens only after the adapter is attached, because the pager needs pages
        // to select from.
        if(languagePosition != -1) {
            viewPager.setCurrentItem(languagePosition);
        }

        String[] perms = {WRITE_EXTERNAL_STORAGE};
        // Request code 5 links this request to the code-5 branch of onActivityResult.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.location_storage_rationale),5, perms);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Only search is handled; other items, including the up arrow, fall through to the default
        // handling.
        if (id == R.id.action_search) {
            CommonApp.launchActivity(this, SearchResultsActivity.class, false);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * FragmentStatePagerAdapter destroys off-screen fragments and keeps only their saved state, so
     * a BooksFragment is rebuilt from its newInstance arguments when its tab returns.
     */
    public class BooksPagerAdapter extends FragmentStatePagerAdapter {
        public BooksPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
        }

        @Override
        public int getCount() {
            return viewModel.getLanguages(bookAuthorId).size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Each language entry is cast to Note, and its title labels the tab at the same index.
            return ((Note) viewModel.getLanguages(bookAuthorId).get(position)).getTitle();
        }

        @Override
        public Fragment getItem(int position) {
            // The tab index is the fragment's language position; the third tab, for example, calls
            // newInstance(bookAuthor, 2, bookAuthorId).
            return BooksFragment.newInstance(bookAuthor, position, bookAuthorId);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding lets EasyPermissions dispatch to onPermissionsGranted or onPermissionsDenied
        // on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

}

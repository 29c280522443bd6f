/*
 * Shows an author's Ramzan content as tabs, one per entry of LessonsViewModel.getTopics titled by
 * its isbn, each page a RamzanFragment for the author and that entry. The opening tab is the
 * LANGUAGE_POSITION extra if given, otherwise the index of the entry matching RAMZAN_YEAR.
 * onCreate also asks for storage write permission under request code 5; a permanent denial opens
 * the settings dialog under code 6, and onActivityResult then recreates the activity if access was
 * granted or, for a cancelled code 5, shows a dialog that closes it. The toolbar menu opens
 * SearchResultsActivity.
 */
package com.hl.nadwicenter.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belteza.common.util.CommonApp;
import com.belteza.localemanager.activities.RtlAwareActivity;
import com.hl.nadwicenter.R;
import com.hl.nadwicenter.dao.entity.Work;
import com.hl.nadwicenter.ui.fragments.RamzanFragment;
import com.hl.nadwicenter.viewmodels.LessonsViewModel;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Ramzan Activity
 */
public class RamzanActivity extends RtlAwareActivity implements EasyPermissions.PermissionCallbacks {
    private ViewPager viewPager;
    private RamzanPagerAdapter pagerAdapter;
    /**
     * Index of the tab to open with; -1 until it is set from the extra or found by the year
     * search.
     */
    private int languagePosition;
    private String year;
    private String author;
    private int authorId;
    private LessonsViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabbed);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Get the view model
        viewModel = new ViewModelProvider(this).get(LessonsViewModel.class);

        languagePosition = getIntent().getIntExtra("LANGUAGE_POSITION", -1);
        authorId = getIntent().getIntExtra("RAMZAN_AUTHOR_ID", 3);
        // year and author are null when the extras are missing. author is passed as it is to
        // every page.
        year = getIntent().getStringExtra("RAMZAN_YEAR");
        author = getIntent().getStringExtra("RAMZAN_AUTHOR");
        // The tabs are the years (getTopics); without a tab index, start at the year opened with.
        List<Work> years = viewModel.getTopics();
        // The -1 test in the loop condition stops at the first match: with isbns 2019, 2020 and
        // 2021 and year "2020", i = 1 is stored and the loop ends. If no isbn equals year, or year
        // is null, the index stays -1.
        for (int i = 0; languagePosition == -1 && i < years.size(); i++) {
            if (years.get(i).getIsbn().equals(year)) {
                languagePosition = i;
            }
        }

        TextView title = findViewById(R.id.toolbar_title);
        // A null author leaves the toolbar title empty.
        title.setText(author);

        pagerAdapter = new RamzanPagerAdapter(getSupportFragmentManager(), this);
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);

        // Adds a 15-pixel gap between neighbouring pages while swiping.
        viewPager.setPageMargin(15);

        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);

        // With no chosen index, the pager stays on its first tab.
        if(languagePosition != -1) {
            viewPager.setCurrentItem(languagePosition);
        }

        // Prompt user with permission rationale
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // The request is made only when the permission is missing; 5 is the code onActivityResult
        // checks for this request.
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
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The search item opens SearchResultsActivity and reports the click as handled; any other
        // item goes to the base class.
        if(id == R.id.action_search) {
            CommonApp.launchActivity(this, SearchResultsActivity.class, false);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * A page for each year of topics, titled by that year and showing that year's audio.
     */
    public class RamzanPagerAdapter extends FragmentPagerAdapter {
        /**
         * Pages are built from the outer activity's authorId, author and viewModel, so this
         * adapter must be created after onCreate has read the extras and obtained the view model.
         */
        public RamzanPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Each call reads getTopics afresh, so page i gets the isbn at index i at the moment
            // the page is created.
            return RamzanFragment.newInstance(authorId, author, viewModel.getTopics().get(i).getIsbn());
        }

        @Override
        public int getCount() {
            return viewModel.getTopics().size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return viewModel.getTopics().get(position).getIsbn();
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

        if (requestCode == 6) {
            if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Permission granted from the app settings screen
                recreate();
            }
        } else if (requestCode == 5) {
            // A cancelled result under code 5 shows a dialog that back presses and outside taps
            // cannot dismiss; its only button finishes the activity.
            if (resultCode == Activity.RESULT_CANCELED) {
                View view = LayoutInflater.from(this).inflate(R.layout.storage_deny_dialog, null);
                new com.google.android.material.dialog.MaterialAlertDialogBuilder(this)
                        .setView(view)
                        .setPositiveButton(R.string.title_storage_disallow, (d, w) -> finishOnDialogClick(d, w))
                        .setCancelable(false)
                        .show();
            }
        } else {
            // Results under any other code go to the base class.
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

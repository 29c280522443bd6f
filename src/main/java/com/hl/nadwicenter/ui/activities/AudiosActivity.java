/*
 * Shows one author's audio collection as swipeable tabs, one tab per language that AudiosViewModel
 * returns for the author id from the launching intent. onCreate copies the intent extras into
 * fields, and the inner pager adapter reads those fields to count the tabs, label them and build
 * each AudiosFragment. It also asks for write access to external storage with request code 5
 * through EasyPermissions. A permanent denial opens the app settings screen with request code 6.
 * onActivityResult recreates the activity when the permission is held after that screen, and on a
 * cancelled code-5 result it shows a non-cancelable dialog whose OK button closes the activity.
 */
package com.hl.nadwicenter.ui.activities;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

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
import com.hl.nadwicenter.dao.entity.Note;
import com.hl.nadwicenter.ui.fragments.AudiosFragment;
import com.hl.nadwicenter.viewmodels.AudiosViewModel;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class AudiosActivity extends RtlAwareActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Section index from the "POSITION" extra, passed unchanged to every fragment; it does not
     * pick a tab.
     */
    private int position;
    /**
     * Tab to preselect; -1 means none was asked for, and the pager then stays on its first page.
     */
    private int languagePosition;
    /**
     * Set once in onCreate before the adapter exists, because getCount, getPageTitle and getItem
     * read these two fields.
     */
    public int audioAuthorId;
    public String audioAuthor;
    private AudiosPagerAdapter pagerAdapter;
    private AudiosViewModel viewModel;
    private ViewPager viewPager;

    /**
     * Its shape matches a dialog click listener so it can serve as the OK-button lambda; it
     * ignores both arguments and closes the screen.
     */
    private void finishOnDeny(DialogInterface dialog, int which) {
        finish();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent ("don't ask again") denial gets a response here; after an ordinary
        // denial the screen simply stays open.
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
        // Result from the settings screen opened in onPermissionsDenied; recreating rebuilds the
        // screen now that storage access is held.
        if (requestCode == 6) {
            if (EasyPermissions.hasPermissions(this, WRITE_EXTERNAL_STORAGE)) {
                // Permission was granted in the app settings screen
                this.recreate();
            }
        } else if(requestCode == 5) {
            // 0 is Activity.RESULT_CANCELED, and 5 is the request code used for the storage
            // request in onCreate.
            if(resultCode == 0) {
                LayoutInflater inflater = LayoutInflater.from(this);
                // Inflated with a null parent because the dialog builder supplies the container
                // for this view.
                View dialog = inflater.inflate(R.layout.storage_deny_dialog, null);

                // Build the dialog
                new com.google.android.material.dialog.MaterialAlertDialogBuilder(this)
                        .setView(dialog)
                        .setTitle(R.string.title_storage_disallow)
                        .setPositiveButton(R.string.positive_text_ok, (dialogInterface, which) -> finishOnDeny(dialogInterface, which))
                        .setCancelable(false)
                        .show();
            }
        }else {
            super.onActivityResult(requestCode, resultCode, data);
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

        viewModel = new ViewModelProvider(this).get(AudiosViewModel.class);

        position = getIntent().getIntExtra("POSITION", 0);
        languagePosition = getIntent().getIntExtra("LANGUAGE_POSITION", -1);

        // Defaults to author id 6 when the extra is absent; the id decides which languages, and so
        // which tabs, appear.
        audioAuthorId = getIntent().getIntExtra("AUDIO_AUTHOR_ID", 6);
        audioAuthor = getIntent().getStringExtra("AUDIO_AUTHOR");

        TextView titleView = findViewById(R.id.toolbar_title);
        // getStringExtra returns null when "AUDIO_AUTHOR" is missing, which leaves the toolbar
        // title empty.
        titleView.setText(audioAuthor);

        pagerAdapter = new AudiosPagerAdapter(getSupportFragmentManager(), this);
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);
        // Gap of 15 pixels between neighbouring pages while swiping.
        viewPager.setPageMargin(15);
        TabLayout tabLayout = findViewById(R.id.tabs);
        // Builds one tab per adapter page, labelled by getPageTitle, so the adapter has to be
        // attached first.
        tabLayout.setupWithViewPager(viewPager);

        if(languagePosition != -1) {
            // Done after the adapter is attached; an index at or past getCount is clamped to the
            // last page by ViewPager.
            viewPager.setCurrentItem(languagePosition);
        }

        String[] perms = {WRITE_EXTERNAL_STORAGE};
        // The request is made each time the activity is created, while the tabs are already on
        // screen.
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

        // Only the search action is handled here; every other item, including the up arrow, falls
        // through to the default handling.
        if (id == R.id.action_search) {
            CommonApp.launchActivity(this, SearchResultsActivity.class, false);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * FragmentPagerAdapter keeps each visited fragment in the FragmentManager and only detaches
     * its view, so going back to a tab reuses the same AudiosFragment. It is an inner class so it
     * can read the activity's viewModel and author fields; the context argument is not stored.
     */
    public class AudiosPagerAdapter extends FragmentPagerAdapter {
        public AudiosPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Read again whenever the pager refreshes, so the tab count follows what the view
            // model returns for the author id at that moment.
            return viewModel.getLanguages(audioAuthorId).size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Each language entry is cast to Note and its title is the tab label; position runs
            // from 0 to getCount() minus 1.
            return ((Note) viewModel.getLanguages(audioAuthorId).get(position)).getTitle();
        }

        @Override
        public Fragment getItem(int position) {
            // The qualified name is needed because the parameter hides the field: the field is the
            // intent's section index and the parameter is the tab index. For example, POSITION 2
            // on the second tab calls newInstance(2, 1, audioAuthorId, audioAuthor).
            return AudiosFragment.newInstance(AudiosActivity.this.position, position, audioAuthorId, audioAuthor);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding the result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied back on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

}

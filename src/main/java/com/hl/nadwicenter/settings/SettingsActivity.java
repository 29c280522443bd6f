/*
 * A settings screen that shows one preference fragment at a time in a single container, starting
 * from a header list. Picking a header builds the named fragment by reflection and pushes it on
 * the back stack. The style screen opens the slider dialog for SeekBarPreference entries and
 * relaunches the activity when night mode changes; the RECREATE extra then makes onCreate reopen
 * the style screen. The general screen lets the user pick a folder with a file picker. It then
 * either moves the already downloaded files there on a background task or creates the download
 * folder, storing the chosen path under "pref_download_folder". A static field points to the
 * newest activity.
 */
package com.hl.nadwicenter.settings;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.belteza.common.ui.base.BaseActivity;
import com.belteza.common.util.CommonApp;
import com.belteza.common.util.LoadingDialog;
import com.belteza.localemanager.locale.LocaleManager;
import com.hl.nadwicenter.util.Common;
import com.nononsenseapps.filepicker.FilePickerActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class SettingsActivity extends BaseActivity
        implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {


    /**
     * A preference value change listener that accepts every new value.
     */
    private static Preference.OnPreferenceChangeListener summaryListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {
            value.toString();


            return true;
        }
    };

    /**
     * Attaches {@link #summaryListener} to the preference and calls it
     * immediately with the preference's current stored value.
     *
     * @see #summaryListener
     */
    private static void bindSummary(Preference preference) {
        // Set the listener to watch for value changes.
        preference.setOnPreferenceChangeListener(summaryListener);

        // Trigger the listener immediately with the preference's
        // current value.
        summaryListener.onPreferenceChange(preference,
                PreferenceManager
                        .getDefaultSharedPreferences(preference.getContext())
                        .getString(preference.getKey(), ""));
    }

    /**
     * Relaunches this activity so that it reopens on the style settings.
     */
    public void restart() {
        // The original launch intent is reused, so its other extras are kept and only the RECREATE
        // flag is added for the new activity's onCreate.
        Intent intent = getIntent();
        intent.putExtra("RECREATE", true);
        CommonApp.launchActivityWithFade(this, intent, true);
    }

    /**
     * Set in every onCreate to the newest activity, and cleared when that activity is destroyed.
     */
    private static SettingsActivity instance;


    /**
     * TAG only names the back-stack entry; replace adds the fragment without a fragment tag.
     */
    public void showFragment(Fragment toShow, Boolean addToBackStack, String TAG) {
        // Put the given fragment into the settings container
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(com.hl.nadwicenter.R.id.nadwi_center_fragment_container, toShow);
        if (addToBackStack) {
            // With a back-stack entry the back button pops to the screen that was replaced;
            // without one, the replaced screen is gone.
            transaction.addToBackStack(TAG);
        }
        transaction.commit();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.hl.nadwicenter.R.layout.activity_settings);

        // Assigned before any fragment is shown.
        instance = this;

        LocaleManager.createContextForLanguage(this, "EN");

        // After a rotation the fragment manager has already restored the screens and their back
        // stack, so neither the main screen nor the RECREATE style screen is shown again.
        if (savedInstanceState != null) {
            return;
        }

        // Both branches show the same tag, so the main screen is placed in the container whether
        // or not a fragment was found.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("SETTING_MAIN_FRAGMENT_TAG");
        if (fragment == null) {
            fragment = new PreferenceMainNadwiCenterFragment();
            showFragment(fragment, false, "SETTING_MAIN_FRAGMENT_TAG");
        } else {

            showFragment(fragment, false, "SETTING_MAIN_FRAGMENT_TAG");
        }

        // Pushed on top of the main screen with a back-stack entry, so after a restart from the
        // style screen the user lands on it again and back returns to the headers.
        if (getIntent().getBooleanExtra("RECREATE", false)) {
            Fragment stylesThemesFragment = new StyleThemesPreferenceFragment();
            instance.showFragment(stylesThemesFragment, true, "SETTING_APPERANCE_THEMES_FRAGMENT_TAG");
        }
    }


    @Override
    protected void onDestroy() {
        // A newer activity started by restart may already have taken the field, so it is cleared
        // only while it still points to this one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference pref) {
        // Instantiate the new Fragment
        final String key = pref.getFragment();

        try {
            // The preference's fragment attribute must be a full class name with a public
            // no-argument constructor; a missing name or class, or a failing constructor, is
            // caught and nothing is shown.
            Fragment fragment = (Fragment) Class.forName(key).newInstance();
            showFragment(fragment, true, pref.getKey());
        } catch (Exception ignored) {

        }

        // True is returned even when creation failed, so the caller does not attempt its own
        // navigation.
        return true;
    }

    public static class PreferenceMainNadwiCenterFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // The header entries name their fragments, and clicking one goes through
            // onPreferenceStartFragment above.
            addPreferencesFromResource(com.hl.nadwicenter.R.xml.pref_headers);


        }
    }

    public static class StyleThemesPreferenceFragment extends PreferenceFragmentCompat {


        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            int id = item.getItemId();
            // Up starts a fresh SettingsActivity on the header list rather than popping this
            // fragment.
            if (id == android.R.id.home) {
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                return true;
            }

            return super.onOptionsItemSelected(item);
        }

        @Override
        public void onDisplayPreferenceDialog(Preference preference) {
            SeekBarPreference.SeekBarPreferenceDialogFragment dialogFragment = null;
            // Only SeekBarPreference gets the custom slider dialog; every other dialog preference
            // falls through to the base implementation.
            if (preference instanceof SeekBarPreference) {
                dialogFragment =
                        SeekBarPreference.SeekBarPreferenceDialogFragment
                                .createInstance(
                                        preference.getKey());
            }

            if (dialogFragment != null) {
                // The target fragment is what the dialog's getPreference uses, together with the
                // key argument, to find its preference.
                dialogFragment.setTargetFragment(this, 0);
                dialogFragment
                        .show(getParentFragmentManager(),
                                "android.support.v7.preference.PreferenceFragment.DIALOG");
            } else {
                super.onDisplayPreferenceDialog(preference);
            }
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            addPreferencesFromResource(com.hl.nadwicenter.R.xml.pref_styles);

            Preference nightModeSwitch = findPreference("pref_night_mode_switch");
            // Any change relaunches the activity so the new mode applies, and returning true lets
            // the switch store its new value.
            nightModeSwitch.setOnPreferenceChangeListener((preference, newValue) -> {
                ((SettingsActivity) getActivity()).restart();
                return true;
            });
        }


    }

    /**
     * This fragment shows general preferences only.
     */
    public static class GeneralPreferenceFragment extends PreferenceFragmentCompat {

        /**
         * Each path is resolved to the download-folder-name subfolder unless it already ends with
         * that name: "/sdcard/A" becomes "/sdcard/A/<name>", while "/sdcard/A/<name>" is kept. The
         * files are copied from the old subfolder to the new one, and which is unused.
         */
        private void moveDownloadedFiles(String alreadySavedDownloadFolder, String selectedPath, SharedPreferences preferences, Preference preference, DialogInterface dialog, int which) {

            File downloadFolder = null;
            if (alreadySavedDownloadFolder.endsWith(getString(com.hl.nadwicenter.R.string.download_folder_name))) {
                downloadFolder = new File(alreadySavedDownloadFolder);
            } else {
                downloadFolder = new File(alreadySavedDownloadFolder, getString(com.hl.nadwicenter.R.string.download_folder_name));
            }

            File destinationFolder = null;
            if (selectedPath.endsWith(getString(com.hl.nadwicenter.R.string.download_folder_name))) {
                destinationFolder = new File(selectedPath);
            } else {
                destinationFolder = new File(selectedPath, getString(com.hl.nadwicenter.R.string.download_folder_name));
            }

            // Copies the two locals into final variables so the anonymous task can capture them.
            File finalDownloadFolder = downloadFolder;
            File finalDestinationFolder = destinationFolder;
            AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
                LoadingDialog progressDialog;

                @Override
                protected Boolean doInBackground(Void... url) {
                    //now moved the alreadyDownloadedFolder to selectedPath
                    try {
                        // Only an IOException marks the move as failed; the result reaches
                        // onPostExecute on the main thread.
                        CommonApp.copyRecursive(finalDownloadFolder, finalDestinationFolder, true);


                    } catch (IOException e) {
                        return false;
                    }

                    return true;
                }

                @Override
                protected void onPostExecute(Boolean success) {
                    if (success) {
                        // The picked path is stored as chosen, not the resolved subfolder,
                        // matching what createDownloadFolder stores.
                        preferences.edit().putString("pref_download_folder", selectedPath).commit();
                    }
                    // The screen may have turned or closed while the files moved, and its dialogs'
                    // window went with it; the moved files' folder is stored all the same.
                    if (!isAdded()) {
                        return;
                    }
                    progressDialog.dismiss();
                    if (success) {
                        // Refreshes through the shared listener with the value just written.
                        summaryListener.onPreferenceChange(preference,
                                PreferenceManager
                                        .getDefaultSharedPreferences(preference.getContext())
                                        .getString(preference.getKey(), ""));

                    } else {
                        MaterialAlertDialogBuilder error = new MaterialAlertDialogBuilder(getActivity());
                        error.setTitle(com.hl.nadwicenter.R.string.title_error_download);
                        error.setMessage(
                                "You dont have permission to write to this location "
                                        + selectedPath + " , permission denied by your phone");

                        // The button closes the move-or-create question dialog passed in, not only
                        // this error.
                        error.setPositiveButton(com.hl.nadwicenter.R.string.positive_texterror, (errorDialog, w) -> {
                            dialog.dismiss();
                        });
                        error.show();
                    }
                }

                @Override
                protected void onPreExecute() {
                    // Runs on the main thread before doInBackground, so the loading dialog is up
                    // before any copying starts.
                    progressDialog = LoadingDialog.create(getActivity());
                    progressDialog.setTitle("Moving  Files");
                    progressDialog.setMessage("Moving  your already downloaded files...");
                    progressDialog.show();
                }
            };
            // The task takes no parameters, so the three nulls carry nothing.
            task.execute(null, null, null);
        }

        /**
         * Resolves the folder the same way as moveDownloadedFiles. If it already exists, or mkdirs
         * succeeds, the path is stored and the question dialog is closed. If mkdirs fails, the
         * stored folder is left unchanged and the question dialog stays open until the error's
         * button is pressed; which is unused.
         */
        private void createDownloadFolder(String selectedPath, SharedPreferences preferences, Preference preference, DialogInterface dialog, int which) {
            // Create the download folder inside the selected path if it is missing
            File downloadFolder = null;
            if (selectedPath.endsWith(getString(com.hl.nadwicenter.R.string.download_folder_name))) {
                downloadFolder = new File(selectedPath);
            } else {
                downloadFolder = new File(selectedPath, getString(com.hl.nadwicenter.R.string.download_folder_name));
            }

            if (!downloadFolder.exists()) {
                if (!downloadFolder.mkdirs()) {
                    MaterialAlertDialogBuilder error = new MaterialAlertDialogBuilder(getActivity());
                    error.setTitle(com.hl.nadwicenter.R.string.title_error_download);
                    error.setMessage(com.hl.nadwicenter.R.string.content_error_download);
                    error.setPositiveButton(com.hl.nadwicenter.R.string.positive_texterror, (dialog1, w) -> {
                        dialog.dismiss();
                    });
                    error.show();
                } else {
                    preferences.edit().putString("pref_download_folder", selectedPath).commit();
                    summaryListener.onPreferenceChange(preference,
                            PreferenceManager
                                    .getDefaultSharedPreferences(preference.getContext())
                                    .getString(preference.getKey(), ""));
                    dialog.dismiss();
                }
            } else {
                preferences.edit().putString("pref_download_folder", selectedPath).commit();
                summaryListener.onPreferenceChange(preference,
                        PreferenceManager
                                .getDefaultSharedPreferences(preference.getContext())
                                .getString(preference.getKey(), ""));
                dialog.dismiss();
                // Returns early only from the branch where the folder already existed; both
                // branches end the method here anyway.
                return;
            }
        }

        private boolean openFolderPicker(Preference preference) {
            // The picker's result comes back to onActivityResult under request code 100.
            Intent i = new Intent(getActivity(), FilePickerActivity.class);

            // Pick a single directory, allowing new directories to be created
            i.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
            i.putExtra("nononsense.intent.ALLOW_CREATE_DIR", true);
            i.putExtra("nononsense.intent.MODE", 1);

            // Start in the default download folder
            i.putExtra("nononsense.intent.START_PATH", Common.downloadDirectory());

            startActivityForResult(i, 100);
            // True marks the click as handled.
            return true;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Results from other requests, or a cancelled picker, are ignored.
            if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
                if (data.getBooleanExtra("android.intent.extra.ALLOW_MULTIPLE", false)) {
                    // For JellyBean and above
                    if (Build.VERSION.SDK_INT >= 16) {
                        android.content.ClipData clip = data.getClipData();
                        if (clip != null) {
                            for (int i = 0; i < clip.getItemCount(); i++) {
                                Uri uri = clip.getItemAt(i).getUri();
                            }
                        }
                        // For Ice Cream Sandwich
                    } else {
                        ArrayList<String> paths = data.getStringArrayListExtra
                                ("nononsense.intent.PATHS");
                        if (paths != null) {
                            for (String path : paths) {
                                Uri uri = Uri.parse(path);
                            }
                        }
                    }

                } else {
                    // The single-folder answer: the picked path is compared with the stored
                    // download folder to decide whether anything needs to change.
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

                    Uri uri = data.getData();
                    String selectedPath = uri.getPath();

                    // Falls back to the app's default download directory when no folder has been
                    // stored yet.
                    String alreadySavedDownloadFolder = preferences.getString("pref_download_folder", Common.downloadDirectory());

                    if (selectedPath.startsWith("/root/")) {
                        // Drops the leading "/root" but keeps the slash: "/root/storage/Books"
                        // becomes "/storage/Books".
                        selectedPath = selectedPath.substring(5);
                    }

                    // When another folder is chosen, offer to move the downloaded files there
                    // or just to create the download folder inside it
                    if (!alreadySavedDownloadFolder.equalsIgnoreCase(selectedPath) &&
                            !(alreadySavedDownloadFolder + "/" + getString(com.hl.nadwicenter.R.string.download_folder_name)).equalsIgnoreCase(selectedPath) &&
                            !(alreadySavedDownloadFolder).equalsIgnoreCase(selectedPath + "/" + getString(com.hl.nadwicenter.R.string.download_folder_name))) {
                        // The question appears only when the new path differs from the stored one,
                        // ignoring case, also counting the download subfolder on either side. For
                        // example, with "/a" stored, picking "/a/<name>" shows nothing and stores
                        // nothing.
                        Preference currentPreference = findPreference("pref_download_folder");
                        // A final copy of selectedPath is needed because it was reassigned above
                        // and the lambdas must capture it.
                        String finalSelectedPath = selectedPath;
                        // Not cancelable, so the user must choose: the positive button moves the
                        // existing files, the negative one only creates the folder.
                        new MaterialAlertDialogBuilder(getActivity())
                                .setTitle(com.hl.nadwicenter.R.string.title_move_download)
                                .setMessage(com.hl.nadwicenter.R.string.move_already_downloaded_files)
                                .setCancelable(false)
                                .setPositiveButton(com.hl.nadwicenter.R.string.positive_textdownload, (dialog, which) -> moveDownloadedFiles(alreadySavedDownloadFolder, finalSelectedPath, preferences, currentPreference, dialog, which))
                                .setNegativeButton(com.hl.nadwicenter.R.string.negative_texterror, (dialog, which) -> createDownloadFolder(finalSelectedPath, preferences, currentPreference, dialog, which))
                                .show();
                    }
                }
            }
        }


        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            int id = item.getItemId();
            if (id == android.R.id.home) {
                // Up starts a fresh SettingsActivity on the header list, as on the style screen.
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                return true;
            }

            return super.onOptionsItemSelected(item);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            addPreferencesFromResource(com.hl.nadwicenter.R.xml.pref_general);


            Preference downloadFolder = findPreference("pref_download_folder");
            // Clicking the folder preference opens the picker instead of an editor.
            downloadFolder.setOnPreferenceClickListener(preference -> openFolderPicker(preference));


            // Binds the shared listener and feeds it the currently stored path string straight
            // away.
            bindSummary(downloadFolder);
        }
    }
}

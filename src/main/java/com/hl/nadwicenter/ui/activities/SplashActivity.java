package com.hl.nadwicenter.ui.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.preference.PreferenceManager;

import com.belteza.common.util.CommonApp;
import com.belteza.localemanager.activities.RtlAwareActivity;
import com.belteza.networks.database.ContentDatabaseHelper;
import com.belteza.networks.download.HttpHelper;
import com.belteza.networks.download.NetworkChecker;
import com.belteza.networks.remoteconfig.RemoteConfigManager;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.hl.nadwicenter.R;

import java.io.File;

/**
 * The launcher: checks the network, brings the remote config up to date (its defaults when
 * offline), unpacks the shipped content database (the server's newer one first when a push
 * message asked for it), then opens the main screen.
 */
public class SplashActivity extends RtlAwareActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_splash);
        NetworkChecker.forActivity(this).setMessages(getString(R.string.app_name), getString(R.string.splash_checking_network))
                .checkConnection()
                .continueWithTask(connected -> {
                    if (!connected.isSuccessful()) {
                        Toast.makeText(this, R.string.splash_offline, Toast.LENGTH_SHORT).show();
                    }
                    return RemoteConfigManager.getInstance(this).fetchAndActivate();
                })
                .continueWithTask(CommonApp.getExecutor(), fetched -> {
                    // RemoteConfigManager keeps no handle on setting the defaults: the content key
                    // is read only once they are in place
                    Tasks.await(FirebaseRemoteConfig.getInstance().setDefaultsAsync(com.belteza.common.R.xml.config));
                    upgradeDatabase();
                    return Tasks.forResult(ContentDatabaseHelper.prepareContentFile(false));
                })
                .addOnCompleteListener(this, prepared -> CommonApp.launchActivity(this, MainActivity.class, true));
    }

    /**
     * Acts on the UPGRADE_DATABASE flag NadwiFirebaseMessagingService stores: the server's content
     * file replaces files/appimages.png and the database is dropped, so that prepareContentFile
     * and AppDatabase seed it afresh; the flag is cleared once the file has come.
     */
    private void upgradeDatabase() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (preferences.getBoolean("UPGRADE_DATABASE", false)) {
            ContentDatabaseHelper.deleteAppImagesFile();
            File update = HttpHelper.downloadFile(getString(R.string.server_url) + "androidassets/appimages.png", CommonApp.getFilesDirectory());
            if (update != null && update.exists()) {
                ContentDatabaseHelper.deleteContentDatabase();
                preferences.edit().remove("UPGRADE_DATABASE").commit();
            }
        }
    }
}

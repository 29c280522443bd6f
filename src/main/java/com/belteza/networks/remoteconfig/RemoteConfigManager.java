/*
 * Wraps Firebase Remote Config in one instance per process. The constructor applies the fetch
 * interval and the in-app XML defaults. fetchAndActivate fetches, then activates, then saves a
 * success flag in the default shared preferences. That flag changes the fetch interval from zero
 * to the resource value, so every fetch goes to the server until the first success.
 */
package com.belteza.networks.remoteconfig;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.belteza.common.R;
import com.belteza.common.util.CommonApp;

import com.google.android.gms.tasks.Task;

/**
 * Helpers for fetching Firebase remote config
 *
 */
public class RemoteConfigManager {
    private final FirebaseRemoteConfig remoteConfig;
    /**
     * The first getInstance call creates it, and later calls ignore their argument.
     */
    private static RemoteConfigManager instance;

    private RemoteConfigManager(Activity activity) {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder settings = new FirebaseRemoteConfigSettings.Builder();
        settings.setMinimumFetchIntervalInSeconds(getFetchIntervalSeconds());
        // Both setters are asynchronous and nothing waits for them here.
        remoteConfig.setConfigSettingsAsync(settings.build());
        remoteConfig.setDefaultsAsync(R.xml.config);
    }



    /**
     * Returns 0 until a fetchAndActivate has succeeded, so the fetch is never served from the
     * cached values. After that it uses the integer resource, in seconds.
     */
    private long getFetchIntervalSeconds() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(CommonApp.getAppContext());
        if (!isInitialized()) {
            return 0L;
        } else {
            return CommonApp.getAppContext().getResources().getInteger(R.integer.remote_config_fetch_interval);
        }
    }

    public static RemoteConfigManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new RemoteConfigManager(activity);
        }
        return instance;
    }



    /**
     * activate() copies the most recently fetched values into the active config. Its result is the
     * Task that fetchAndActivate returns.
     */
    private Task fetchConfig(Void unused) throws Exception {
        return remoteConfig.activate();
    }

    /**
     * The interval is worked out again on every call. The flag is saved only when both fetch and
     * activate succeed, so a failure leaves it as it was.
     */
    public Task<Boolean> fetchAndActivate() {
        return remoteConfig.fetch(getFetchIntervalSeconds())
                .onSuccessTask(this::fetchConfig)
                .addOnSuccessListener(config -> {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(CommonApp.getAppContext());
                    preferences.edit().putBoolean("FIREBASE_CONFIG_INITIALIZED", true).apply();
                });
    }

    public boolean isInitialized() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(CommonApp.getAppContext());
        return preferences.getBoolean("FIREBASE_CONFIG_INITIALIZED", false);
    }
}

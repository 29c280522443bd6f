package com.belteza.networks.remoteconfig;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.firebase.remoteconfig.f_2;
import com.google.firebase.remoteconfig.k_2;
import com.belteza.common.R;
import com.belteza.common.util.CommonApp;

import f.b.a.b.j.i_2;

/**
 * Helpers for fetching Firebase remote config
 *
 */
public class RemoteConfigManager {
    private final f_2 remoteConfig;
    private static RemoteConfigManager instance;

    /**
     * Fetch settings and the defaults from R.xml.config are applied once, when the single instance
     * is built.
     */
    private RemoteConfigManager(Activity activity) {
        remoteConfig = f_2.d();
        k_2.b settings = new k_2.b();
        settings.d(getFetchIntervalSeconds());
        remoteConfig.m(settings.c());
        remoteConfig.n(R.xml.config);
    }



    /**
     * Returns 0 until the FIREBASE_CONFIG_INITIALIZED flag has been stored. After that, the
     * interval comes from the remote_config_fetch_interval resource.
     */
    private long getFetchIntervalSeconds() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(CommonApp.getAppContext());
        if (!isInitialized()) {
            return 0L;
        } else {
            return CommonApp.getAppContext().getResources().getInteger(R.integer.remote_config_fetch_interval);
        }
    }

    /**
     * The first call creates the single instance, and later calls return it whatever activity they
     * pass.
     */
    public static RemoteConfigManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new RemoteConfigManager(activity);
        }
        return instance;
    }



    private i_2 fetchConfig(Void unused) throws Exception {
        return remoteConfig.b();
    }

    /**
     * The interval is read again here, so fetches made after the flag is set use the resource
     * value, not the one captured in the constructor.
     */
    public i_2<Boolean> fetchAndActivate() {
        return remoteConfig.c(getFetchIntervalSeconds())
                .u(this::fetchConfig)
                .i(config -> {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(CommonApp.getAppContext());
                    // isInitialized reads this same key, so both names must stay identical.
                    preferences.edit().putBoolean("FIREBASE_CONFIG_INITIALIZED", true).apply();
                });
    }

    public boolean isInitialized() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(CommonApp.getAppContext());
        return preferences.getBoolean("FIREBASE_CONFIG_INITIALIZED", false);
    }
}

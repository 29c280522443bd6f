package com.hl.nadwicenter.ui.activities;

import android.os.Bundle;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.belteza.common.util.CommonApp;
import com.belteza.localemanager.activities.RtlAwareActivity;
import com.belteza.networks.database.ContentDatabaseHelper;
import com.belteza.networks.download.NetworkChecker;
import com.belteza.networks.remoteconfig.RemoteConfigManager;
import com.google.android.gms.tasks.Tasks;
import com.hl.nadwicenter.R;
import com.hl.nadwicenter.databinding.ImageBinding;

/**
 * The launcher: checks the network, brings the remote config up to date (its defaults when
 * offline), unpacks the shipped content database, then opens the main screen.
 */
public class SplashActivity extends RtlAwareActivity {
    private ImageBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);
        NetworkChecker.forActivity(this).setMessages(getString(R.string.app_name), getString(R.string.splash_checking_network))
                .checkConnection()
                .continueWithTask(connected -> {
                    if (!connected.isSuccessful()) {
                        Toast.makeText(this, R.string.splash_offline, Toast.LENGTH_SHORT).show();
                    }
                    return RemoteConfigManager.getInstance(this).fetchAndActivate();
                })
                .continueWithTask(CommonApp.getExecutor(), fetched -> Tasks.forResult(ContentDatabaseHelper.prepareContentFile(false)))
                .addOnCompleteListener(this, prepared -> CommonApp.launchActivity(this, MainActivity.class, true));
    }
}

/*
 * Refreshes the app's downloaded JSON content in the background. When the nested Alarm receiver
 * fires, it enqueues work for this service, which fetches every configured endpoint from the
 * server URL into the files directory. It then resets the in-memory caches so they read that data
 * again. A partial wake lock is held for the whole refresh.
 */
package com.hl.nadwicenter.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import androidx.core.app.JobIntentService;

import com.belteza.common.util.CommonApp;
import com.belteza.networks.download.HttpHelper;
import com.hl.nadwicenter.R;
import com.hl.nadwicenter.util.AboutCenter;
import com.hl.nadwicenter.util.ContactUs;
import com.hl.nadwicenter.util.NewsCache;
import com.hl.nadwicenter.util.PhotoGalleryCache;

import java.util.Calendar;

public class DataUpdateService extends JobIntentService {

    /**
     * Runs only after every download has returned without throwing; if one throws, this step is
     * skipped and the existing caches stay as they were.
     */
    private void updateAllData() {
        AboutCenter.reset();
        ContactUs.reset();
        NewsCache.clearInstance();
        PhotoGalleryCache.clearInstance();
    }

    @Override
    protected void onHandleWork(Intent intent) {
        Context context = getApplicationContext();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running even with the screen off; the finally block
        // releases it even when a download throws.
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, DataUpdateService.class.getSimpleName());
        wakeLock.acquire();
        try {
            String serverUrl = CommonApp.getAppContext().getString(R.string.server_url);
            String[] endpoints = context.getResources().getStringArray(R.array.json_endpoints);
            for(String endpoint: endpoints){
                // The current time in milliseconds is appended as the random value, so each
                // request URL differs from earlier ones.
                HttpHelper.downloadFile(serverUrl+endpoint+"?random="+ Calendar.getInstance().getTimeInMillis(), CommonApp.getFilesDirectory());
            }
            updateAllData();
        }finally {
            wakeLock.release();
        }
    }

    /**
     * What the daily alarm fires: it hands the refresh to this service as work, the way a
     * JobIntentService is started.
     */
    public static class Alarm extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Job id 1 is passed on every enqueue; JobIntentService expects the same id each time
            // for the same service class.
            enqueueWork(context, DataUpdateService.class, 1, intent);
        }
    }
}

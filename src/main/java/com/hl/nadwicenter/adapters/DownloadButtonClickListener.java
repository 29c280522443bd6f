package com.hl.nadwicenter.adapters;

import android.app.NotificationManager;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;

import java.io.File;

/**
 * Starts the download of a row of AudioAdapter with what the row captured at bind time.
 */
public final class DownloadButtonClickListener implements View.OnClickListener {
    private final AudioAdapter adapter;
    private final NotificationCompat.Builder notificationBuilder;
    private final NotificationManager notificationManager;
    private final DownloadTask task;
    private final AudioAdapter.AudioViewHolder holder;
    private final String audioCode;
    private final File audioFile;
    private final String audioFileName;
    private final int position;
    private final String title;
    private final StatusUtil.Status status;

    public DownloadButtonClickListener(AudioAdapter adapter, NotificationCompat.Builder notificationBuilder, NotificationManager notificationManager,
            DownloadTask task, AudioAdapter.AudioViewHolder holder, String audioCode, File audioFile, String audioFileName, int position, String title, StatusUtil.Status status) {
        this.adapter = adapter;
        this.notificationBuilder = notificationBuilder;
        this.notificationManager = notificationManager;
        this.task = task;
        this.holder = holder;
        this.audioCode = audioCode;
        this.audioFile = audioFile;
        this.audioFileName = audioFileName;
        this.position = position;
        this.title = title;
        this.status = status;
    }

    @Override
    public void onClick(View view) {
        adapter.downloadAudio(notificationBuilder, notificationManager, task, holder, audioCode, audioFile, audioFileName, position, title, status, view);
    }
}

package com.hl.nadwicenter.adapters;

import android.app.NotificationManager;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;

import java.io.File;

/**
 * Starts the download of a row of ThoughtsAdapter with what the row captured at bind time.
 */
public final class ItemCancelClickListener implements View.OnClickListener {
    private final ThoughtsAdapter adapter;
    private final NotificationCompat.Builder notificationBuilder;
    private final NotificationManager notificationManager;
    private final ThoughtsAdapter.ThoughtViewHolder holder;
    private final String code;
    private final File file;
    private final String name;
    private final int position;
    private final String fileName;
    private final StatusUtil.Status status;
    private final DownloadTask task;

    public ItemCancelClickListener(ThoughtsAdapter adapter, NotificationCompat.Builder notificationBuilder, NotificationManager notificationManager,
            ThoughtsAdapter.ThoughtViewHolder holder, String code, File file, String name, int position, String fileName, StatusUtil.Status status, DownloadTask task) {
        this.adapter = adapter;
        this.notificationBuilder = notificationBuilder;
        this.notificationManager = notificationManager;
        this.holder = holder;
        this.code = code;
        this.file = file;
        this.name = name;
        this.position = position;
        this.fileName = fileName;
        this.status = status;
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        adapter.startDownload(notificationBuilder, notificationManager, holder, code, file, name, position, fileName, status, task, view);
    }
}

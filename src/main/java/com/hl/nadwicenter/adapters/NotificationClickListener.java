package com.hl.nadwicenter.adapters;

import android.app.NotificationManager;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;

import java.io.File;

/**
 * Starts the download of a life-and-works row of BooksAdapter2 with what the row captured at bind time.
 */
public final class NotificationClickListener implements View.OnClickListener {
    private final BooksAdapter2 adapter;
    private final NotificationCompat.Builder notificationBuilder;
    private final NotificationManager notificationManager;
    private final BooksAdapter2.BookViewHolder holder;
    private final String url;
    private final File file;
    private final String fileName;
    private final int position;
    private final String thumbnailUrl;
    private final String title;
    private final StatusUtil.Status status;
    private final DownloadTask task;

    public NotificationClickListener(BooksAdapter2 adapter, NotificationCompat.Builder notificationBuilder, NotificationManager notificationManager,
            BooksAdapter2.BookViewHolder holder, String url, File file, String fileName, int position, String thumbnailUrl, String title, StatusUtil.Status status, DownloadTask task) {
        this.adapter = adapter;
        this.notificationBuilder = notificationBuilder;
        this.notificationManager = notificationManager;
        this.holder = holder;
        this.url = url;
        this.file = file;
        this.fileName = fileName;
        this.position = position;
        this.thumbnailUrl = thumbnailUrl;
        this.title = title;
        this.status = status;
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        adapter.download(notificationBuilder, notificationManager, holder, url, file, fileName, position, thumbnailUrl, title, status, task, view);
    }
}

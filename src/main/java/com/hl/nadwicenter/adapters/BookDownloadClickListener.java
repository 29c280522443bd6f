/*
 * Holds every value a book row needs to start its download, and on click hands them together with
 * the clicked view to BooksAdapter.downloadBook. All fields are final and set only in the
 * constructor, so a listener carries the values of the bind that created it, downloadStatus
 * included.
 */
package com.hl.nadwicenter.adapters;

import android.app.NotificationManager;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;

import java.io.File;

public final class BookDownloadClickListener implements View.OnClickListener {
    public final BooksAdapter adapter;
    public final NotificationCompat.Builder notificationBuilder;
    public final NotificationManager notificationManager;
    public final BooksAdapter.BookViewHolder viewHolder;
    public final String audioCode;
    public final File file;
    public final String fileName;
    public final String audioTitle;
    public final int position;
    public final String authorName;
    public final StatusUtil.Status downloadStatus;
    public final DownloadTask downloadTask;
    public final String audioUrl;


    public BookDownloadClickListener(BooksAdapter adapter, NotificationCompat.Builder notificationBuilder, NotificationManager notificationManager, BooksAdapter.BookViewHolder viewHolder, String audioCode, File file, String fileName, String audioTitle, int position, String authorName, StatusUtil.Status downloadStatus, DownloadTask downloadTask, String audioUrl) {
        this.adapter = adapter;
        this.notificationBuilder = notificationBuilder;
        this.notificationManager = notificationManager;
        this.viewHolder = viewHolder;
        this.audioCode = audioCode;
        this.file = file;
        this.fileName = fileName;
        this.audioTitle = audioTitle;
        this.position = position;
        this.authorName = authorName;
        this.downloadStatus = downloadStatus;
        this.downloadTask = downloadTask;
        this.audioUrl = audioUrl;
    }

    @Override
    public final void onClick(View view) {
        // The arguments follow downloadBook's parameter order; the clicked view is the only value
        // not taken from the fields.
        adapter.downloadBook(notificationBuilder, notificationManager, viewHolder, audioCode, file, fileName, audioTitle, position, authorName, downloadStatus, downloadTask, audioUrl, view);
    }
}

/*
 * Lets each library row's audio download button reach LibraryAdapter.startAudioDownload with its
 * own arguments, so the adapter keeps no per-row click state. Each bind makes a new instance
 * holding the notification builder and manager, the row holder, target file, URL, record,
 * notification id, and the okdownload status and task.
 */
package com.hl.nadwicenter.adapters;

import android.app.NotificationManager;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.hl.nadwicenter.model.BookRecord;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;

import java.io.File;

/**
 * Snapshot of download arguments taken at bind time, forwarded to startAudioDownload on click.
 */
public final class LibraryAudioDownloadClickListener implements View.OnClickListener {
    /**
     * The adapter that receives every click; onClick does nothing else.
     */
    public final LibraryAdapter controller;
    public final NotificationCompat.Builder notificationBuilder;
    public final NotificationManager notificationManager;
    public final String taskName;
    public final LibraryAdapter.LibraryViewHolder info;
    public final File file;
    public final String url;
    public final BookRecord model;
    public final String tag;
    public final int notificationId;
    public final StatusUtil.Status status;
    public final DownloadTask task;

    /**
     * Unlike the sibling listeners, this one carries no description. Status and task are frozen at
     * construction.
     */
    public LibraryAudioDownloadClickListener(final LibraryAdapter controller, final NotificationCompat.Builder notificationBuilder,
                                      final NotificationManager notificationManager, final String taskName,
                                      final LibraryAdapter.LibraryViewHolder info, final File file, final String url,
                                      final BookRecord model, final String tag, final int notificationId,
                                      final StatusUtil.Status status, final DownloadTask task) {
        // Only references are stored, so the builder, manager, holder and task are the same
        // objects the caller passed in.
        this.controller = controller;
        this.notificationBuilder = notificationBuilder;
        this.notificationManager = notificationManager;
        this.taskName = taskName;
        this.info = info;
        this.file = file;
        this.url = url;
        this.model = model;
        this.tag = tag;
        this.notificationId = notificationId;
        this.status = status;
        this.task = task;
    }

    /**
     * taskName, url and tag are all Strings, so a swap among them would still compile.
     */
    @Override
    public final void onClick(final View view) {
        // The argument order must match startAudioDownload's parameters. The clicked view is
        // appended last.
        this.controller.startAudioDownload(this.notificationBuilder, this.notificationManager, this.taskName, this.info, this.file, this.url, this.model, this.tag, this.notificationId, this.status, this.task, view);
    }
}

/*
 * Gives a library row's magazine download button its own argument set for
 * LibraryAdapter.startMagazineDownload. One is built per bind with the notification builder and
 * manager, row holder, target file, URL, record and the okdownload status and task; onClick passes
 * them on with the tapped view and does nothing else. It carries one more String than the audio
 * listener, detail, next to description.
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
 * Snapshot of download arguments taken at bind time, forwarded to the library adapter's
 * startMagazineDownload on click.
 */
public final class LibraryMagazineDownloadClickListener implements View.OnClickListener {
    public final LibraryAdapter controller;
    public final NotificationCompat.Builder notificationBuilder;
    public final NotificationManager notificationManager;
    public final String taskName;
    public final LibraryAdapter.LibraryViewHolder info;
    public final File file;
    public final String url;
    public final BookRecord model;
    public final String tag;
    public final String description;
    /**
     * Passed straight after description; both are plain Strings, so only their position tells them
     * apart.
     */
    public final String detail;
    public final int notificationId;
    public final StatusUtil.Status status;
    public final DownloadTask task;

    /**
     * Carries both description and detail. All fields are final, so status and task reflect the
     * moment of binding.
     */
    public LibraryMagazineDownloadClickListener(final LibraryAdapter controller, final NotificationCompat.Builder notificationBuilder,
                                       final NotificationManager notificationManager, final String taskName,
                                       final LibraryAdapter.LibraryViewHolder info, final File file, final String url,
                                       final BookRecord model, final String tag, final String description,
                                       final String detail, final int notificationId, final StatusUtil.Status status,
                                       final DownloadTask task) {
        // Only references are kept, and none is checked for null here.
        this.controller = controller;
        this.notificationBuilder = notificationBuilder;
        this.notificationManager = notificationManager;
        this.taskName = taskName;
        this.info = info;
        this.file = file;
        this.url = url;
        this.model = model;
        this.tag = tag;
        this.description = description;
        this.detail = detail;
        this.notificationId = notificationId;
        this.status = status;
        this.task = task;
    }

    /**
     * taskName, url, tag, description and detail are all Strings, so a mix-up among them still
     * compiles.
     */
    @Override
    public final void onClick(final View view) {
        // The argument order must match startMagazineDownload exactly: description comes before
        // detail, and the clicked view goes last.
        this.controller.startMagazineDownload(this.notificationBuilder, this.notificationManager, this.taskName, this.info, this.file, this.url, this.model, this.tag, this.description, this.detail, this.notificationId, this.status, this.task, view);
    }
}

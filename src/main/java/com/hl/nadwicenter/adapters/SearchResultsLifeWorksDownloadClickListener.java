/*
 * Click handler for a document's download control in SearchResultsAdapter. The constructor
 * captures the notification builder and manager, task name, result view holder, destination file,
 * URL, book record, tag, description, notification id, download status and task. A click forwards
 * them to downloadDocument. Every field is public and final, so the references cannot change after
 * construction, though the objects they point to may.
 */
package com.hl.nadwicenter.adapters;

import android.app.NotificationManager;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.hl.nadwicenter.model.BookRecord;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;

import java.io.File;

public final class SearchResultsLifeWorksDownloadClickListener implements View.OnClickListener {
    public final SearchResultsAdapter controller;
    public final NotificationCompat.Builder notificationBuilder;
    public final NotificationManager notificationManager;
    public final String taskName;
    /**
     * This is the view holder whose row was bound when this listener was made; the adapter gets
     * this holder, not one looked up at click time.
     */
    public final SearchResultsAdapter.SearchResultViewHolder info;
    public final File file;
    public final String url;
    public final BookRecord model;
    public final String tag;
    public final String description;
    public final int notificationId;
    /**
     * Status and task reflect the moment of construction and are passed on without being checked
     * again here.
     */
    public final StatusUtil.Status status;
    public final DownloadTask task;

    public SearchResultsLifeWorksDownloadClickListener(final SearchResultsAdapter controller, final NotificationCompat.Builder notificationBuilder,
                                       final NotificationManager notificationManager, final String taskName,
                                       final SearchResultsAdapter.SearchResultViewHolder info, final File file, final String url,
                                       final BookRecord model, final String tag, final String description,
                                       final int notificationId, final StatusUtil.Status status, final DownloadTask task) {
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
        this.notificationId = notificationId;
        this.status = status;
        this.task = task;
    }

    @Override
    public final void onClick(final View view) {
        // The argument order must match downloadDocument's parameters exactly. The clicked
        // view is appended last.
        this.controller.downloadDocument(this.notificationBuilder, this.notificationManager, this.taskName, this.info, this.file, this.url, this.model, this.tag, this.description, this.notificationId, this.status, this.task, view);
    }
}

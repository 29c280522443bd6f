/*
 * Click handler for a thought item's download control in ThoughtsAdapter. All values for the
 * download are captured in the constructor: the notification builder and manager, holder, task
 * name, file, URL, notification id, tag, status and task. On every click they are forwarded, with
 * the clicked view, to startDownload.
 */
package com.hl.nadwicenter.adapters;

import android.app.NotificationManager;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;

import java.io.File;

public final class ThoughtDownloadClickListener implements View.OnClickListener {
    public final ThoughtsAdapter controller;
    public final NotificationCompat.Builder notificationBuilder;
    public final NotificationManager notificationManager;
    public final ThoughtsAdapter.ThoughtViewHolder item;
    public final String taskName;
    public final File file;
    public final String url;
    public final int notificationId;
    public final String tag;
    public final StatusUtil.Status status;
    /**
     * The task and its status are those known when the listener was created; nothing here re-reads
     * them before a click.
     */
    public final DownloadTask task;

    public ThoughtDownloadClickListener(final ThoughtsAdapter controller, final NotificationCompat.Builder notificationBuilder,
                                   final NotificationManager notificationManager, final ThoughtsAdapter.ThoughtViewHolder item,
                                   final String taskName, final File file, final String url, final int notificationId,
                                   final String tag, final StatusUtil.Status status, final DownloadTask task) {
        this.controller = controller;
        this.notificationBuilder = notificationBuilder;
        this.notificationManager = notificationManager;
        this.item = item;
        this.taskName = taskName;
        this.file = file;
        this.url = url;
        this.notificationId = notificationId;
        this.tag = tag;
        this.status = status;
        this.task = task;
    }

    @Override
    public final void onClick(final View view) {
        // Argument order mirrors startDownload's parameters, with the view last.
        this.controller.startDownload(this.notificationBuilder, this.notificationManager, this.item, this.taskName, this.file, this.url, this.notificationId, this.tag, this.status, this.task, view);
    }
}

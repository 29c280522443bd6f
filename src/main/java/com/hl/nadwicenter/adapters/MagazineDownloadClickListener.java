/*
 * Ties one magazine row's download arguments to a click on that row. The adapter supplies the
 * row's holder, target file, entity, notification objects, and the task with its status. onClick
 * passes them unchanged, followed by the tapped view, to MagazineAdapter.download. The fields are
 * final, so a rebind with new data needs a new listener.
 */
package com.hl.nadwicenter.adapters;

import android.app.NotificationManager;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.hl.nadwicenter.dao.entity.Contact;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;

import java.io.File;

public final class MagazineDownloadClickListener implements View.OnClickListener {
    public final MagazineAdapter handler;
    public final NotificationCompat.Builder notificationBuilder;
    public final NotificationManager notificationManager;
    public final MagazineAdapter.MagazineViewHolder item;
    public final String fileName;
    public final File file;
    public final String title;
    public final Contact entity;
    public final String author;
    public final String subtitle;
    public final int position;
    /**
     * Like task, this is the value handed in when the listener was built; onClick does not query
     * it again.
     */
    public final StatusUtil.Status status;
    public final DownloadTask task;

    public MagazineDownloadClickListener(MagazineAdapter handler, NotificationCompat.Builder notificationBuilder, NotificationManager notificationManager, MagazineAdapter.MagazineViewHolder item, String fileName, File file, String title, Contact entity, String author, String subtitle, int position, StatusUtil.Status status, DownloadTask task) {
        this.handler = handler;
        this.notificationBuilder = notificationBuilder;
        this.notificationManager = notificationManager;
        this.item = item;
        this.fileName = fileName;
        this.file = file;
        this.title = title;
        this.entity = entity;
        this.author = author;
        this.subtitle = subtitle;
        this.position = position;
        this.status = status;
        this.task = task;
    }

    @Override
    public final void onClick(View view) {
        // Unlike the library listener's order, the holder comes before fileName here.
        handler.download(notificationBuilder, notificationManager, item, fileName, file, title, entity, author, subtitle, position, status, task, view);
    }
}

/*
 * Ties one library row's download arguments to a click. The adapter builds the listener with
 * everything startBookDownload needs, and a tap forwards those stored values, plus the tapped
 * view, to that adapter method. All fields are final, so they hold the values known when the
 * listener was made; a row whose data changes needs a new listener.
 */
package com.hl.nadwicenter.adapters;

import android.app.NotificationManager;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.hl.nadwicenter.model.BookRecord;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;

import java.io.File;

public final class LibraryBookDownloadClickListener implements View.OnClickListener {
    public final LibraryAdapter handler;
    public final NotificationCompat.Builder notificationBuilder;
    public final NotificationManager notificationManager;
    public final String fileName;
    public final LibraryAdapter.LibraryViewHolder item;
    public final File file;
    public final String title;
    public final String author;
    public final BookRecord info;
    public final String language;
    public final String url;
    public final int position;
    /**
     * status is the value passed in at construction and is not read again when the click arrives.
     */
    public final StatusUtil.Status status;
    public final DownloadTask task;

    public LibraryBookDownloadClickListener(LibraryAdapter handler, NotificationCompat.Builder notificationBuilder, NotificationManager notificationManager, String fileName, LibraryAdapter.LibraryViewHolder item, File file, String title, String author, BookRecord info, String language, String url, int position, StatusUtil.Status status, DownloadTask task) {
        this.handler = handler;
        this.notificationBuilder = notificationBuilder;
        this.notificationManager = notificationManager;
        this.fileName = fileName;
        this.item = item;
        this.file = file;
        this.title = title;
        this.author = author;
        this.info = info;
        this.language = language;
        this.url = url;
        this.position = position;
        this.status = status;
        this.task = task;
    }

    @Override
    public final void onClick(View view) {
        // Arguments go out in constructor order, with the clicked view appended last.
        handler.startBookDownload(notificationBuilder, notificationManager, fileName, item, file, title, author, info, language, url, position, status, task, view);
    }
}

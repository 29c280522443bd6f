/*
 * Keeps one library row's download setup from the moment the listener was built. On a tap it
 * passes every value unchanged, plus the tapped view, to LibraryAdapter.startThoughtDownload,
 * which does all the work. All fields are final, so later changes to the row need a new listener.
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
 * Forwards the values captured at bind time to LibraryAdapter.startThoughtDownload. downloadStatus
 * is the snapshot from then, not the task's state at click time.
 */
public final class LibraryThoughtDownloadClickListener implements View.OnClickListener {
        public final LibraryAdapter owner;
        public final NotificationCompat.Builder notificationBuilder;
        public final NotificationManager notificationManager;
        public final String fileName;
        /**
         * By the time of the tap, the holder captured here may have been reused for another row;
         * position is the separate index taken at the same moment.
         */
        public final LibraryAdapter.LibraryViewHolder holder;
        public final File pdfFile;
        public final String downloadUrl;
        public final BookRecord book;
        public final String bookTitle;
        public final String bookCode;
        public final int position;
        public final StatusUtil.Status downloadStatus;
        /**
         * The listener hands on the same DownloadTask object that was built for the row, not a new
         * one per tap.
         */
        public final DownloadTask downloadTask;

        public LibraryThoughtDownloadClickListener(LibraryAdapter owner, NotificationCompat.Builder notificationBuilder, NotificationManager notificationManager, String fileName, LibraryAdapter.LibraryViewHolder holder, File pdfFile, String downloadUrl, BookRecord book, String bookTitle, String bookCode, int position, StatusUtil.Status downloadStatus, DownloadTask downloadTask) {
            this.owner = owner;
            this.notificationBuilder = notificationBuilder;
            this.notificationManager = notificationManager;
            this.fileName = fileName;
            this.holder = holder;
            this.pdfFile = pdfFile;
            this.downloadUrl = downloadUrl;
            this.book = book;
            this.bookTitle = bookTitle;
            this.bookCode = bookCode;
            this.position = position;
            this.downloadStatus = downloadStatus;
            this.downloadTask = downloadTask;
        }

        @Override
        public final void onClick(View view) {
            // Arguments go in the order startThoughtDownload declares. fileName, downloadUrl,
            // bookTitle and bookCode are all Strings, so swapping two still compiles but passes
            // the wrong values.
            owner.startThoughtDownload(notificationBuilder, notificationManager, fileName, holder, pdfFile, downloadUrl, book, bookTitle, bookCode, position, downloadStatus, downloadTask, view);
        }
    }

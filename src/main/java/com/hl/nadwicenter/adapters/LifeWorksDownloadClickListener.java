/*
 * Carries one life-and-works row's download setup from onBindViewHolder to a card tap. It passes
 * that setup unchanged, with the tapped view, to LifeAndWorksAdapter.download. download starts or
 * restarts the OkDownload task and drives the progress notification through the builder and
 * manager held here. That builder was titled with the expected file name and set as ongoing and
 * alert-once. The adapter sets this listener only while the expected file is missing; a bind that
 * finds the file replaces it with the open action.
 */
package com.hl.nadwicenter.adapters;

import android.app.NotificationManager;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;

import java.io.File;

/**
 * Forwards the values captured at bind time to LifeAndWorksAdapter.download. downloadStatus is the
 * snapshot from when the listener was made, not re-read on click, and holder is the one bound
 * then.
 */
public final class LifeWorksDownloadClickListener implements View.OnClickListener {
        public final LifeAndWorksAdapter owner;
        public final NotificationCompat.Builder notificationBuilder;
        public final NotificationManager notificationManager;
        public final LifeAndWorksAdapter.BookViewHolder holder;
        /**
         * The field names don't match what onBindViewHolder passes in: fileName gets the row's
         * language value, downloadUrl the expected file name, bookTitle the thumbnail URL and
         * bookCode the English title.
         */
        public final String fileName;
        public final File pdfFile;
        public final String downloadUrl;
        public final int position;
        public final String bookTitle;
        public final String bookCode;
        public final StatusUtil.Status downloadStatus;
        public final DownloadTask downloadTask;

        public LifeWorksDownloadClickListener(LifeAndWorksAdapter owner, NotificationCompat.Builder notificationBuilder, NotificationManager notificationManager, LifeAndWorksAdapter.BookViewHolder holder, String fileName, File pdfFile, String downloadUrl, int position, String bookTitle, String bookCode, StatusUtil.Status downloadStatus, DownloadTask downloadTask) {
            this.owner = owner;
            this.notificationBuilder = notificationBuilder;
            this.notificationManager = notificationManager;
            this.holder = holder;
            this.fileName = fileName;
            this.pdfFile = pdfFile;
            this.downloadUrl = downloadUrl;
            this.position = position;
            this.bookTitle = bookTitle;
            this.bookCode = bookCode;
            this.downloadStatus = downloadStatus;
            this.downloadTask = downloadTask;
        }

        @Override
        public final void onClick(View view) {
            // download reads these by position as url, file, fileName, position, thumbnailUrl and
            // title, so each value lands where download's own parameter names say. Keep both
            // argument lists in step when changing either.
            owner.download(notificationBuilder, notificationManager, holder, fileName, pdfFile, downloadUrl, position, bookTitle, bookCode, downloadStatus, downloadTask, view);
        }
    }

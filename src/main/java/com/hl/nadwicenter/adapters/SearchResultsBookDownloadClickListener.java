/*
 * Captures a search result's book download arguments and passes them with the tapped view to
 * SearchResultsAdapter.downloadBook; next to the audio set they add a subtitle and take position
 * as a String. All fields are final and public and set only by the constructor, so a tap always
 * replays the values from construction.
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
 * Forwards a tap to SearchResultsAdapter.downloadBook with values captured at construction.
 */
public final class SearchResultsBookDownloadClickListener implements View.OnClickListener {
    /**
     * Receives every tap; no other object is called.
     */
    public final SearchResultsAdapter handler;
    public final NotificationCompat.Builder notificationBuilder;
    public final NotificationManager notificationManager;
    public final String fileName;
    public final SearchResultsAdapter.SearchResultViewHolder item;
    public final File file;
    public final String title;
    /**
     * subtitle sits between title and info both here and in the call to downloadBook.
     */
    public final String subtitle;
    public final BookRecord info;
    public final String author;
    /**
     * Go by type: position is a String, status an int, task the StatusUtil.Status and task2 the
     * DownloadTask.
     */
    public final String position;
    public final int status;
    public final StatusUtil.Status task;
    public final DownloadTask task2;

    /**
     * The parameters run in the same order as downloadBook's, minus the trailing view, so the
     * constructor call and onClick can be checked against one list.
     */
    public SearchResultsBookDownloadClickListener(SearchResultsAdapter handler, NotificationCompat.Builder notificationBuilder, NotificationManager notificationManager, String fileName, SearchResultsAdapter.SearchResultViewHolder item, File file, String title, String subtitle, BookRecord info, String author, String position, int status, StatusUtil.Status task, DownloadTask task2) {
        this.handler = handler;
        this.notificationBuilder = notificationBuilder;
        this.notificationManager = notificationManager;
        this.fileName = fileName;
        this.item = item;
        this.file = file;
        this.title = title;
        this.subtitle = subtitle;
        this.info = info;
        this.author = author;
        this.position = position;
        this.status = status;
        this.task = task;
        // task2, the DownloadTask, is the last captured value; onClick places it just before the
        // view.
        this.task2 = task2;
    }

    @Override
    public final void onClick(View view) {
        // The order must match downloadBook's parameters. Several neighbours are Strings, so
        // a swap still compiles.
        handler.downloadBook(notificationBuilder, notificationManager, fileName, item, file, title, subtitle, info, author, position, status, task, task2, view);
    }
}

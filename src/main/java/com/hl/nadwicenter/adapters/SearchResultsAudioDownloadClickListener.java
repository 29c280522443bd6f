/*
 * Keeps the arguments for one search result's audio download and replays them, with the tapped
 * view, into SearchResultsAdapter.downloadAudio. Every field is public and final and set once in
 * the constructor, so nothing here changes after binding, and the listener itself holds no logic.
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
 * Forwards a tap to SearchResultsAdapter.downloadAudio with row values captured when this
 * listener was made.
 */
public final class SearchResultsAudioDownloadClickListener implements View.OnClickListener {
    /**
     * The adapter whose downloadAudio gets each call; the listener adds nothing of its own to the
     * arguments.
     */
    public final SearchResultsAdapter handler;
    public final NotificationCompat.Builder notificationBuilder;
    public final NotificationManager notificationManager;
    public final String fileName;
    /**
     * If this holder is later bound to another row, this listener still carries the earlier row's
     * values, file and position.
     */
    public final SearchResultsAdapter.SearchResultViewHolder item;
    public final File file;
    public final String title;
    public final BookRecord info;
    public final String author;
    public final int position;
    /**
     * status is captured at bind time and is not re-read on click.
     */
    public final StatusUtil.Status status;
    public final DownloadTask task;

    /**
     * Stores every argument unchanged with no null checks, so a null only shows up when
     * downloadAudio runs on a tap.
     */
    public SearchResultsAudioDownloadClickListener(SearchResultsAdapter handler, NotificationCompat.Builder notificationBuilder, NotificationManager notificationManager, String fileName, SearchResultsAdapter.SearchResultViewHolder item, File file, String title, BookRecord info, String author, int position, StatusUtil.Status status, DownloadTask task) {
        this.handler = handler;
        this.notificationBuilder = notificationBuilder;
        this.notificationManager = notificationManager;
        this.fileName = fileName;
        this.item = item;
        this.file = file;
        this.title = title;
        this.info = info;
        this.author = author;
        this.position = position;
        this.status = status;
        this.task = task;
    }

    @Override
    public final void onClick(View view) {
        // The order here is info before author, matching downloadAudio's parameters.
        handler.downloadAudio(notificationBuilder, notificationManager, fileName, item, file, title, info, author, position, status, task, view);
    }
}

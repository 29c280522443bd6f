package com.hl.nadwicenter.adapters;

import android.app.NotificationManager;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.hl.nadwicenter.model.BookRecord;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;

import java.io.File;

/**
 * Holds the values captured when a search result was bound and hands them, with the clicked view,
 * to SearchResultsAdapter.downloadThought. status and task stay as they were when this listener
 * was built.
 */
public final class SearchResultsThoughtDownloadClickListener implements View.OnClickListener {
    public final SearchResultsAdapter adapter;
    public final NotificationCompat.Builder builder;
    public final NotificationManager notificationManager;
    public final String name;
    public final SearchResultsAdapter.SearchResultViewHolder holder;
    public final File file;
    public final String title;
    public final BookRecord record;
    public final String link;
    public final String subtitle;
    public final int position;
    public final StatusUtil.Status status;
    public final DownloadTask task;

    public SearchResultsThoughtDownloadClickListener(SearchResultsAdapter adapter, NotificationCompat.Builder builder, NotificationManager notificationManager, String name, SearchResultsAdapter.SearchResultViewHolder holder, File file, String title, BookRecord record, String link, String subtitle, int position, StatusUtil.Status status, DownloadTask task) {
        this.adapter = adapter;
        this.builder = builder;
        this.notificationManager = notificationManager;
        this.name = name;
        this.holder = holder;
        this.file = file;
        this.title = title;
        this.record = record;
        this.link = link;
        this.subtitle = subtitle;
        this.position = position;
        this.status = status;
        this.task = task;
    }

    @Override
    public final void onClick(View view) {
        // Argument order must match downloadThought. name, title, link and subtitle are all
        // Strings, so a swap still compiles.
        this.adapter.downloadThought(this.builder, this.notificationManager, this.name, this.holder, this.file, this.title, this.record, this.link, this.subtitle, this.position, this.status, this.task, view);
    }
}

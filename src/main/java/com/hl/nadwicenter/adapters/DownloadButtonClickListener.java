/*
 * Click listener that keeps every value captured when an AudioAdapter row was bound and hands
 * them, together with the clicked view, to AudioAdapter.downloadAudio. All fields are final, so
 * task, status and position stay as they were at construction and do not follow later download
 * progress or row recycling.
 */
package com.hl.nadwicenter.adapters;

import android.app.NotificationManager;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;

import java.io.File;

public final class DownloadButtonClickListener implements View.OnClickListener {
    public final AudioAdapter adapter;
    public final NotificationCompat.Builder builder;
    public final NotificationManager notificationManager;
    public final DownloadTask task;
    public final AudioAdapter.AudioViewHolder holder;
    public final String name;
    public final File file;
    public final String title;
    public final int position;
    public final String link;
    public final StatusUtil.Status status;

    /**
     * The arguments are stored unchanged. No null check is made on any of them.
     */
    public DownloadButtonClickListener(AudioAdapter adapter, NotificationCompat.Builder builder, NotificationManager notificationManager, DownloadTask task, AudioAdapter.AudioViewHolder holder, String name, File file, String title, int position, String link, StatusUtil.Status status) {
        this.adapter = adapter;
        this.builder = builder;
        this.notificationManager = notificationManager;
        this.task = task;
        this.holder = holder;
        this.name = name;
        this.file = file;
        this.title = title;
        this.position = position;
        this.link = link;
        this.status = status;
    }

    @Override
    public final void onClick(View view) {
        // Parameter order must match downloadAudio. name, title and link are all Strings, so a
        // mix-up among them would still compile.
        this.adapter.downloadAudio(this.builder, this.notificationManager, this.task, this.holder, this.name, this.file, this.title, this.position, this.link, this.status, view);
    }
}

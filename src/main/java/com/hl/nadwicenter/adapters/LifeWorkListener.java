package com.hl.nadwicenter.adapters;

import android.app.NotificationManager;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.hl.nadwicenter.dao.entity.Contact;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;

import java.io.File;

/**
 * Starts the download of a row of MagazineAdapter with what the row captured at bind time.
 */
public final class LifeWorkListener implements View.OnClickListener {
    private final MagazineAdapter adapter;
    private final NotificationCompat.Builder notificationBuilder;
    private final NotificationManager notificationManager;
    private final MagazineAdapter.MagazineViewHolder holder;
    private final String fileCode;
    private final File file;
    private final String fileName;
    private final Contact magazine;
    private final String imageUrl;
    private final String magazineName;
    private final int position;
    private final StatusUtil.Status status;
    private final DownloadTask task;

    public LifeWorkListener(MagazineAdapter adapter, NotificationCompat.Builder notificationBuilder, NotificationManager notificationManager,
            MagazineAdapter.MagazineViewHolder holder, String fileCode, File file, String fileName, Contact magazine, String imageUrl, String magazineName, int position, StatusUtil.Status status, DownloadTask task) {
        this.adapter = adapter;
        this.notificationBuilder = notificationBuilder;
        this.notificationManager = notificationManager;
        this.holder = holder;
        this.fileCode = fileCode;
        this.file = file;
        this.fileName = fileName;
        this.magazine = magazine;
        this.imageUrl = imageUrl;
        this.magazineName = magazineName;
        this.position = position;
        this.status = status;
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        adapter.download(notificationBuilder, notificationManager, holder, fileCode, file, fileName, magazine, imageUrl, magazineName, position, status, task, view);
    }
}

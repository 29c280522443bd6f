package com.hl.nadwicenter.adapters;

import android.app.NotificationManager;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;

import java.io.File;

/**
 * Starts the download of a row of BooksAdapter with what the row captured at bind time.
 */
public final class DownloadClickListener3 implements View.OnClickListener {
    private final BooksAdapter adapter;
    private final NotificationCompat.Builder notificationBuilder;
    private final NotificationManager notificationManager;
    private final BooksAdapter.BookViewHolder holder;
    private final String bookCode;
    private final File pdfFile;
    private final String englishBookName;
    private final String bookName;
    private final int position;
    private final String thumbnailUrl;
    private final StatusUtil.Status status;
    private final DownloadTask task;
    private final String bookFilePath;

    public DownloadClickListener3(BooksAdapter adapter, NotificationCompat.Builder notificationBuilder, NotificationManager notificationManager,
            BooksAdapter.BookViewHolder holder, String bookCode, File pdfFile, String englishBookName, String bookName, int position, String thumbnailUrl, StatusUtil.Status status, DownloadTask task, String bookFilePath) {
        this.adapter = adapter;
        this.notificationBuilder = notificationBuilder;
        this.notificationManager = notificationManager;
        this.holder = holder;
        this.bookCode = bookCode;
        this.pdfFile = pdfFile;
        this.englishBookName = englishBookName;
        this.bookName = bookName;
        this.position = position;
        this.thumbnailUrl = thumbnailUrl;
        this.status = status;
        this.task = task;
        this.bookFilePath = bookFilePath;
    }

    @Override
    public void onClick(View view) {
        adapter.downloadBook(notificationBuilder, notificationManager, holder, bookCode, pdfFile, englishBookName, bookName, position, thumbnailUrl, status, task, bookFilePath, view);
    }
}

/*
 * Carries everything a SearchResultsAdapter row needs to start a Ramzan audio download, so the
 * click handler itself does no lookups. Every field is public and final and is set only by the
 * constructor. Because nothing is reread at click time, a status change after binding or a holder
 * recycled for another row does not change the values passed on.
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
 * Forwards a click to the owning adapter's downloadRamzanAudio, together with the clicked view and the
 * download state captured when this listener was built.
 */
public final class SearchResultsRamzanAudioDownloadClickListener implements View.OnClickListener {
    public final SearchResultsAdapter owner;
    public final NotificationCompat.Builder notificationBuilder;
    public final NotificationManager notificationManager;
    public final String fileName;
    /**
     * This is the holder the row was bound to; RecyclerView may have reused it for a different row
     * by the time of the click.
     */
    public final SearchResultsAdapter.SearchResultViewHolder item;
    public final File file;
    public final String magazineCode;
    public final BookRecord magazine;
    public final String section;
    public final String language;
    public final int position;
    /**
     * The status is taken when the row is bound and may be out of date when the click arrives.
     */
    public final StatusUtil.Status status;
    public final DownloadTask task;

    public SearchResultsRamzanAudioDownloadClickListener(SearchResultsAdapter searchResultsAdapter, NotificationCompat.Builder notificationBuilder, NotificationManager notificationManager, String fileName, SearchResultsAdapter.SearchResultViewHolder item, File file, String magazineCode, BookRecord magazine, String section, String language, int position, StatusUtil.Status status, DownloadTask task) {
        this.owner = searchResultsAdapter;
        this.notificationBuilder = notificationBuilder;
        this.notificationManager = notificationManager;
        this.fileName = fileName;
        this.item = item;
        this.file = file;
        this.magazineCode = magazineCode;
        this.magazine = magazine;
        this.section = section;
        this.language = language;
        this.position = position;
        this.status = status;
        this.task = task;
    }

    @Override
    public final void onClick(View view) {
        // Argument order follows downloadRamzanAudio's parameters, with fileName before the
        // holder; the adapter does all the actual download work.
        this.owner.downloadRamzanAudio(this.notificationBuilder, this.notificationManager, this.fileName, this.item, this.file, this.magazineCode, this.magazine, this.section, this.language, this.position, this.status, this.task, view);
    }
}

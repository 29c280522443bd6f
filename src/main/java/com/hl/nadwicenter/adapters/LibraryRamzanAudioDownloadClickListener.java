/*
 * Keeps every value needed for one Ramzan audio download click and, on click, passes them with the
 * clicked view to the owning LibraryAdapter's startRamzanAudioDownload. All fields are final and
 * set once in the constructor, so every click on this listener replays the same arguments.
 */
package com.hl.nadwicenter.adapters;

import android.app.NotificationManager;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.hl.nadwicenter.model.BookRecord;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;

import java.io.File;

public final class LibraryRamzanAudioDownloadClickListener implements View.OnClickListener {
	public final LibraryAdapter owner;
	public final NotificationCompat.Builder notificationBuilder;
	public final NotificationManager notificationManager;
	public final String thoughtCode;
	public final LibraryAdapter.LibraryViewHolder downloadListener;
	public final File file;
	public final String url;
	public final BookRecord thought;
	public final String fileName;
	public final String downloadTitle;
	public final int position;
	/**
	 * Status read before the listener was built; it is not read again on click, so it can be stale
	 * by the time the user taps.
	 */
	public final StatusUtil.Status status;
	public final DownloadTask task;
	
	public LibraryRamzanAudioDownloadClickListener(
			LibraryAdapter owner, 
			NotificationCompat.Builder notificationBuilder,
			NotificationManager notificationManager,
			String thoughtCode,
			LibraryAdapter.LibraryViewHolder downloadListener,
			File file,
			String url,
			BookRecord thought,
			String fileName,
			String downloadTitle,
			int position,
			StatusUtil.Status status,
			DownloadTask task
		) {
		
		this.owner = owner;
		this.notificationBuilder = notificationBuilder;
		this.notificationManager = notificationManager;
		this.thoughtCode = thoughtCode;
		this.downloadListener = downloadListener;
		this.file = file;
		this.url = url;
		this.thought = thought;
		this.fileName = fileName;
		this.downloadTitle = downloadTitle;
		this.position = position;
		this.status = status;
		this.task = task;
	}
	
	@Override
	public final void onClick(View v) {
		// Argument order must match the startRamzanAudioDownload parameters exactly, with the
		// tapped view added last.
		owner.startRamzanAudioDownload(
				notificationBuilder, 
				notificationManager, 
				thoughtCode, 
				downloadListener, 
				file, 
				url, 
				thought, 
				fileName, 
				downloadTitle, 
				position, 
				status, 
				task,
				v
			);
	}
}

package com.belteza.networks.download;

import com.liulishuo.okdownload.DownloadTask;

/**
 * Callback to provide download info to client
 *
 */
public interface DownloadCallback {
    /**
     * Each id is the download task's id.
     */
    void onComplete(int id);
    void onError(int id);
    void onCancel(int id);
    /**
     * totalLength is 0 until the length is known.
     */
    void progress(DownloadTask task, long currentOffset, long totalLength);
}

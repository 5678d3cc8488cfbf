/*
 * Callback DownloadManager runs after each table change; DownloadService implements it to queue a
 * rescan.
 */
package com.galvivex.amour.download;

public abstract interface DownloadListener {
	public abstract void onChanged();
}

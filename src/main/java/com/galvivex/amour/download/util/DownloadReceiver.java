/*
 * Listens for the download-completed broadcast, reads the download id from the intent, loads that
 * row from the downloads table through DownloadManager into a DownloadInfo, and passes it to
 * onDownloadCompleted, which subclasses override. The registered flag turns repeated register or
 * unregister calls into no-ops; unregister should be given the same context that register used.
 */
package com.galvivex.amour.download.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;

import com.galvivex.amour.download.DownloadInfo;
import com.galvivex.amour.download.DownloadManager;

public class DownloadReceiver extends BroadcastReceiver {
	private boolean registered;

	public final void register(Context context) {
		if (!registered) {
			IntentFilter filter = new IntentFilter(
					"com.andfly.download.action.DOWNLOAD_COMPLETED");
			context.registerReceiver(this, filter);
			registered = true;
		}
	}

	public void onDownloadCompleted(Context context, DownloadInfo info) {
		// Subclasses handle the finished download here.
	}

	public final void unregister(Context context) {
		if (registered) {
			context.unregisterReceiver(this);
			registered = false;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.andfly.download.action.DOWNLOAD_COMPLETED".equals(intent
				.getAction())) {
			// A missing id extra falls back to 0, which is then looked up like any other id.
			long id = intent.getLongExtra("id", 0L);
			DownloadManager downloadManager = DownloadManager
					.getInstance(context);
			Cursor query = downloadManager.query("downloads",
					"_id = '" + id + "'");
			// Stays null when the query returns null or no row, and the hook is still called, so
			// overrides must accept a null info.
			DownloadInfo info = null;
			if (query != null) {
				if (query.moveToFirst()) {
					info = new DownloadInfo(context);
					info.readFromCursor(query);
				}
				query.close();
			}
			onDownloadCompleted(context, info);
		}
	}
}

/*
 * Holds one download row in memory and decides whether it should run. UpdateThread fills an
 * instance with readFromCursor on each scan and then calls updateStatus, which may write status
 * 192 through DownloadManager and hand the instance to DownloadTaskManager. computeRetryTime sets
 * when a row with status 194 becomes due again. The Context is used to reach DownloadManager,
 * build the worker thread and send the completion broadcast.
 */
package com.galvivex.amour.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

public final class DownloadInfo {
    public int    control;
    public int         status;
    public long modification;
    public long          id;
    public String className;
    public String  fileName;
    public String filePath;
    public String         hint;
    public String          etag;
    public String       extras;
    public int         failedConnections;
    public String description;
    public long currentBytes;
    public long totalBytes;
    public String        key;
    public String        title;
    public String          uri;
    public int    visibility;
    private Context  context;

	public DownloadInfo(Context context) {
		this.context = context;
	}

	/**
	 * Turns an empty column value into null, so callers only test for null.
	 */
	private static String readString(Cursor cursor, String column) {
		String str = cursor.getString(cursor
				.getColumnIndexOrThrow(column));
		return TextUtils.isEmpty(str) ? null : str;
	}

	private static Integer readInt(Cursor cursor, String column) {
		return Integer.valueOf(cursor.getInt(cursor
				.getColumnIndexOrThrow(column)));
	}

	private static Long readLong(Cursor cursor, String column) {
		return Long.valueOf(cursor.getLong(cursor
				.getColumnIndexOrThrow(column)));
	}

	final void startThread() {
		new DownloadThread(this.context, this).start();
	}

    /**
     * A row starts only when DownloadTaskManager isn't already running its id and control isn't 1;
     * statuses 0, 190, 192 and 193 start at once, 194 starts once its retry time has passed, and
     * any other status stays idle.
     */
    final void updateStatus(long now) {
      boolean start;
      if (DownloadTaskManager.getInstance().isRunning(this.id) || control == 1) {
          start = false;
      } else if (status == 0 || status == 190 || status == 192 || status == 193) {
          start = true;
      } else if (status == 194) {
          start = computeRetryTime(now) <= now;
      } else {
          start = false;
      }

      if (start) {
        // Writes only on a change, since each write through updateAndNotify restarts the service
        // and makes listeners queue another scan.
        if (status != 192) {
          status = 192;
          ContentValues values = new ContentValues();
          values.put("status", Integer.valueOf(status));
          DownloadManager.getInstance(context).updateAndNotify(this.id, values);
        }
        DownloadTaskManager.getInstance().start(this);
      }
    }

    public final void readFromCursor(Cursor cursor)
    {
      this.id = readLong(cursor, "_id");
      this.key = readString(cursor, "key");
      this.uri = readString(cursor, "uri");
      this.hint = readString(cursor, "hint");
      this.fileName = readString(cursor, "fileName");
      this.filePath = readString(cursor, "filePath");
      synchronized (this) {
          this.control = readInt(cursor, "control");
      }
      this.status = readInt(cursor, "status");
      this.modification = readLong(cursor, "modification");
      this.visibility = readInt(cursor, "visibility");
      this.title = readString(cursor, "title");
      this.description = readString(cursor, "description");
      this.className = readString(cursor, "class");
      this.extras = readString(cursor, "extras");
      this.totalBytes = readLong(cursor, "totalBytes");
      this.currentBytes = readLong(cursor, "currentBytes");
      this.failedConnections = readInt(cursor, "failedConnections");
      this.etag = readString(cursor, "etag");
    }

    /**
     * With no failed connections the row is due at once. Otherwise the delay after the last
     * modification grows with the failure count plus a random factor from nextInt(5). Example:
     * failedConnections 2 and a random value of 3 give modification + (3 * 2 + 30) * 1000, which
     * is 36 seconds later.
     */
    public final long computeRetryTime(long now) {
      if (this.failedConnections != 0) {
          return modification + (Helpers.random.nextInt(5) * this.failedConnections + 30) * 1000;
      } else {
          return now;
      }
    }

    /**
     * Sent only for rows with a class value, which enqueue always sets; setPackage keeps delivery
     * inside this app.
     */
    public final void broadcastCompletion() {
      if (this.className != null)
      {
        Intent provided = new Intent("com.andfly.download.action.DOWNLOAD_COMPLETED");
        provided.setPackage(this.context.getPackageName());
        provided.putExtra("extras", this.extras);
        provided.putExtra("id", this.id);
        context.sendBroadcast(provided);
      }
    }
}

/*
 * Runs one attempt of a download on its own thread. It rechecks the row's status, issues a GET,
 * and streams the body into a temp file while writing progress to the row about every half second.
 * On success it renames the file and marks the row 200. Any exception instead records a retry or a
 * final failure, and the finally block always shuts the client down and clears the id from
 * DownloadTaskManager.
 */
package com.galvivex.amour.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

/**
 * Fetches info.uri into filePath/<name>.temp, then renames it to filePath/<name>. A failure leaves
 * the row at 194 for UpdateThread to restart once computeRetryTime is reached; the fifth failure
 * ends it with the HTTP status (4xx/5xx) or 495.
 */
final class DownloadThread extends Thread {
  private static final int MAX_RETRIES = 5;
  private final Context context;
  private final DownloadInfo info;

  DownloadThread(Context context, DownloadInfo info) {
    super("Download Service->DownloadThread");
    this.context = context;
    this.info = info;
  }

  public final void run() {
    DownloadManager manager = DownloadManager.getInstance(context);
    long id = info.id;
    // This is the count read into info; the catch block stores this value plus one.
    int failures = info.failedConnections;
    // The file name is the hint when one is given, otherwise the URI's last path segment, so a URI
    // ending in /a/song.mp3 gives song.mp3.
    String name = info.hint != null ? info.hint : Uri.parse(info.uri).getLastPathSegment();
    File temp = new File(info.filePath, name + ".temp");
    ContentValues values = new ContentValues();
    DownloadHttpClient client = new DownloadHttpClient();
    // This stays 0 if execute throws, so a fifth failure that never got a response ends as 495.
    int httpStatus = 0;
    try {
      // A pass that read this row before its last run ended may start it again: only a row still
      // at 192 in the table is fetched.
      if (rowStatus(id) != 192)
        return;
      HttpResponse response = client.execute(new HttpGet(info.uri));
      httpStatus = response.getStatusLine().getStatusCode();
      // Any status other than 200 goes through the catch block, with httpStatus kept so it can
      // become the final code.
      if (httpStatus != 200)
        throw new IOException("HTTP status " + httpStatus);
      HttpEntity entity = response.getEntity();
      // getContentLength is negative when the length is unknown, and that value is stored as it
      // is.
      values.put("totalBytes", entity.getContentLength());
      values.put("currentBytes", 0);
      manager.updateAndNotify(id, values);
      // The result of mkdirs is not checked, so a directory that can't be created shows up as the
      // exception from FileOutputStream.
      temp.getParentFile().mkdirs();
      long current = 0;
      InputStream in = entity.getContent();
      OutputStream out = new FileOutputStream(temp);
      try {
        byte[] buffer = new byte[8192];
        long lastUpdate = System.currentTimeMillis();
        for (int n; (n = in.read(buffer)) != -1; ) {
          // UpdateThread sets 490 when the row is deleted.
          if (info.status == 490) {
            temp.delete();
            return;
          }
          out.write(buffer, 0, n);
          current += n;
          // Progress writes are limited to at most one per 500 ms; values is cleared first so the
          // totalBytes set earlier is not written again.
          if (System.currentTimeMillis() - lastUpdate >= 500) {
            lastUpdate = System.currentTimeMillis();
            values.clear();
            values.put("currentBytes", current);
            manager.updateAndNotify(id, values);
          }
        }
      } finally {
        out.close();
        in.close();
      }
      File file = new File(info.filePath, name);
      // Any older file with the same name is removed first so that renameTo has a free target.
      file.delete();
      if (!temp.renameTo(file))
        throw new IOException("can't rename " + temp);
      values.clear();
      values.put("currentBytes", current);
      values.put("totalBytes", current);
      values.put("fileName", name);
      values.put("status", 200);
      manager.updateAndNotify(id, values);
      info.broadcastCompletion();
    } catch (Exception e) {
      DownloadLog.warn(DownloadThread.class, "download " + id + " failed: " + e);
      temp.delete();
      values.clear();
      values.put("failedConnections", failures + 1);
      values.put("modification", System.currentTimeMillis());
      // For example, with failures at 3 this run stores 4 and status 194; with failures at 4 it
      // stores 5 and the final code, such as 404 or 495.
      if (failures + 1 < MAX_RETRIES)
        values.put("status", 194);
      else
        values.put("status", httpStatus >= 400 && httpStatus < 600 ? httpStatus : 495);
      manager.updateAndNotify(id, values);
    } finally {
      // This runs on every exit, including the early returns for a changed row or a cancel, so the
      // id does not stay marked as running.
      client.getConnectionManager().shutdown();
      DownloadTaskManager.getInstance().finish(id);
    }
  }

  /**
   * Reads the status straight from the table rather than from info, opening and closing its own
   * helper on each call; longForQuery throws when no row matches, and run's catch block handles
   * that like any other failure.
   */
  private long rowStatus(long id) {
    DownloadDatabase database = new DownloadDatabase(context);
    try {
      return DatabaseUtils.longForQuery(database.getReadableDatabase(),
          "SELECT status FROM downloads WHERE _id = ?", new String[] {String.valueOf(id)});
    } finally {
      database.close();
    }
  }
}

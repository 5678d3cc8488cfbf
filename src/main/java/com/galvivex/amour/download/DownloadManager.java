package com.galvivex.amour.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Process-wide singleton that owns the downloads database and the change listeners.
 */
public final class DownloadManager {

  private static DownloadManager instance;
  private DownloadDatabase database;
  private ArrayList        listeners;
  private Context        context;
  
  private DownloadManager(Context context) {
    this.context = context;
    this.database = new DownloadDatabase(context);
    this.listeners = new ArrayList();
  }
  
  public static synchronized DownloadManager getInstance(Context context) {
    if (instance == null)
      instance = new DownloadManager(context.getApplicationContext()); 
      return instance;
  }

  /**
   * Listeners run on the caller's thread while the manager lock is held. addListener and
   * removeListener wait until they finish.
   */
  private synchronized void notifyListeners() {
    Iterator iterator = this.listeners.iterator();
    while (iterator.hasNext()) {
      ((DownloadListener)iterator.next()).onChanged();
    }
  }
  
  final long updateAndNotify(long id, ContentValues values) {
    long count = database.updateDownload(id, values);
    // The service starts and listeners hear about it only when a row actually changed.
    if (count > 0) {
      //each time the table is changed, start service，but service will only startThread once
      context.startService(new Intent(this.context, DownloadService.class));
      notifyListeners();
    }
    return count;
  }
  
  /**
   * 加入下载
   * @return 新记录的 _id，失败时为 -1
   */
  public final long enqueue(String key, String uri, File fileSavePath, String titleOnList, String title,
      String discription, String extra) {
    ContentValues values = new ContentValues();
    values.put("key", key);
    values.put("uri", uri);
    // fileSavePath must not be null.
    values.put("filePath", fileSavePath.getPath());
    values.put("hint", titleOnList);
    // Visibility 2 keeps the download out of the in-progress notifications. Completion notices
    // need visibility 1, so it gets none of those either.
    values.put("visibility", 2);
    values.put("title", title);
    values.put("description", discription);
    // A non-null class makes broadcastCompletion send its broadcast.
    values.put("class", "true");
    values.put("extras", extra);
    // -1 means the size is unknown. The notification shows a percentage only once totalBytes > 0.
    values.put("totalBytes", -1);
    
    //add this entry into database, and get _id value
    long id = database.insertDownload(values);
    if (id != -1) {
      //each time the table is changed, start service，but service will only startThread once
      context.startService(new Intent(this.context, DownloadService.class));
      notifyListeners();
    }
    return id;
  }
  
  public final Cursor queryAll() {
    return this.database.queryDownloads();
  }
  
  //example: query("downloads", "title = 'gnome'")
  public final Cursor query(String table, String selection) {
    // The selection is passed through as given. The caller must close the cursor.
    return this.database.getDatabase().query(table, null, selection, null, null, null, null, null);
  }
  
  public final synchronized void removeListener(DownloadListener listener) {
    this.listeners.remove(listener);
  }

  public final synchronized void addListener(DownloadListener listener) {
    this.listeners.add(listener);
  }
}

/*
 * Keeps the download queue in one SQLite table, with one row per download keyed by an
 * autoincrement _id. DownloadManager inserts and updates rows through the package-private helpers,
 * and UpdateThread reads every row through queryDownloads on each scan. Any schema version change
 * drops the table and recreates it empty, so all queued downloads are lost on upgrade.
 */
package com.galvivex.amour.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DownloadDatabase extends SQLiteOpenHelper {

  public DownloadDatabase(Context context) {
    // Version 100; raising it runs onUpgrade, which discards every stored row.
    super(context, "downloads.db", null, 100);
  }

  /**
   * The column names built here must match the keys DownloadManager puts into ContentValues and
   * the names DownloadInfo.readFromCursor reads, or getColumnIndexOrThrow fails at read time.
   */
  private static void createTable(SQLiteDatabase db) {
    StringBuilder ret = new StringBuilder();
    
    ret.append("CREATE TABLE ");
    ret.append("downloads");
    ret.append("(");
    ret.append("_id");
    ret.append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
    
    ret.append("key");
    ret.append(" TEXT, ");
    
    ret.append("uri");
    ret.append(" TEXT, ");
    
    ret.append("hint");
    ret.append(" TEXT, ");
    
    ret.append("fileName");
    ret.append(" TEXT, ");

    ret.append("filePath");
    ret.append(" TEXT, ");
    
    ret.append("control");
    ret.append(" INTEGER, ");
    
    ret.append("status");
    ret.append(" INTEGER, ");
    
    ret.append("modification");
    ret.append(" BIGINT, ");
    
    ret.append("visibility");
    ret.append(" INTEGER, ");
    
    ret.append("title");
    ret.append(" TEXT, ");
    
    ret.append("description");
    ret.append(" TEXT,");
    
    ret.append("class");
    ret.append(" TEXT, ");
    
    ret.append("extras");
    ret.append(" TEXT, ");
    
    ret.append("totalBytes");
    ret.append(" INTEGER, ");
    
    ret.append("currentBytes");
    ret.append(" INTEGER, ");
    
    ret.append("failedConnections");
    ret.append(" INTEGER, ");
    
    ret.append("etag");
    ret.append(" TEXT);");

    try {
      db.execSQL(ret.toString());
    } catch (SQLException e) {
      DownloadLog.error("couldn't create table in downloads database");
      e.printStackTrace();
      // Rethrown after logging, so opening the database fails instead of going on without the
      // table.
      throw e;
    }
  }

  final long updateDownload(long id, ContentValues values) {
    // The result is the count of changed rows, 0 when no row has that id; updateAndNotify uses it
    // to decide whether to restart the service and notify listeners.
    String whereClause = "_id" + " = " + id;
    return getWritableDatabase().update("downloads", values, whereClause, null);
  }
  
  final long insertDownload(ContentValues values) {
    return getWritableDatabase().insert("downloads", null, values);
  }
  
  final Cursor queryDownloads() {
    return getWritableDatabase().query("downloads", null, null, null, null, null, null);
  }

  final SQLiteDatabase getDatabase() {
    return getWritableDatabase();
  }
  
  @Override
  public final void onCreate(SQLiteDatabase db) {
    createTable(db);
  }

  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldV,
      int newV) {
    try {
      db.execSQL("DROP TABLE IF EXISTS downloads");
    } catch (SQLException e) {
      DownloadLog.error("couldn't drop table in downloads database");
      e.printStackTrace();
      throw e;
    }
    createTable(db);
  }
}

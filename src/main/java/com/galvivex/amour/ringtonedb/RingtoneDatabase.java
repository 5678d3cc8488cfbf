/*
 * Stores two ringtone lists in their own SQLite file; the download and record tables share one
 * column layout and are filled from a RingInfo. The add methods insert only when no row with that
 * ringtone_id exists, the delete methods remove by ringtone_id, and queryRecords lists records
 * newest first by their saved time text.
 */
package com.galvivex.amour.ringtonedb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galvivex.amour.ringtone.model.RingInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class RingtoneDatabase extends SQLiteOpenHelper {
	
	public RingtoneDatabase(Context context) {
		// Version 1 with an empty onUpgrade, so raising it leaves existing tables as they are.
		super(context, "ringtone.db", null, 1);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder download = new StringBuilder();
		download.append("CREATE TABLE ");
		download.append("download");
		download.append(" (_id INTEGER PRIMARY KEY,");
		download.append("ringtone_id INTEGER,");
		download.append("name TEXT,");
		download.append("size TEXT,");
		download.append("count TEXT,");
		download.append("upload_time TEXT,");
		download.append("link TEXT,");
		download.append("time TEXT);");
		
		StringBuilder record = new StringBuilder();
		record.append("CREATE TABLE ");
		record.append("record");
		record.append(" (_id INTEGER PRIMARY KEY,");
		record.append("ringtone_id INTEGER,");
		record.append("name TEXT,");
		record.append("size TEXT,");
		record.append("count TEXT,");
		record.append("upload_time TEXT,");
		record.append("link TEXT,");
		record.append("time TEXT);");
		
		db.execSQL(download.toString());
		db.execSQL(record.toString());
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	/**
	 * Returns -1 when the ringtone_id is already stored, the same value insert returns on failure,
	 * so callers can't tell these apart; otherwise the new _id.
	 */
	public final long addDownload(RingInfo ring) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues v = new ContentValues();
		// The cursor is used only for its count and is closed on both paths.
		Cursor c = db.query("download", null, "ringtone_id=" + ring.getId(), null, null, null, null);
		if (c != null && c.getCount() > 0) {
			c.close();
			return -1;
		}
		if (c != null) {
			c.close();
		}
		v.put("ringtone_id", ring.getId());
		v.put("name", ring.getName());
		v.put("size", ring.getSize());
		v.put("count", ring.getDownloadCount());
		v.put("link", ring.getLink());
		v.put("upload_time", ring.getTime());
		v.put("time", currentTime());
		return db.insert("download", null, v);
	}
	
	public final long addRecord(RingInfo ring) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues v = new ContentValues();
		Cursor c = db.query("record", null, "ringtone_id=" + ring.getId(), null, null, null, null);
		if (c != null && c.getCount() > 0) {
			c.close();
			return -1;
		}
		if (c != null) {
			c.close();
		}
		v.put("ringtone_id", ring.getId());
		v.put("name", ring.getName());
		v.put("size", ring.getSize());
		v.put("count", ring.getDownloadCount());
		v.put("link", ring.getLink());
		v.put("upload_time", ring.getTime());
		v.put("time", currentTime());
		return db.insert("record", null, v);
	}
	
	/**
	 * Matches on ringtone_id, not the row _id; returns the number of rows removed.
	 */
	public final int deleteDownload(int id) {
		SQLiteDatabase db = getWritableDatabase();
		return db.delete("download", "ringtone_id=" + id, null);
	}
	
	public final int deleteRecord(int id) {
		SQLiteDatabase db = getWritableDatabase();
		return db.delete("record", "ringtone_id=" + id, null);
	}
	
	/**
	 * A null where clause deletes every row; the count removed is returned.
	 */
	public final int clearRecords() {
		SQLiteDatabase db = getWritableDatabase();
		return db.delete("record", null, null);
	}
	
	public final Cursor queryRecords() {
		SQLiteDatabase db = getWritableDatabase();
		// Sorting on the time text works because currentTime writes zero-padded fields from year
		// down to second, so string order matches time order.
		return db.query("record", null, null, null, null, null, "time DESC");
	}
	
	/**
	 * Formats the current time in the default time zone with a 24-hour clock.
	 */
	private static String currentTime() {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis( (new Date()).getTime() );
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(c.getTime());
	}
}

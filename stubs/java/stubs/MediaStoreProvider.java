// Stand-in for the phone's MediaStore audio provider (authority "media"): content://media/<volume>/audio/media[/id].
// As an old phone with one card: every volume name (internal, external, ...) reaches one store, and
// insert hands rows back as content://media/external/audio/media/<id>.
package stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

public class MediaStoreProvider extends ContentProvider {
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	private static final int MEDIA = 1, MEDIA_ID = 2;
	static {
		MATCHER.addURI("media", "*/audio/media", MEDIA);
		MATCHER.addURI("media", "*/audio/media/#", MEDIA_ID);
	}
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = getContext().openOrCreateDatabase("media.db", 0, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS audio (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " _data TEXT, _display_name TEXT, title TEXT, title_key TEXT, mime_type TEXT, artist TEXT,"
				+ " duration INTEGER, _size INTEGER, date_added INTEGER, is_ringtone INTEGER DEFAULT 0,"
				+ " is_notification INTEGER DEFAULT 0, is_alarm INTEGER DEFAULT 0, is_music INTEGER DEFAULT 0)");
		return true;
	}

	/** The row id when the uri names one row. */
	private static String where(Uri uri, String selection) {
		return MATCHER.match(uri) == MEDIA_ID ? DatabaseUtils.concatenateWhere("_id=?", selection) : selection;
	}

	private static String[] args(Uri uri, String[] selectionArgs) {
		if (MATCHER.match(uri) != MEDIA_ID)
			return selectionArgs;
		String[] id = { uri.getLastPathSegment() };
		return selectionArgs == null ? id : DatabaseUtils.appendSelectionArgs(id, selectionArgs);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		if (MATCHER.match(uri) == UriMatcher.NO_MATCH)
			return null;
		Cursor c = db.query("audio", projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (MATCHER.match(uri) != MEDIA)
			return null;
		ContentValues row = new ContentValues(values);
		File file = new File(row.getAsString("_data"));
		if (!row.containsKey("_display_name"))
			row.put("_display_name", file.getName());
		// Without a title the file's whole name is used, extension included, whereas the phone's
		// provider takes the title from the file name with its extension removed.
		if (!row.containsKey("title"))
			row.put("title", file.getName());
		// title_key is only the lowercased title here, while the phone's provider stores the
		// collation key made by MediaStore.Audio.keyFor.
		row.put("title_key", row.getAsString("title").toLowerCase());
		if (!row.containsKey("_size"))
			row.put("_size", file.length());
		row.put("date_added", System.currentTimeMillis() / 1000);
		long id = db.insert("audio", null, row);
		if (id < 0)
			return null;
		Uri item = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
		getContext().getContentResolver().notifyChange(item, null);
		return item;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		if (MATCHER.match(uri) == UriMatcher.NO_MATCH)
			return 0;
		int n = db.update("audio", values, where(uri, selection), args(uri, selectionArgs));
		getContext().getContentResolver().notifyChange(uri, null);
		return n;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		if (MATCHER.match(uri) == UriMatcher.NO_MATCH)
			return 0;
		int n = db.delete("audio", where(uri, selection), args(uri, selectionArgs));
		getContext().getContentResolver().notifyChange(uri, null);
		return n;
	}

	/** A row answers its own mime type; the table answers the directory type. */
	@Override
	public String getType(Uri uri) {
		return MATCHER.match(uri) == MEDIA ? "vnd.android.cursor.dir/audio" : column(uri, "mime_type");
	}

	/** Opens the row's file, as the phone's provider does for playback and caching. */
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		String path = MATCHER.match(uri) == MEDIA_ID ? column(uri, "_data") : null;
		if (path == null)
			throw new FileNotFoundException(uri.toString());
		return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
	}

	private String column(Uri uri, String name) {
		Cursor c = query(uri, new String[] { name }, null, null, null);
		String value = c != null && c.moveToFirst() ? c.getString(0) : null;
		if (c != null)
			c.close();
		return value;
	}
}

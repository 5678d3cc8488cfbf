// Stand-in for the phone's Contacts provider (authority "com.android.contacts"): contacts[/id[/photo]], raw_contacts[/id].
// One raw contact per contact: raw_contacts is a view of contacts whose contact_id is the contact's _id.
package stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

public class ContactsProvider extends ContentProvider {
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	private static final int CONTACTS = 1, CONTACT = 2, PHOTO = 3, RAW = 4, RAW_ID = 5;
	static {
		MATCHER.addURI(ContactsContract.AUTHORITY, "contacts", CONTACTS);
		MATCHER.addURI(ContactsContract.AUTHORITY, "contacts/#", CONTACT);
		MATCHER.addURI(ContactsContract.AUTHORITY, "contacts/#/photo", PHOTO);
		MATCHER.addURI(ContactsContract.AUTHORITY, "raw_contacts", RAW);
		MATCHER.addURI(ContactsContract.AUTHORITY, "raw_contacts/#", RAW_ID);
	}
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = getContext().openOrCreateDatabase("contacts2.db", 0, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT,"
				+ " sort_key TEXT, custom_ringtone TEXT, photo BLOB)");
		db.execSQL("CREATE VIEW IF NOT EXISTS raw_contacts AS SELECT _id, _id AS contact_id, display_name,"
				+ " sort_key, custom_ringtone FROM contacts");
		return true;
	}

	private static String table(int match) {
		return match == RAW || match == RAW_ID ? "raw_contacts" : "contacts";
	}

	private static String where(int match, String selection) {
		return match == CONTACT || match == RAW_ID ? DatabaseUtils.concatenateWhere("_id=?", selection) : selection;
	}

	private static String[] args(Uri uri, int match, String[] selectionArgs) {
		if (match != CONTACT && match != RAW_ID)
			return selectionArgs;
		String[] id = { uri.getLastPathSegment() };
		return selectionArgs == null ? id : DatabaseUtils.appendSelectionArgs(id, selectionArgs);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		int match = MATCHER.match(uri);
		// An unmatched uri gives null here, where the phone's Contacts provider throws an
		// exception for an unknown uri.
		if (match == UriMatcher.NO_MATCH)
			return null;
		Cursor c = match == PHOTO
				? db.rawQuery("SELECT photo AS " + ContactsContract.Contacts.Photo.PHOTO
						+ " FROM contacts WHERE _id=? AND photo IS NOT NULL", new String[] { uri.getPathSegments().get(1) })
				: db.query(table(match), projection, where(match, selection), args(uri, match, selectionArgs), null, null,
						sortOrder);
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	/** A new raw contact (or contact) with the given display_name, sort_key, custom_ringtone and photo. */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int match = MATCHER.match(uri);
		// Inserting under contacts adds a row here, unlike the phone's provider, which refuses
		// direct inserts into contacts and builds contacts only from raw contacts.
		if (match != CONTACTS && match != RAW)
			return null;
		ContentValues row = new ContentValues(values);
		if (!row.containsKey("sort_key"))
			row.put("sort_key", row.getAsString("display_name"));
		long id = db.insert("contacts", null, row);
		if (id < 0)
			return null;
		getContext().getContentResolver().notifyChange(uri, null);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int match = MATCHER.match(uri);
		if (match == UriMatcher.NO_MATCH || match == PHOTO)
			return 0;
		int n = db.update("contacts", values, where(match, selection), args(uri, match, selectionArgs));
		getContext().getContentResolver().notifyChange(uri, null);
		return n;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int match = MATCHER.match(uri);
		if (match == UriMatcher.NO_MATCH || match == PHOTO)
			return 0;
		int n = db.delete("contacts", where(match, selection), args(uri, match, selectionArgs));
		getContext().getContentResolver().notifyChange(uri, null);
		return n;
	}

	@Override
	public String getType(Uri uri) {
		switch (MATCHER.match(uri)) {
		case CONTACTS:
			return ContactsContract.Contacts.CONTENT_TYPE;
		case CONTACT:
			return ContactsContract.Contacts.CONTENT_ITEM_TYPE;
		case RAW:
			return ContactsContract.RawContacts.CONTENT_TYPE;
		case RAW_ID:
			return ContactsContract.RawContacts.CONTENT_ITEM_TYPE;
		}
		return null;
	}
}

/*
 * Fills PSetActivity's contactItems on a background thread with each contact's id, name, first
 * sort-key character, ringtone title and photo. onPreExecute shows the progress dialog,
 * doInBackground builds the list and reports one step per contact, onProgressUpdate moves the
 * dialog, and onPostExecute dismisses it and binds a new RingtoneListAdapter to contactList. The
 * task writes activity fields (cursor, initialLetter, hasCustomRingtones) directly, so they hold
 * this run's values afterwards.
 */
package com.galvivex.amour.ringtone.ui;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.galvivex.amour.ringtone.model.LocalRingtoneInfo;
import com.galvivex.amour.ringtone.ui.adapter.RingtoneListAdapter;

final class LoadContactsTask extends AsyncTask {
    final PSetActivity activity;
    private Context context;

    public LoadContactsTask(PSetActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    protected final Object doInBackground(Object[] params) {
        // Clearing first keeps a rerun from appending duplicates.
        if (this.activity.contactItems.size() != 0)
            this.activity.contactItems.clear();
        ContentResolver contentResolver = this.context.getContentResolver();
        // Rows are sorted by sort_key in localized order, which the letter grouping below depends
        // on.
        this.activity.cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, this.activity.contactProjection, "display_name !='" + null + "'", null, "sort_key COLLATE LOCALIZED asc");
        if ((this.activity.cursor != null) && (this.activity.cursor.moveToFirst())) {
            this.activity.progressDialog.setMax(this.activity.cursor.getCount());
            do {
                LocalRingtoneInfo item = new LocalRingtoneInfo();
                item.setIndex(this.activity.cursor.getInt(this.activity.cursor.getColumnIndex("contact_id")));
                item.setTitle(this.activity.cursor.getString(this.activity.cursor.getColumnIndex("display_name")));
                // The first sort_key character is stored in the file path field and acts as the
                // contact's index letter.
                item.setFilePath(this.activity.cursor.getString(this.activity.cursor.getColumnIndex("sort_key")).charAt(0) + "");
                if (item.getFilePath() != null)
                    this.activity.contactItems.add(item);
                // checked ends false only for a contact whose own ringtone uri differs from
                // currentRingtoneName, and each such contact sets hasCustomRingtones.
                item.setArtist(this.activity.cursor.getString(this.activity.cursor.getColumnIndex("custom_ringtone")));
                if (!TextUtils.isEmpty(item.getArtist()) && !item.getArtist().equals("content://settings/system/ringtone")) {
                    String ringtoneUri = item.getArtist();
                    if (ringtoneUri.equals(this.activity.currentRingtoneName)) {
                        item.setChecked(true);
                    } else {
                        this.activity.hasCustomRingtones = true;
                        item.setChecked(false);
                    }
                    // The media id is the last path segment of the ringtone uri
                    String mediaId = ringtoneUri.substring(ringtoneUri.lastIndexOf("/") + 1, ringtoneUri.length());
                    // The media id is looked up in internal audio; if a row matches, artist
                    // becomes its title instead of the uri.
                    Cursor mediaCursor = contentResolver.query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, null, "_id=?", new String[] { mediaId }, "title_key");
                    mediaCursor.moveToFirst();
                    if ((mediaCursor != null) && (mediaCursor.getCount() > 0))
                        item.setArtist(mediaCursor.getString(mediaCursor.getColumnIndexOrThrow("title")));
                    mediaCursor.close();
                } else {
                    // An empty or system-default ringtone shows currentRingtoneName and counts as
                    // checked.
                    item.setArtist(this.activity.currentRingtoneName);
                    item.setChecked(true);
                }
            } while (this.activity.cursor.moveToNext());
        }
        this.activity.cursor.close();
        // Seeding with the last item's letter makes the first loop step match, so get(k + 1) is
        // never read past the end.
        if (this.activity.contactItems.size() > 0)
            this.activity.initialLetter = ((LocalRingtoneInfo) this.activity.contactItems.get(this.activity.contactItems.size() - 1)).getFilePath();
        int k = this.activity.contactItems.size() - 1;
        int i = 0;
        // Walks backwards and marks the first contact of each initial letter group
        for (; k >= 0; k--) {
            // The contact id becomes a contacts uri, stored on the item and used to read its
            // photo.
            Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(String.valueOf(((LocalRingtoneInfo) this.activity.contactItems.get(k)).getIndex())));
            ((LocalRingtoneInfo) this.activity.contactItems.get(k)).setUri(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(ContactsContract.Contacts.openContactPhotoInputStream(contentResolver, uri));
            ((LocalRingtoneInfo) this.activity.contactItems.get(k)).setCover(bitmap);
            // A letter change at k flags item k + 1 as the first of its group; for letters A, A,
            // B, index 1 differs from B so index 2 is flagged, and index 0 is flagged after the
            // loop.
            if (((LocalRingtoneInfo) this.activity.contactItems.get(k)).getFilePath().equals(this.activity.initialLetter)) {
                ((LocalRingtoneInfo) this.activity.contactItems.get(k)).setFavorite(false);
            } else {
                this.activity.initialLetter = ((LocalRingtoneInfo) this.activity.contactItems.get(k)).getFilePath();
                ((LocalRingtoneInfo) this.activity.contactItems.get(k + 1)).setFavorite(true);
            }
            i++;
            // Progress runs from 1 to the list size.
            publishProgress(new Integer[]{Integer.valueOf(i)});
        }
        // Item 0 opens the first group but the loop can only flag items after it.
        if (this.activity.contactItems.size() > 0)
            ((LocalRingtoneInfo) this.activity.contactItems.get(0)).setFavorite(true);
        return null;
    }

    protected final void onPostExecute(Object result) {
        this.activity.progressDialog.dismiss();
        this.activity.contactAdapter = new RingtoneListAdapter(this.context, this.activity.contactItems, this.activity.currentRingtoneName);
        this.activity.contactList.setAdapter(this.activity.contactAdapter);
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        this.activity.progressDialog.show();
    }

    protected final void onProgressUpdate(Object[] progress) {
        Integer[] values = (Integer[]) progress;
        super.onProgressUpdate(values);
        this.activity.progressDialog.setProgress(values[0].intValue());
    }
}

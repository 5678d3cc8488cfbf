/*
 * Runs when the user confirms batch deletion on LocalRingtonePage. For each selected ringtone it
 * deletes its download and record rows, removes its MediaStore entry, and points each contact
 * using that entry back at the system ringtone. It then deletes the file and drops the row from
 * the adapter. Afterwards it leaves batch mode, hides the batch bar, dismisses the dialog and
 * resets the main activity's mode button label. It works directly on the page's package-visible
 * adapter, dbHelper, batchBar, cursor and contacts fields.
 */
package com.galvivex.amour.ringtone.ui.pages;

import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;

import com.galvivex.amour.ringtone.model.LocalRingtoneInfo;
import com.galvivex.amour.ringtone.model.RingInfo;
import com.galvivex.amour.ringtone.ui.MainActivity;

import java.io.File;
import java.util.ArrayList;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {

	final LocalRingtonePage page;

	ConfirmDeleteListener(LocalRingtonePage page) {
		this.page = page;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Walks backward so that removing item i does not shift indexes still to be visited; with
		// 3 items and 0 and 2 selected, removing 2 leaves 0 and 1 in place.
		for (int i = page.adapter.getCount() - 1; i >= 0; i--) {
			RingInfo taskInfo = page.adapter.getItem(i);
			if (taskInfo.isSelected()) {
				// When the ringtone being deleted is the one the adapter reports as playing,
				// matched by name, clearSelection runs first.
				if (page.adapter.getPlayingName() != null
						&& page.adapter.getPlayingName().equals(
								taskInfo.getName())) {
					page.adapter.clearSelection();
				}
				page.dbHelper.deleteDownload(taskInfo.getId());
				page.dbHelper.deleteRecord(taskInfo.getId());
				page.dbHelper.close();
				File f = new File(taskInfo.getPath());
				Uri ringUri = MediaStore.Audio.Media
						.getContentUriForPath(f.getAbsolutePath());
				String[] pathArgs = new String[] { f.getAbsolutePath() };
				Cursor cursor = page.activity.getContentResolver().query(
						ringUri,
						null,
						"_data=?", pathArgs, null);
				cursor.moveToFirst();
				// Stays -1 when MediaStore has no row for the file's path, and the URI built below
				// then ends in -1.
				int rowId = -1;
				if (cursor != null && cursor.getCount() > 0) {
					rowId = cursor.getInt(cursor.getColumnIndex("_id"));
					page.activity.getContentResolver().delete(
							ringUri,
							"_data=?", pathArgs);
				}
				cursor.close();
				// contacts that used this ringtone fall back to the default one
				String uri = "content://media/external/audio/media/" + rowId;
				page.contacts = new ArrayList();
				page.cursor = page.activity
						.getContentResolver()
						.query(ContactsContract.RawContacts.CONTENT_URI,
								null,
								(new StringBuilder())
										.append("custom_ringtone='")
										.append(uri).append("'").toString(),
								null, (new StringBuilder()).append("sort_key")
										.append(" COLLATE LOCALIZED asc")
										.toString());
				page.cursor.moveToFirst();
				if (page.cursor != null && page.cursor.getCount() != 0) {
					do {
						LocalRingtoneInfo cii = new LocalRingtoneInfo();
						cii.setIndex(page.cursor.getInt(page.cursor
								.getColumnIndex("contact_id")));
						cii.setTitle(page.cursor.getString(page.cursor
								.getColumnIndex("display_name")));
						page.contacts.add(cii);
					} while (page.cursor.moveToNext());
				}
				page.cursor.close();
				for (int index = 0; index < page.contacts.size(); index++) {
					page.setContactRingtone(
							"content://settings/system/ringtone",
							((LocalRingtoneInfo) page.contacts.get(index))
									.getIndex());
				}
				if (f.exists()) {
					f.delete();
				}
				page.adapter
						.remove(page.adapter
								.getItem(i));
			}
		}
		page.dbHelper.close();
		page.adapter.setMode(0);
		page.adapter.notifyDataSetChanged();
		page.batchBar.setVisibility(View.GONE);
		dialog.dismiss();
		MainActivity.sureButton.setText("批量模式");
	}
}

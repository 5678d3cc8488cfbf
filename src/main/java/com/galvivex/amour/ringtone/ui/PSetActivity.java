/*
 * Applies a chosen ringtone to contacts or restores their defaults. onCreate takes the RingInfo
 * passed as the "ringtone" extra and resolves a display name for the current default ringtone. It
 * then wires the buttons and starts LoadContactsTask. The select-all button flips the checked flag
 * on every item in contactItems. The apply and restore buttons start SetRingtoneTask and
 * RestoreDefaultsTask, each given this activity.
 */
package com.galvivex.amour.ringtone.ui;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galvivex.amour.ringtone.R;
import com.galvivex.amour.ringtone.model.LocalRingtoneInfo;
import com.galvivex.amour.ringtone.model.RingInfo;
import com.galvivex.amour.ringtone.ui.adapter.RingtoneListAdapter;

import java.util.ArrayList;
import java.util.List;

public class PSetActivity extends BaseActivity {

	private Button backButton;
	private Button selectAllButton;
	private Button applyButton;
	private Button resetButton;

	private TextView ringtoneNameView;
	
	ListView contactList;
	Cursor cursor;

	/**
	 * Items are cast to LocalRingtoneInfo when select-all runs, so every element stored here must
	 * be of that type.
	 */
	List contactItems = new ArrayList();
	RingtoneListAdapter contactAdapter;
	String initialLetter = "A";

	ProgressDialog progressDialog;
	ProgressDialog spinnerDialog;

	RingInfo selectedRingtone;
	String systemRingtoneUri = "content://settings/system/ringtone";
	String currentRingtoneName;
	String[] contactProjection = new String[] { "contact_id",
			"display_name",
			"custom_ringtone",
			"sort_key" };

	/**
	 * Gates the restore button: when false, no task runs and a toast says every contact already
	 * uses the default ringtone.
	 */
	boolean hasCustomRingtones = false;

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.top_back_button:
			finish();
			break;
		case R.id.top_sure_button:
			// The button's own text holds the toggle state: 全选 means select all comes next and 取消
			// means clear all comes next. For example, with three contacts, a tap while it shows
			// 全选 checks all three and changes the text to 取消.
			if (selectAllButton.getText().equals("全选")) {
				selectAllButton.setText("取消");
				for (int i = 0; i < contactItems.size(); i++)
					((LocalRingtoneInfo) contactItems.get(i)).setChecked(true);
			} else {
				selectAllButton.setText("全选");
				for (int i = 0; i < contactItems.size(); i++)
					((LocalRingtoneInfo) contactItems.get(i)).setChecked(false);
			}
			contactAdapter.notifyDataSetChanged();
			break;
		case R.id.apply_ringtone_button:
			SetRingtoneTask task = new SetRingtoneTask(this);
			task.execute();
			break;
		case R.id.restore_contacts_ringtone_button:
			if (this.hasCustomRingtones) {
				RestoreDefaultsTask task2 = new RestoreDefaultsTask(this);
				task2.execute();
			} else {
				showToast("联系人列表都已设置为默认铃声");
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_pssetting_contact);

		selectedRingtone = (RingInfo) getIntent().getSerializableExtra(
				"ringtone");
		// Without the extra the activity closes. The else branch keeps the rest of setup from
		// running, since finish() does not return early.
		if (selectedRingtone == null) finish();
		else {

			if (contactItems.size() > 0) contactItems.clear();

			Uri defaultRingtone = RingtoneManager.getActualDefaultRingtoneUri(
					this, RingtoneManager.TYPE_RINGTONE);
			String currentName;
			// A null default URI becomes the fixed 静音 label. Otherwise column 5 of the projection,
			// DATA, is read and rewritten below, and an empty or null cursor leaves the name null.
			if (defaultRingtone == null)
				currentName = "静音";
			else {
				Cursor cursor = getContentResolver().query(
						defaultRingtone,
						new String[] { MediaStore.Audio.Media.TITLE,
								MediaStore.Audio.Media.DURATION,
								MediaStore.Audio.Media.ARTIST,
								MediaStore.Audio.Media._ID,
								MediaStore.Audio.Media.DISPLAY_NAME,
								MediaStore.Audio.Media.DATA }, null, null, null);
				if ((cursor != null) && ((cursor.moveToFirst())) && (cursor.getCount() > 0)) {
					cursor.moveToFirst();
					currentName = cursor.getString(5);
					// Paths under /media/audio are replaced by 系统铃声: followed by the system
					// ringtone's title.
					if (currentName.contains("/media/audio")) {
						Ringtone systemRingtone = RingtoneManager.getRingtone(this, defaultRingtone);
						currentName = "系统铃声:" + systemRingtone.getTitle(this);
					}
					// For example, /mnt/sdcard/ringtones/song.mp3 first loses /mnt, then the text
					// between the last slash and the last dot is kept, giving song.
					if (currentName.contains("/mnt/")) {
						String path = currentName.replace("/mnt", "");
						currentName = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
					}
				} else {
					currentName = null;
				}
				// Closed on both branches, including when the cursor was empty.
				if (cursor != null)
					cursor.close();
			}

			currentRingtoneName = currentName;

			ringtoneNameView = (TextView) findViewById(R.id.selected_ringtone_title);
			ringtoneNameView.setText(selectedRingtone.getName());
			
			backButton = (Button) findViewById(R.id.top_back_button);
			selectAllButton = (Button) findViewById(R.id.top_sure_button);
			applyButton = (Button) findViewById(R.id.apply_ringtone_button);
			resetButton = (Button) findViewById(R.id.restore_contacts_ringtone_button);

			resetButton.setOnClickListener(this);
			backButton.setOnClickListener(this);
			selectAllButton.setOnClickListener(this);
			applyButton.setOnClickListener(this);
			
			spinnerDialog = new ProgressDialog(this);
			spinnerDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			spinnerDialog.setCancelable(false);
			
			// Horizontal dialog with loading text, built here but not shown by this class.
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setTitle("提示");
			progressDialog.setMessage("正在加载联系人，请耐心等待...");
			progressDialog.setIndeterminate(false);
			progressDialog.setProgress(100);
			progressDialog.setCancelable(false);

			contactList = (ListView) findViewById(R.id.contacts_list);
			// Started last, after contactList and both dialogs are assigned, so those fields are
			// set before the task runs.
			LoadContactsTask loadContactsTask = new LoadContactsTask(this, this);
			loadContactsTask.execute();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}

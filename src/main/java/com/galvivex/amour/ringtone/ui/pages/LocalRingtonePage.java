/*
 * Tab page for ringtones already downloaded to the ringtone folder. Each onResume rescans the
 * folder into a RingtonePlayerAdapter, sorted by ModifiedTimeComparator. In batch mode the
 * select-all control toggles every row. The delete controls open a confirmation dialog whose
 * ConfirmDeleteListener does the deletion through this page's package-visible fields.
 * setContactRingtone is the helper that listener calls to reset contacts' ringtones.
 */
package com.galvivex.amour.ringtone.ui.pages;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.Html;
import android.text.format.Formatter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvivex.amour.ringtonedb.RingtoneDatabase;
import com.galvivex.amour.ringtone.R;
import com.galvivex.amour.ringtone.helper.RingtoneUtil;
import com.galvivex.amour.ringtone.model.RingInfo;
import com.galvivex.amour.ringtone.ui.adapter.RingtonePlayerAdapter;
import com.galvivex.amour.ringtone.widget.AlertDialogBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class LocalRingtonePage extends BasePage {

	private ListView listView;
	private List ringtones;
	/**
	 * Passed to adapter.sort on each load, so the final row order comes from file modification
	 * time, not from scan order.
	 */
	protected Comparator sortComparator = new ModifiedTimeComparator(this);
	RingtonePlayerAdapter adapter;
	private RelativeLayout emptyView = null;

	private TextView selectAllButton;
	private TextView deleteButton;
	LinearLayout batchBar;

	private boolean allSelected = false;
	/**
	 * Shared with ConfirmDeleteListener, which deletes rows through it and closes it.
	 */
	RingtoneDatabase dbHelper;

	public LocalRingtonePage(Activity act, View root) {
		super(act, root);
		dbHelper = new RingtoneDatabase(activity);
		batchBar = (LinearLayout) findViewById(R.id.mylayout_batchbar);
		deleteButton = (TextView) findViewById(R.id.mytext_delete);
		selectAllButton = (TextView) findViewById(R.id.mytext_selectall);
		selectAllButton.setOnClickListener(this);
		batchBar.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.list);
		emptyView = (RelativeLayout) findViewById(R.id.empty);
		listView = (ListView) findViewById(R.id.list);
		listView.setEmptyView(emptyView);
		adapter = new RingtonePlayerAdapter(act, batchBar);
		listView.setAdapter(adapter);
		((TextView) findViewById(R.id.text_empty)).setText("暂无下载铃声");
		listView.setOnItemClickListener(this);
	}

	@Override
	public final void onResume() {
		super.onResume();
		loadLocalRingtones();
		allSelected = false;
	}

	/**
	 * Writes uri into the custom_ringtone column of the Contacts row whose _id equals
	 * contactIndex; ConfirmDeleteListener passes the system ringtone setting URI here.
	 */
	public final void setContactRingtone(String uri, int contactIndex) {
		ContentValues values = new ContentValues();
		values.put("custom_ringtone", uri);
		activity.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values,
				"_id=" + contactIndex, null);
	}

	@Override
	public final void onPause() {
		super.onPause();
		if (adapter != null) {
			if (adapter.getCount() >= 0) {
				adapter.clearSelection();
			}
		}
	}

	/**
	 * The batch bar shows only when mode is exactly 1; any other value hides it. The value is
	 * kept by the adapter and read back by getBatchMode.
	 */
	public final void setBatchMode(int mode) {
		adapter.setMode(mode);
		if (mode == 1) {
			batchBar.setVisibility(View.VISIBLE);
			deleteButton.setText("删除选中铃声");
		} else {
			batchBar.setVisibility(View.GONE);
		}
	}

	public final void loadLocalRingtones() {
		List<RingInfo> listTemps = new ArrayList<RingInfo>();
		File[] temp = new File(RingtoneUtil.getRingtoneDirPath()).listFiles();
		for (int i = 0; i < temp.length; i++) {
			String fileName = temp[i].getName();
			// skip unfinished downloads and anything that is not an mp3
			if (!fileName.contains("temp") && fileName.indexOf(".mp3") > 0) {
				RingInfo ringInfo = new RingInfo();
				ringInfo.setName(fileName);
				ringInfo.setSize(Formatter.formatFileSize(activity,
						temp[i].length()));
				// Link and path both hold the full file path, and the name keeps its extension.
				ringInfo.setLink(RingtoneUtil.getRingtoneDirPath() + fileName);
				ringInfo.setPath(RingtoneUtil.getRingtoneDirPath() + fileName);
				ringInfo.setTimestamp(temp[i].lastModified());
				ringInfo.setDownloaded(true);
				listTemps.add(ringInfo);
			}
		}
		// The scan result is copied into the adapter in reverse, but the sort that follows decides
		// the final order.
		ringtones = listTemps;
		adapter.clear();
		for (int i = ringtones.size() - 1; i >= 0; i--) {
			adapter.add((RingInfo) ringtones.get(i));
		}
		adapter.sort(sortComparator);
		adapter.notifyDataSetChanged();
	}

	public final void clearSelection() {
		adapter.clearSelection();
	}

	/**
	 * Scratch state that ConfirmDeleteListener fills while it looks up contacts to reset.
	 */
	Cursor cursor;
	List contacts;

	/**
	 * Reads the mode the adapter holds, which setBatchMode writes and ConfirmDeleteListener sets
	 * back to 0.
	 */
	public final int getBatchMode() {
		return adapter.getMode();
	}

	@Override
	public final void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Tapping the batch bar itself acts like the delete button.
		case R.id.mylayout_batchbar:
		case R.id.mytext_delete: {
			boolean isHaveSelected = false;
			// The result only decides which dialog opens: with a selection, a warning whose
			// positive button runs ConfirmDeleteListener; without one, a notice asking the user to
			// select rows first.
			for (int i = adapter.getCount() - 1; i >= 0; i--) {
				if (adapter.getItem(i).isSelected()) {
					isHaveSelected = true;
				}
			}
			if (isHaveSelected) {
				AlertDialogBuilder builder = new AlertDialogBuilder(activity);
				builder.setTitle("温馨提示");
				builder.setMessage(Html
						.fromHtml("亲，已设置好的铃声请勿删除哦，这样会使你设置好的铃声变回系统铃声，请留意。<br><font color='red'> 确定删除选中的所有铃声吗？</font>"));
				DialogInterface.OnClickListener confirmListener = new ConfirmDeleteListener(
						this);
				builder.setPositiveButton("确定", confirmListener);
				DialogInterface.OnClickListener cancelListener = new CancelDialogListener(this);
				builder.setNegativeButton("取消", cancelListener);
				builder.show();
			} else {
				AlertDialog.Builder ab = new AlertDialog.Builder(activity);
				ab.setTitle("提示");
				ab.setMessage("请勾选要删除的铃声后，再执行该操作...");
				DialogInterface.OnClickListener listener = new DismissDialogListener(this);
				ab.setPositiveButton("确定", listener);
				ab.show();
			}
			break;
		}
		case R.id.mytext_selectall:
			// toggles between selecting all and selecting none
			allSelected = true;
			// allSelected is recomputed from the rows on every press. With 2 of 3 rows selected it
			// ends false, so the press selects all 3; the next press finds all selected and clears
			// them.
			for (int i = adapter.getCount() - 1; i >= 0; i--) {
				if (!adapter.getItem(i).isSelected()) {
					allSelected = false;
				}
			}
			if (!allSelected) {
				for (int i = adapter.getCount() - 1; i >= 0; i--) {
					RingInfo taskInfo = adapter.getItem(i);
					taskInfo.setSelected(true);
				}
				allSelected = true;
			} else {
				for (int i = adapter.getCount() - 1; i >= 0; i--) {
					RingInfo taskInfo = adapter.getItem(i);
					taskInfo.setSelected(false);
				}
				allSelected = false;
			}
			adapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		super.onItemClick(parent, view, position, id);
	}
}

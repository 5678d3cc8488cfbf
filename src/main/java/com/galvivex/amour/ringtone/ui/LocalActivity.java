/*
 * Hosts two pages in a ViewPager: local ringtones on the left, run by a LocalRingtonePage, and
 * play records on the right, shown through a RemoteRingtoneAdapter of type 9. Each onResume
 * rebuilds the record list from the ringtone database. Each record is marked as downloaded when a
 * file with its name plus ".mp3" is listed by RingtoneUtil. Page selection relabels MainActivity's
 * shared sureButton to match the visible page. The static methods reach the left controller and
 * the record adapter, so they work only after onCreate has assigned those fields. The back key
 * opens an exit flow instead of finishing.
 */
package com.galvivex.amour.ringtone.ui;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvivex.amour.ringtonedb.RingtoneDatabase;
import com.galvivex.amour.ringtone.R;
import com.galvivex.amour.ringtone.helper.DialogHelper;
import com.galvivex.amour.ringtone.helper.RingtoneUtil;
import com.galvivex.amour.ringtone.model.RingInfo;
import com.galvivex.amour.ringtone.ui.adapter.RemoteRingtoneAdapter;
import com.galvivex.amour.ringtone.ui.adapter.ViewPagerAdapter;
import com.galvivex.amour.ringtone.ui.pages.LocalRingtonePage;

import java.util.ArrayList;
import java.util.List;

public class LocalActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	/**
	 * Static so that getSelectionMode, setSelectionMode and clearRecords can be called without an
	 * instance. It holds the controller from the latest onCreate.
	 */
	private static LocalRingtonePage localController = null;

	private RingtoneDatabase database;

	private List<RingInfo> records;

	private ListView recordList;

	private static RemoteRingtoneAdapter recordAdapter;

	private View leftPage = null;

	private View rightPage = null;

	private LayoutInflater inflater;

	private RelativeLayout tabLeft;

	private RelativeLayout tabRight;

	private TextView tabLeftText;

	private TextView tabRightText;

	private ImageView indicatorLeft;

	private ImageView indicatorRight;

	private ViewPager pager;

	private ViewPagerAdapter pagerAdapter;

	private List pageViews;

	/**
	 * Returns the left page's batch mode; onPageSelected treats mode 1 as the state that labels
	 * the shared button "取消".
	 */
	public static int getSelectionMode() {
		return localController.getBatchMode();
	}

	public static void setSelectionMode(int selectionMode) {
		localController.setBatchMode(selectionMode);
	}

	/**
	 * Playback is stopped before the items are removed, then notifyDataSetChanged redraws the
	 * now-empty list.
	 */
	public static void clearRecords() {
		recordAdapter.stopPlaying();
		recordAdapter.clear();
		recordAdapter.notifyDataSetChanged();
	}

	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		default:
			return;
		case R.id.tab_left:
			pager.setCurrentItem(0);
			return;
		case R.id.tab_right:
			pager.setCurrentItem(1);
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.local_activity);
		database = new RingtoneDatabase(this);
		tabLeft = (RelativeLayout) findViewById(R.id.tab_left);
		tabRight = (RelativeLayout) findViewById(R.id.tab_right);
		indicatorLeft = (ImageView) findViewById(R.id.indicator_left);
		indicatorRight = (ImageView) findViewById(R.id.indicator_right);
		tabLeftText = (TextView) findViewById(R.id.tab_left_text);
		tabRightText = (TextView) findViewById(R.id.tab_right_text);
		tabLeftText.setSelected(true);
		tabLeft.setOnClickListener(this);
		tabRight.setOnClickListener(this);
		pager = (ViewPager) findViewById(R.id.view_pager);
		inflater = this.getLayoutInflater();
		pageViews = new ArrayList();
		leftPage = inflater.inflate(R.layout.local_ringtone_page, null);
		rightPage = inflater.inflate(R.layout.local_ringtone_page, null);
		pageViews.add(leftPage);
		pageViews.add(rightPage);
		pagerAdapter = new ViewPagerAdapter(pageViews);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
		localController = new LocalRingtonePage(this, leftPage);
		// The right page reuses the local_ringtone_page layout, so its list and empty text are
		// taken from that layout. The empty text is replaced with the message that there are no
		// play records yet.
		recordList = (ListView) rightPage.findViewById(R.id.list);
		TextView emptyView = (TextView) rightPage
				.findViewById(R.id.text_empty);
		emptyView.setText("暂无播放记录");
		recordList.setEmptyView(emptyView);
		recordAdapter = new RemoteRingtoneAdapter(this, 9, recordList);
		recordList.setAdapter(recordAdapter);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// The exit path depends on g() from android.ad.e. When g() is true, the exit goes
			// through a(...) with a LocalExitCallback, and otherwise DialogHelper shows the exit
			// dialog. Either way the key is consumed and the activity is not finished here.
			if (android.ad.e.a((Context) this).g()) {
				android.ad.e.a((Context) this).a(this,
						new LocalExitCallback(this));
			} else {
				DialogHelper.showExitDialog(this);
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	public void onPageScrollStateChanged(int state) {

	}

	public void onPageScrolled(int position, float offset, int offsetPixels) {

	}

	public void onPageSelected(int num) {
		if (num == 0) {
			tabLeftText.setSelected(true);
			tabRightText.setSelected(false);
			indicatorLeft.setVisibility(View.VISIBLE);
			indicatorRight.setVisibility(View.INVISIBLE);
			// Batch mode 1 labels the shared button "cancel", and any other mode labels it "batch
			// mode". The page then reloads its ringtones and clears any selection.
			if (localController.getBatchMode() == 1)
				MainActivity.sureButton.setText("取消");
			else
				MainActivity.sureButton.setText("批量模式");
			localController.loadLocalRingtones();
			localController.clearSelection();
		} else if (num == 1) {
			tabRightText.setSelected(true);
			tabLeftText.setSelected(false);
			indicatorRight.setVisibility(View.VISIBLE);
			indicatorLeft.setVisibility(View.INVISIBLE);
			// On the records page the same shared button becomes "clear records". Playback is
			// stopped before the adapter is asked to update.
			MainActivity.sureButton.setText("清除记录");
			recordAdapter.stopPlaying();
			recordAdapter.onUpdate();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Moving back to page 0 on pause fires onPageSelected(0) if the records page was showing.
		// This relabels the shared button and reloads the local list.
		this.pager.setCurrentItem(0);
		this.localController.onPause();
		this.recordAdapter.unregister();
	}

	@Override
	protected void onResume() {
		super.onResume();
		localController.onResume();
		recordAdapter.register();
		// A record is marked as downloaded only when an exact name plus ".mp3" is found. For
		// example, a record named "Rain" needs "Rain.mp3" in this list.
		List downloadedNames = RingtoneUtil.listRingtoneNames();
		List loadedRecords = new ArrayList();
		Cursor cursor = this.database.queryRecords();
		// An empty cursor skips the loop, which leaves the adapter empty after the clear below.
		// moveToFirst is needed because the do-while reads a row before its first moveToNext.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			int i = 0;
			// at most 30 records are shown
			do {
				RingInfo ringInfo = new RingInfo();
				ringInfo.setId(cursor.getInt(cursor
						.getColumnIndex("ringtone_id")));
				ringInfo.setName(cursor.getString(cursor
						.getColumnIndex("name")));
				ringInfo.setSize(cursor.getString(cursor
						.getColumnIndex("size")));
				ringInfo.setLink(cursor.getString(cursor
						.getColumnIndex("link")));
				if (downloadedNames.contains(ringInfo.getName() + ".mp3"))
					ringInfo.setDownloaded(true);
				loadedRecords.add(ringInfo);
				// The check comes after the add. With i at 29 the 30th record has just been added,
				// so the loop stops even when more rows remain.
				if (i >= 29)
					break;
				i++;
			} while (cursor.moveToNext());
		}
		cursor.close();
		database.close();
		records = loadedRecords;
		// Clearing first makes each resume replace the shown records instead of adding to those
		// from the last resume.
		recordAdapter.clear();
		for (int j = 0; j < records.size(); j++)
			recordAdapter.add(records.get(j));
	}

}

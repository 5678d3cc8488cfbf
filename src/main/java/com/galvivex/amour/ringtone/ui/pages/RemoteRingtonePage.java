/*
 * Tab page listing ringtones fetched from the network for one list type and an optional category
 * id. The first page comes from RingLoadTask, started by loadData while the adapter is empty or by
 * the refresh button. Later pages come from LoadMoreScrollListener and LoadMoreTask, which read
 * and update this page's package-visible paging fields. onResume re-registers the adapter and
 * re-marks downloaded rows, and onPause unregisters it, cancels the first-page task and stops
 * playback.
 */
package com.galvivex.amour.ringtone.ui.pages;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.galvivex.amour.ringtone.R;
import com.galvivex.amour.ringtone.helper.RingtoneUtil;
import com.galvivex.amour.ringtone.model.RingInfo;
import com.galvivex.amour.ringtone.ui.adapter.RemoteRingtoneAdapter;
import com.galvivex.amour.ringtone.ui.task.RingLoadTask;

import java.util.List;

public final class RemoteRingtonePage extends BasePage {

	ListView listView;
	private RelativeLayout emptyView = null;
	private LinearLayout progressLayout;
	RemoteRingtoneAdapter adapter;
	private RingLoadTask ringLoadTask;
	private Button refreshButton;
	View footerView = null;
	/**
	 * Public, and handed unchanged to RingLoadTask and to each LoadMoreTask fetch.
	 */
	public int categoryId = -1;
	/**
	 * Number of the next page LoadMoreTask fetches; it starts at 2 and grows by 1 only after a
	 * non-empty page arrives.
	 */
	int page = 2;
	/**
	 * Cleared while a LoadMoreTask runs and after an empty page, so the scroll listener starts at
	 * most one further load at a time.
	 */
	boolean hasMore = true;
	int listType;

	public RemoteRingtonePage(Activity act, View root, int ringType) {
		super(act, root);
		listType = ringType;
		footerView = View.inflate(appContext, R.layout.listitem_load_more, null);
		listView = (ListView) findViewById(R.id.list);
		progressLayout = (LinearLayout) findViewById(R.id.progress);
		refreshButton = (Button) findViewById(R.id.refresh);
		refreshButton.setOnClickListener(this);
		emptyView = (RelativeLayout) findViewById(R.id.empty);
		listView = (ListView) findViewById(R.id.list);
		listView.setEmptyView(emptyView);
		// The footer is not selectable; LoadMoreTask later hides it, shows it or removes it.
		listView.addFooterView(footerView, null, false);
		adapter = new RemoteRingtoneAdapter(act, listType, listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new LoadMoreScrollListener(this));
	}

	@Override
	public final void onResume() {
		super.onResume();
		adapter.register();
		// refresh the downloaded flag against the files on disk
		List autoList = RingtoneUtil.listRingtoneNames();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Local file names carry the .mp3 extension, so it is appended to the remote name
			// before matching.
			if (autoList.contains(((RingInfo) adapter.getItem(i)).getName()
					+ ".mp3")) {
				((RingInfo) adapter.getItem(i)).setDownloaded(true);
			} else {
				((RingInfo) adapter.getItem(i)).setDownloaded(false);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onPause() {
		super.onPause();
		adapter.unregister();
		if (ringLoadTask != null) {
			ringLoadTask.cancel(true);
		}
		if (adapter != null) {
			if (adapter.getCount() >= 0) {
				adapter.stopPlaying();
			}
		}
	}

	public final void loadData() {
		if (adapter.getCount() <= 0) {
			if (ringLoadTask != null) {
				ringLoadTask.cancel(true);
			}
			ringLoadTask = new RingLoadTask(activity, adapter, listType,
					categoryId);
			ringLoadTask.execute();
		} else {
			adapter.stopPlaying();
			adapter.onUpdate();
		}
	}

	public final void hideProgress() {
		progressLayout.setVisibility(View.GONE);
	}

	public final void showProgress() {
		progressLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.refresh:
			if (ringLoadTask != null) {
				ringLoadTask.cancel(true);
			}
			ringLoadTask = new RingLoadTask(activity, adapter, listType,
					categoryId);
			ringLoadTask.execute();
			break;
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		super.onItemClick(parent, view, position, id);
	}
}

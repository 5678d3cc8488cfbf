/*
 * Drives a tab page that lists albums. The constructor binds the list, empty view, progress bar
 * and refresh button from the root view, and gives the list an image adapter. loadAlbums starts an
 * AlbumLoadTask only while the adapter is empty, whereas the refresh button always starts a new
 * one. Both cancel any task still held in loader first, and onPause cancels it as well. Tapping a
 * row opens AlbumActivity with the tapped AlbumInfo as the "albumInfo" extra.
 */
package com.galvivex.amour.ringtone.ui.pages;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.galvivex.amour.ringtone.R;
import com.galvivex.amour.ringtone.model.AlbumInfo;
import com.galvivex.amour.ringtone.ui.AlbumActivity;
import com.galvivex.amour.ringtone.ui.adapter.ImageListAdapter;
import com.galvivex.amour.ringtone.ui.task.AlbumLoadTask;

public final class AlbumPage extends BasePage {

	private ListView listView;
	private RelativeLayout emptyView = null;
	private LinearLayout progressLayout;
	private ImageListAdapter adapter;
	/**
	 * Only the latest task is kept; every new load cancels the previous one before replacing it.
	 */
	private AlbumLoadTask loader;
	private int tabIndex;
	private Button refreshButton;

	public AlbumPage(Activity act, View root) {
		super(act, root);
		progressLayout = (LinearLayout) findViewById(R.id.progress);
		refreshButton = (Button) findViewById(R.id.refresh);
		refreshButton.setOnClickListener(this);
		emptyView = (RelativeLayout) findViewById(R.id.empty);
		listView = (ListView) findViewById(R.id.list);
		listView.setEmptyView(emptyView);
		adapter = new ImageListAdapter(appContext, listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Fixed tab number handed to each AlbumLoadTask this page creates.
		tabIndex = 2;
	}

	@Override
	public final void onResume() {
		super.onResume();
	}

	@Override
	public final void onPause() {
		super.onPause();
		if (loader != null) {
			loader.cancel(true);
		}
	}

	public final void loadAlbums() {
		// A count of 0 means nothing is loaded yet, so calling this after a load has filled the
		// adapter does nothing; only the refresh button reloads then.
		if (adapter.getCount() <= 0) {
			if (loader != null) {
				loader.cancel(true);
			}
			loader = new AlbumLoadTask(activity, adapter, tabIndex);
			loader.execute();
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
			if (loader != null) {
				loader.cancel(true);
			}
			loader = new AlbumLoadTask(activity, adapter, tabIndex);
			loader.execute();
			break;
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		super.onItemClick(parent, view, position, id);
		// The cast assumes the adapter yields AlbumInfo items, and putExtra needs AlbumInfo to be
		// Serializable or Parcelable.
		AlbumInfo albumInfo = (AlbumInfo) parent.getItemAtPosition(position);
		Intent intent = new Intent(activity, AlbumActivity.class);
		intent.putExtra("albumInfo", albumInfo);
		activity.startActivity(intent);
	}
}

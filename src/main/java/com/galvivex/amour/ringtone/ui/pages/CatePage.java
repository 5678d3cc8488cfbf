/*
 * Drives a tab page that shows categories in a grid. The constructor binds the grid, empty view,
 * progress bar and refresh button, and gives the grid a CategoryAdapter. loadCategories starts a
 * CategoryLoadTask only while the adapter is empty, whereas the refresh button always starts a new
 * one. Both cancel any task still held in loader first, and onPause cancels it as well. Tapping a
 * cell opens CateActivity with the tapped ItemInfo as the "cateInfo" extra.
 */
package com.galvivex.amour.ringtone.ui.pages;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galvivex.amour.ringtone.R;
import com.galvivex.amour.ringtone.model.ItemInfo;
import com.galvivex.amour.ringtone.ui.CateActivity;
import com.galvivex.amour.ringtone.ui.adapter.CategoryAdapter;
import com.galvivex.amour.ringtone.ui.task.CategoryLoadTask;

public final class CatePage extends BasePage {

	private GridView gridView;
	private RelativeLayout emptyView = null;
	private LinearLayout progressLayout;
	private CategoryAdapter adapter;
	/**
	 * Only the latest task is kept; every new load cancels the previous one before replacing it.
	 */
	private CategoryLoadTask loader;
	private Button refreshButton;
	private int tabIndex;

	public CatePage(Activity act, View root) {
		super(act, root);
		progressLayout = (LinearLayout) findViewById(R.id.progress);
		refreshButton = (Button) findViewById(R.id.refresh);
		refreshButton.setOnClickListener(this);
		emptyView = (RelativeLayout) findViewById(R.id.empty);
		gridView = (GridView) findViewById(R.id.grid);
		gridView.setEmptyView(emptyView);
		adapter = new CategoryAdapter(appContext);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		// Fixed tab number handed to each CategoryLoadTask this page creates.
		tabIndex = 3;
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

	public final void loadCategories() {
		// A count of 0 means nothing is loaded yet, so calling this after a load has filled the
		// adapter does nothing; only the refresh button reloads then.
		if (adapter.getCount() <= 0) {
			if (loader != null) {
				loader.cancel(true);
			}
			loader = new CategoryLoadTask(activity, adapter, tabIndex);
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
			loader = new CategoryLoadTask(activity, adapter, tabIndex);
			loader.execute();
			break;
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		super.onItemClick(parent, view, position, id);
		// The cast assumes the adapter yields ItemInfo items, and putExtra needs ItemInfo to be
		// Serializable or Parcelable.
		ItemInfo itemInfo = (ItemInfo) parent.getItemAtPosition(position);
		Intent intent = new Intent(activity, CateActivity.class);
		intent.putExtra("cateInfo", itemInfo);
		activity.startActivity(intent);
	}
}

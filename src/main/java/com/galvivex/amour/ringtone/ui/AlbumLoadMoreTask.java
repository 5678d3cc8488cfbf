/*
 * Loads the next page of an album's rings for AlbumActivity and appends it to the album's adapter.
 * onPreRun clears album.hasMore so no second load starts, and runInBackground stores the page
 * named by params[0] in results. onPostRun then reads results to pick one of three outcomes and,
 * except on an empty page, sets hasMore again.
 */
package com.galvivex.amour.ringtone.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.galvivex.amour.ringtone.helper.Logger;
import com.galvivex.amour.ringtone.model.RingInfo;
import com.galvivex.amour.ringtone.ui.task.ActivityTask;
import com.galvivex.amour.ringtone.ui.task.RingLoadTask;

import java.util.ArrayList;

//加载更多的task
final class AlbumLoadMoreTask extends ActivityTask {

	final AlbumActivity album;
	/**
	 * The list type of an album's rings (4), as in AlbumActivity's first load.
	 */
	int listType = 4;
	/**
	 * Written by runInBackground and read in onPostRun; null means the fetch failed, and an empty
	 * list means there are no more rings.
	 */
	ArrayList results;
	public AlbumLoadMoreTask(AlbumActivity album, Activity activity) {
		super(activity);
		this.album = album;
	}

	@Override
	protected final void onPreRun(Object activity) {
		super.onPreRun((Activity) activity);
		album.hasMore = false;
	}

	@Override
	protected final void onPostRun(Object activity, Object index) {
		Activity act = (Activity) activity;
		super.onPostRun(act, (Integer)index);
		if (results == null) {
			album.hasMore = true;
			Toast.makeText(act, "连接网络失败,请重试...", Toast.LENGTH_LONG).show();
			album.footerView.setVisibility(View.GONE);
		}else	if (results.size() == 0) {
			Logger.log(getClass(), "load more data size is 0");
			// hasMore stays false on this path, so later scrolls to the end only show the bottom
			// toast.
			album.listView.removeFooterView(album.footerView);
			Toast.makeText(act, "已滑动到底部", Toast.LENGTH_LONG).show();
		} else {
			Logger.log(getClass(), "load more data size not 0");
			album.footerView.setVisibility(View.VISIBLE);
			// Advanced only on a non-empty page: if pageIndex is 3 and 20 rings arrive, all 20 are
			// appended and the next scroll asks for page 4.
			album.pageIndex++;
			for (int i = 0; i < results.size(); i++) {
				album.adapter.add((RingInfo) results.get(i));
			}
			// 通知listView刷新
			album.adapter.notifyDataSetChanged();
			album.hasMore = true;
		}
	}

	@Override
	protected final Object runInBackground(Object activity, Object... params) {
		Activity act = (Activity) activity;
		Integer index = (Integer)params[0];
		results = RingLoadTask.fetchRings(act, listType, index, album.albumInfo.getId());
		return null;
	}

}

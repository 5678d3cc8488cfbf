/*
 * Fetches one further page of remote ringtones for RemoteRingtonePage in the background. onPreRun
 * clears owner.hasMore so the scroll listener starts no second fetch meanwhile. runInBackground
 * stores the result of RingLoadTask.fetchRings in results, and onPostRun reads it back on the UI
 * side.
 */
package com.galvivex.amour.ringtone.ui.pages;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.galvivex.amour.ringtone.helper.Logger;
import com.galvivex.amour.ringtone.model.RingInfo;
import com.galvivex.amour.ringtone.ui.task.ActivityTask;
import com.galvivex.amour.ringtone.ui.task.RingLoadTask;

import java.util.ArrayList;

final class LoadMoreTask extends ActivityTask {

	final RemoteRingtonePage owner;
	int listType;
	ArrayList results;

	public LoadMoreTask(RemoteRingtonePage page, Activity act, int listType) {
		super(act);
		owner = page;
		this.listType = listType;
	}

	@Override
	protected final void onPreRun(Object o) {
		super.onPreRun((Activity) o);
		owner.hasMore = false;
	}

	@Override
	protected final Object runInBackground(Object o, Object... os) {
		Activity activity = (Activity) o;
		Integer[] pages = (Integer[]) os;
		results = RingLoadTask.fetchRings(activity, listType, pages[0].intValue(), owner.categoryId);
		return null;
	}

	@Override
	protected final void onPostRun(Object o, Object o1) {
		Activity activity = (Activity) o;
		super.onPostRun(activity, (Integer) o1);
		// null means the fetch failed. Paging is re-enabled and page is not advanced, so the next
		// scroll to the end asks for the same page again; the footer is hidden.
		if (results == null) {
			owner.hasMore = true;
			Toast.makeText(activity, "连接网络失败,请重试...",
					Toast.LENGTH_LONG).show();
			owner.footerView.setVisibility(View.GONE);
		} else if (results.size() == 0) {
			Logger.log(getClass(), "load more data size is 0");
			owner.listView.removeFooterView(owner.footerView);
			Toast.makeText(activity, "已滑动到底部",
					Toast.LENGTH_LONG).show();
		} else {
			Logger.log(getClass(), "load more data size not 0");
			owner.footerView.setVisibility(View.VISIBLE);
			// The page number advances only here, after a non-empty page; the rows are appended in
			// the order returned.
			owner.page += 1;
			for (int i = 0; (long) i < (long) results.size(); i++) {
				owner.adapter.add((RingInfo) results.get(i));
			}
			owner.adapter.notifyDataSetChanged();
			owner.hasMore = true;
		}
	}
}

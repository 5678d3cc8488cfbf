package com.galvivex.amour.ringtone.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.galvivex.amour.ringtone.helper.Logger;
import com.galvivex.amour.ringtone.model.RingInfo;
import com.galvivex.amour.ringtone.ui.task.ActivityTask;
import com.galvivex.amour.ringtone.ui.task.SearchTask;

import java.util.ArrayList;

/**
 * Loads the next search page into the existing result list.
 */
final class SearchLoadMoreTask extends ActivityTask {
	final SearchActivity searchActivity;
	ArrayList results;
	public SearchLoadMoreTask(SearchActivity search,Activity activity) {
		super(activity);
		searchActivity = search;
	}
	@Override
	protected final void onPreRun(Object activity) {
		super.onPreRun((Activity) activity);
		// hasMore works as a gate. Clearing it keeps further loads from starting until this one
		// ends.
		searchActivity.hasMore = false;
	}

	@Override
	protected final void onPostRun(Object activity, Object index) {
		Activity act = (Activity) activity;
		super.onPostRun(act, (Integer)index);
		// A null result is taken as a network failure. hasMore is set again so the next scroll can
		// retry, and the footer is hidden.
		if (results == null) {
			searchActivity.hasMore = true;
			Toast.makeText(act, "连接网络失败,请重试...", Toast.LENGTH_LONG).show();
			searchActivity.footerView.setVisibility(View.GONE);
		}else	if (results.size() == 0) {
			Logger.log(getClass(), "load more data size is 0");
			searchActivity.resultList.removeFooterView(searchActivity.footerView);
			Toast.makeText(act, "已滑动到底部", Toast.LENGTH_LONG).show();
		} else {
			Logger.log(getClass(), "load more data size not 0");
			searchActivity.footerView.setVisibility(View.VISIBLE);
			// page advances only after a non-empty page.
			searchActivity.page++;
			for (int i = 0; i < results.size(); i++) {
				searchActivity.resultAdapter.add((RingInfo) results.get(i));
			}
			// 通知listView刷新
			searchActivity.resultAdapter.notifyDataSetChanged();
			searchActivity.hasMore = true;
		}
	}

	@Override
	protected final Object runInBackground(Object activity, Object... params) {
		Activity act = (Activity) activity;
		// params[0] must be an Integer page index, or the cast throws.
		Integer index = (Integer)params[0];
		results = SearchTask.searchRings(act, index,searchActivity.keyword);
		return null;
	}
	
	

}

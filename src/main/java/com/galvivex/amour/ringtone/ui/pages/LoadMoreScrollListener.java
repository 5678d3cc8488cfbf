/*
 * Drives paging on RemoteRingtonePage's list. onScroll notes when the last item is on screen. The
 * next scroll-state change that settles to idle then starts a LoadMoreTask for owner.page, or
 * shows an end-of-list toast when owner.hasMore is false. The flag is cleared on every state
 * change, whatever the new state.
 */
package com.galvivex.amour.ringtone.ui.pages;

import android.widget.AbsListView;
import android.widget.Toast;

final class LoadMoreScrollListener implements AbsListView.OnScrollListener {

	final RemoteRingtonePage owner;
	boolean atBottom;

	LoadMoreScrollListener(RemoteRingtonePage page) {
		owner = page;
		atBottom = false;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (view.getLastVisiblePosition() == view.getCount() - 1) {
			atBottom = true;
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (atBottom) {
			atBottom = false;
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				if (owner.hasMore) {
					new LoadMoreTask(owner, owner.activity, owner.listType)
							.execute((new Integer[] { Integer
									.valueOf(owner.page) }));
				} else {
					Toast.makeText(owner.activity, "已滑动到底部", Toast.LENGTH_LONG)
							.show();
				}
				break;
			}
		}
	}
}

/*
 * Starts AlbumLoadMoreTask when the album list has reached its last row and comes to rest;
 * onScroll only records reaching the end, and onScrollStateChanged acts on it.
 */
package com.galvivex.amour.ringtone.ui;

import android.widget.AbsListView;
import android.widget.Toast;

//加载更多监听器
final class AlbumScrollListener implements AbsListView.OnScrollListener{
	boolean scrolledToEnd;
	
	final AlbumActivity album;

	AlbumScrollListener(AlbumActivity act){
		this.album = act;
		scrolledToEnd = false;
	}
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
                               int visibleItemCount, int totalItemCount) {
		if (view.getLastVisiblePosition() == view.getCount() - 1) {
			scrolledToEnd = true;
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// The flag is cleared on any state change, so only a change to idle right after reaching
		// the end can load; while a load runs, hasMore is false and the bottom toast shows
		// instead.
		if (scrolledToEnd) {
			scrolledToEnd = false;
			switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					if (album.hasMore) {
						AlbumLoadMoreTask task = new AlbumLoadMoreTask(album,album);
						task.execute(new Integer[]{album.pageIndex});
					} else {
						Toast.makeText(album, "已滑动到底部",Toast.LENGTH_LONG).show();
					}
					break;
				default:
					break;
			}
		}
		
	}

}

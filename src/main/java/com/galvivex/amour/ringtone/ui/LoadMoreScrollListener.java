/*
 * Loads the next search results page when the list goes idle after being scrolled to its last
 * item, or shows a bottom-reached toast when SearchActivity reports no more pages.
 */
package com.galvivex.amour.ringtone.ui;

import android.widget.AbsListView;
import android.widget.Toast;

final class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final SearchActivity activity;
    /**
     * Set by onScroll when the last item is visible and consumed by the next scroll state change.
     */
    boolean reachedEnd;

    LoadMoreScrollListener(SearchActivity activity) {
        this.activity = activity;
        this.reachedEnd = false;
    }

    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view.getLastVisiblePosition() == view.getCount() - 1)
            this.reachedEnd = true;
    }

    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (this.reachedEnd) {
            // The flag is cleared on any state change, so only an idle state right after
            // reaching the end can trigger loading or the toast.
            this.reachedEnd = false;
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    if (this.activity.hasMore) {
                        // The current page is the task's argument; the activity is passed both as
                        // owner and as context.
                        new SearchLoadMoreTask(this.activity, this.activity).execute(new Integer[]{Integer.valueOf(this.activity.page)});
                        break;
                    }
                    Toast.makeText(this.activity, "已滑动到底部", Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }
    }
}

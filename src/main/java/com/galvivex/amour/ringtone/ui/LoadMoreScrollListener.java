package com.galvivex.amour.ringtone.ui;

import android.widget.AbsListView;
import android.widget.Toast;

final class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final SearchActivity activity;
    boolean reachedEnd;

    LoadMoreScrollListener(SearchActivity paramSearchActivity) {
        this.activity = paramSearchActivity;
        this.reachedEnd = false;
    }

    public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {
        // This only marks the end. Loading waits for the next scroll state change.
        if (paramAbsListView.getLastVisiblePosition() == paramAbsListView.getCount() - 1)
            this.reachedEnd = true;
    }

    public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {
        if (this.reachedEnd) {
            // The flag is cleared on any state change, so only an idle (0) state right after
            // reaching the end can trigger loading or the toast.
            this.reachedEnd = false;
            switch (paramInt) {
                case 0:
                    if (this.activity.loading) {
                        new SearchLoadMoreTask(this.activity, this.activity).execute(new Integer[]{Integer.valueOf(this.activity.page)});
                        break;
                    }
                    Toast.makeText(this.activity, "已滑动到底部", 1).show();
                    break;
                default:
                    break;
            }
        }
    }
}

package com.galvivex.amour.ringtone.ui;

import android.content.Context;
import android.view.View;

final class SearchTabClickListener implements View.OnClickListener{
    final MainActivity activity;

    SearchTabClickListener(MainActivity paramMainActivity) {
        this.activity = paramMainActivity;
    }

    public final void onClick(View paramView) {
        activity.setTitleText("搜索铃声");
        MainActivity.tabHost.setCurrentTabByTag("搜索");
        // Back button and ad count are shown (0) or removed from layout (8) together, following
        // b() for the parent activity's context.
        if (android.ad.e.a((Context) activity.getParent()).b()) {
            activity.backButton.setVisibility(0);
            activity.adCountView.setVisibility(0);
        } else {
            activity.adCountView.setVisibility(8);
            activity.backButton.setVisibility(8);
        }
        activity.clearRecordsView.setVisibility(0);
        MainActivity.sureButton.setVisibility(8);
    }
}

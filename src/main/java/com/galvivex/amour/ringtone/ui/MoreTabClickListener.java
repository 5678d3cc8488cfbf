package com.galvivex.amour.ringtone.ui;

import android.view.View;

final class MoreTabClickListener implements View.OnClickListener{
    final MainActivity activity;

    MoreTabClickListener(MainActivity paramMainActivity) {
        this.activity = paramMainActivity;
    }

    public final void onClick(View paramView) {
        activity.setTitleText("更多");
        MainActivity.tabHost.setCurrentTabByTag("更多");
        // 4 hides views but keeps their layout space, unlike the 8 used on other tabs. This tab
        // skips the ad check.
        activity.backButton.setVisibility(4);
        activity.clearRecordsView.setVisibility(4);
        MainActivity.sureButton.setVisibility(8);
        activity.adCountView.setVisibility(4);
    }
}

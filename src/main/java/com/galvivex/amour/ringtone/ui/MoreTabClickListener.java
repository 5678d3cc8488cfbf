package com.galvivex.amour.ringtone.ui;

import android.view.View;

final class MoreTabClickListener implements View.OnClickListener{
    final MainActivity activity;

    MoreTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.setTitleText("更多");
        MainActivity.tabHost.setCurrentTabByTag("更多");
        // INVISIBLE keeps the views' layout space, unlike the GONE used on other tabs. This tab
        // skips the ad check.
        activity.backButton.setVisibility(View.INVISIBLE);
        activity.clearRecordsView.setVisibility(View.INVISIBLE);
        MainActivity.sureButton.setVisibility(View.GONE);
        activity.adCountView.setVisibility(View.INVISIBLE);
    }
}

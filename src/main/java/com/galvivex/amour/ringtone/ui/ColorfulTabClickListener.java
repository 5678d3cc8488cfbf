package com.galvivex.amour.ringtone.ui;

import android.content.Context;
import android.view.View;

final class ColorfulTabClickListener implements View.OnClickListener {
    final MainActivity activity;

    ColorfulTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.setTitleText("彩铃");
        MainActivity.tabHost.setCurrentTabByTag("彩铃");
        // Back button and ad count are shown or removed from layout together, following
        // b() for the parent activity's context.
        if (android.ad.e.a((Context) activity.getParent()).b()) {
            activity.backButton.setVisibility(View.VISIBLE);
            activity.adCountView.setVisibility(View.VISIBLE);
        } else {
            activity.adCountView.setVisibility(View.GONE);
            activity.backButton.setVisibility(View.GONE);
        }
        activity.clearRecordsView.setVisibility(View.VISIBLE);
        MainActivity.sureButton.setVisibility(View.GONE);
    }
}

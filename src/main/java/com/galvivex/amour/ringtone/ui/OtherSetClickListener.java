package com.galvivex.amour.ringtone.ui;

import android.view.View;

final class OtherSetClickListener implements View.OnClickListener {
    final MainActivity activity;

    OtherSetClickListener(MainActivity paramMainActivity) {
        this.activity = paramMainActivity;
    }

    public final void onClick(View paramView) {
        // Opens OtherSetActivity with MainActivity as the starting context.
        OtherSetActivity.start(activity);
    }
}

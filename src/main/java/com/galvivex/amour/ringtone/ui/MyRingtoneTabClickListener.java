/*
 * Switches MainActivity to its my-ringtones tab and sets the title; unlike the other tab
 * listeners, this one hides the clear-records view and shows sureButton.
 */
package com.galvivex.amour.ringtone.ui;

import android.content.Context;
import android.view.View;

final class MyRingtoneTabClickListener implements View.OnClickListener{
    final MainActivity activity;

    MyRingtoneTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.setTitleText("我的铃声");
        MainActivity.tabHost.setCurrentTabByTag("我的铃声");
        // Both header views follow the same b() result, so they appear or vanish as a pair.
        if (android.ad.e.a((Context) activity.getParent()).b()) {
            activity.backButton.setVisibility(View.VISIBLE);
            activity.adCountView.setVisibility(View.VISIBLE);
        } else {
            activity.backButton.setVisibility(View.GONE);
            activity.adCountView.setVisibility(View.GONE);
        }
        activity.clearRecordsView.setVisibility(View.GONE);
        MainActivity.sureButton.setVisibility(View.VISIBLE);
    }
}

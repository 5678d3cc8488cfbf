/*
 * Handles a numbered choice for OnlineActivity: 0 and 3 finish the activity, 1 and 2 pass it to
 * calls on e, and any other value does nothing.
 */
package com.galvivex.amour.ringtone.ui;

import android.ad.br;
import android.content.Context;

final class OnlineActionListener implements br{
    final OnlineActivity activity;

    OnlineActionListener(OnlineActivity activity) {
        this.activity = activity;
    }

    public final void a(int choice) {
        switch (choice) {
            default:
                return;
            case 0:
                activity.finish();
                return;
            case 2:
                android.ad.e.a(activity.getApplicationContext());
                android.ad.e.b(activity);
                return;
            case 1:
                android.ad.e.a((Context) activity).e();
                return;
            // Case 3 has no statements and drops out of the switch to the finish call below.
            case 3:
        }
        activity.finish();
    }
}

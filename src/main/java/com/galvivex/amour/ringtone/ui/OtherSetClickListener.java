/*
 * Click listener that hands MainActivity to OtherSetActivity.start on every click.
 */
package com.galvivex.amour.ringtone.ui;

import android.view.View;

final class OtherSetClickListener implements View.OnClickListener {
    final MainActivity activity;

    OtherSetClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        OtherSetActivity.start(activity);
    }
}

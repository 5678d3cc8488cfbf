/*
 * Resets OtherSetActivity's ring and notification play icons to the play image once their ringtone
 * exists and has stopped, checking again every second through the activity's handler.
 */
package com.galvivex.amour.ringtone.ui;

import android.os.Handler;
import android.os.Message;

import com.galvivex.amour.ringtone.R;

final class AnimationHandler extends Handler{
    final OtherSetActivity activity;

    AnimationHandler(OtherSetActivity activity) {
        this.activity = activity;
    }

    // Polls every second and resets the play icons once a preview ringtone has stopped
    public final void handleMessage(Message msg) {
        if (msg.what == 75136) {
            if ((activity.ringRingtone != null) && (!activity.ringRingtone.isPlaying()))
                activity.ringPlayIcon.setImageResource(R.drawable.preview_play);
            if ((activity.notifyRingtone != null) && (!activity.notifyRingtone.isPlaying()))
                activity.notifyPlayIcon.setImageResource(R.drawable.preview_play);
            // A fresh message with the same code is posted again to keep the loop alive; a message
            // with any other code is not reposted.
            msg = new Message();
            msg.what = 75136;
            activity.handler.sendMessageDelayed(msg, 1000L);
        }
    }
}

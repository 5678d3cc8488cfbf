package com.galvivex.amour.ringtone.ui;

import android.os.Handler;
import android.os.Message;

final class AnimationHandler extends Handler{
    final OtherSetActivity activity;

    AnimationHandler(OtherSetActivity paramOtherSetActivity) {
        this.activity = paramOtherSetActivity;
    }

    // Polls every second and resets the play icons once a preview ringtone has stopped
    public final void handleMessage(Message paramMessage) {
        if (paramMessage.what == 75136) {
            if ((activity.ringRingtone != null) && (!activity.ringRingtone.isPlaying()))
                activity.ringPlayIcon.setImageResource(2130837600);
            if ((activity.notifyRingtone != null) && (!activity.notifyRingtone.isPlaying()))
                activity.notifyPlayIcon.setImageResource(2130837600);
            // A fresh Message is built because the handled one is recycled after handleMessage
            // returns. Each tick schedules the next, so polling continues until that message is
            // removed.
            paramMessage = new Message();
            paramMessage.what = 75136;
            activity.handler.sendMessageDelayed(paramMessage, 1000L);
        }
    }
}

package com.galvivex.amour.ringtone.ui;

import android.widget.SeekBar;

final class NotificationVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final OtherSetActivity activity;

    NotificationVolumeSeekListener(OtherSetActivity paramOtherSetActivity) {
        this.activity = paramOtherSetActivity;
    }

    public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean) {
        // Stream 5 is STREAM_NOTIFICATION. Flag 0 shows no system volume panel.
        activity.audioManager.setStreamVolume(5, paramInt, 0);
    }

    public final void onStartTrackingTouch(SeekBar paramSeekBar) {
    }

    public final void onStopTrackingTouch(SeekBar paramSeekBar) {
        // This mirrors the ring slider: the notification preview plays, the ring preview stops,
        // and the two icons swap.
        if ((activity.notifyRingtone != null) && (!activity.notifyRingtone.isPlaying()))
            activity.notifyRingtone.play();
        if (activity.ringRingtone != null)
            activity.ringRingtone.stop();
        activity.ringPlayIcon.setImageResource(2130837600);
        activity.notifyPlayIcon.setImageResource(2130837609);
    }
}

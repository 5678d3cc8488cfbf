package com.galvivex.amour.ringtone.ui;

import android.widget.SeekBar;

final class RingVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final OtherSetActivity activity;

    RingVolumeSeekListener(OtherSetActivity paramOtherSetActivity) {
        this.activity = paramOtherSetActivity;
    }

    public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean) {
        // Stream 2 is STREAM_RING. Flag 0 shows no system volume panel.
        activity.audioManager.setStreamVolume(2, paramInt, 0);
    }

    public final void onStartTrackingTouch(SeekBar paramSeekBar) {
    }

    public final void onStopTrackingTouch(SeekBar paramSeekBar) {
        // On release the ring preview plays and the notification preview stops, so only one
        // preview sounds at once.
        if ((activity.ringRingtone != null) && (!activity.ringRingtone.isPlaying()))
            activity.ringRingtone.play();
        if (activity.notifyRingtone != null)
            activity.notifyRingtone.stop();
        activity.ringPlayIcon.setImageResource(2130837609);
        activity.notifyPlayIcon.setImageResource(2130837600);
    }
}

/*
 * Mirrors the notification listener for the ring stream. The bar sets the ring volume as it moves,
 * and on release the ring preview plays, the notification preview stops, and the icons show which
 * one is playing.
 */
package com.galvivex.amour.ringtone.ui;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.galvivex.amour.ringtone.R;

final class RingVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final OtherSetActivity activity;

    RingVolumeSeekListener(OtherSetActivity activity) {
        this.activity = activity;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Flag 0 shows no system volume panel.
        activity.audioManager.setStreamVolume(AudioManager.STREAM_RING, progress, 0);
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
        // play is skipped when already playing, so releasing the bar again does not restart the
        // preview.
        if ((activity.ringRingtone != null) && (!activity.ringRingtone.isPlaying()))
            activity.ringRingtone.play();
        if (activity.notifyRingtone != null)
            activity.notifyRingtone.stop();
        activity.ringPlayIcon.setImageResource(R.drawable.preview_playing);
        activity.notifyPlayIcon.setImageResource(R.drawable.preview_play);
    }
}

/*
 * Ties a seek bar to the notification stream volume and, when the user lets go, previews the
 * notification ringtone while stopping the ring preview so only one plays.
 */
package com.galvivex.amour.ringtone.ui;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.galvivex.amour.ringtone.R;

final class NotificationVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final OtherSetActivity activity;

    NotificationVolumeSeekListener(OtherSetActivity activity) {
        this.activity = activity;
    }

    /**
     * Progress is passed straight through as the volume index, including changes not made by the
     * user.
     */
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Flag 0 shows no system volume panel.
        activity.audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, progress, 0);
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
        if ((activity.notifyRingtone != null) && (!activity.notifyRingtone.isPlaying()))
            activity.notifyRingtone.play();
        if (activity.ringRingtone != null)
            activity.ringRingtone.stop();
        activity.ringPlayIcon.setImageResource(R.drawable.preview_play);
        // The playing image marks the notification preview; AnimationHandler sets it back to the
        // play image once playback ends.
        activity.notifyPlayIcon.setImageResource(R.drawable.preview_playing);
    }
}

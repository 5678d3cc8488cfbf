/*
 * Lazily created, process-wide MediaPlayer on the music stream. getInstance builds it on first
 * use, and releaseInstance frees it so that the next getInstance creates a fresh player.
 */
package com.galvivex.amour.ringtone;

import android.media.AudioManager;
import android.media.MediaPlayer;

public final class RingtonePlayer extends MediaPlayer {
  private static RingtonePlayer instance = null;

  public static RingtonePlayer getInstance() {
    if (instance == null) {
      instance = new RingtonePlayer();
      instance.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }
    return instance;
  }


  public static void releaseInstance() {
    instance.release();
    instance = null;
  }
}

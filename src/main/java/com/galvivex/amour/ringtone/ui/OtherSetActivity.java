/*
 * Lets the user preview the current default ringtone and notification sound and adjust the ring
 * and notification stream volumes. onResume reloads both Ringtone objects from the system default
 * URIs, syncs the seek bars with the audio manager and posts a message to AnimationHandler.
 * onPause stops playback and removes that message. Each play icon toggles its own sound and always
 * stops the other, so at most one preview plays at a time.
 */
package com.galvivex.amour.ringtone.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.galvivex.amour.ringtone.R;
import com.galvivex.amour.ringtone.helper.QrUtil;

public class OtherSetActivity extends BaseActivity {

	/**
	 * Launcher so callers need only pass the current activity.
	 */
	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, OtherSetActivity.class));
	}

	private Button backButton;
	private Button saveButton;
	AudioManager audioManager;
	QrUtil qrUtil = new QrUtil();
	ImageView ringPlayIcon;
	ImageView notifyPlayIcon;
	Ringtone ringRingtone;
	Ringtone notifyRingtone;
	private SeekBar ringVolumeBar;
	private SeekBar notificationVolumeBar;

	/**
	 * Receives the message posted in onResume. onPause removes messages with the same what value,
	 * so the two numbers must stay equal.
	 */
	Handler handler = new AnimationHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pssetting);

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		backButton = (Button) findViewById(R.id.top_back_button);
		backButton.setOnClickListener(this);
		ringVolumeBar = (SeekBar) findViewById(R.id.ring_volume_seekbar);
		notificationVolumeBar = (SeekBar) findViewById(R.id.notify_volume_seekbar);
		ringPlayIcon = (ImageView) findViewById(R.id.ringtone_play_icon);
		notifyPlayIcon = (ImageView) findViewById(R.id.notification_play_icon);
		ringPlayIcon.setOnClickListener(this);
		notifyPlayIcon.setOnClickListener(this);
		saveButton = (Button) findViewById(R.id.studio_save_button);
		saveButton.setOnClickListener(new WeChatFollowClickListener(this));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.top_back_button:
			finish();
			break;
		// A null Ringtone leaves its icon unchanged; the other sound is stopped either way.
		case R.id.notification_play_icon:
			if (this.notifyRingtone != null
					&& !notifyRingtone.isPlaying()) {
				this.notifyRingtone.play();
				this.notifyPlayIcon.setImageResource(R.drawable.preview_playing);
			} else if (this.notifyRingtone != null) {
				this.notifyRingtone.stop();
				this.notifyPlayIcon.setImageResource(R.drawable.preview_play);
			}
			if (this.ringRingtone != null) {
				this.ringRingtone.stop();
				this.ringPlayIcon.setImageResource(R.drawable.preview_play);
			}
			break;
			
		case R.id.ringtone_play_icon:
			if (this.ringRingtone != null && !ringRingtone.isPlaying()) {
				this.ringRingtone.play();
				this.ringPlayIcon.setImageResource(R.drawable.preview_playing);
			} else if (this.ringRingtone != null) {
				this.ringRingtone.stop();
				this.ringPlayIcon.setImageResource(R.drawable.preview_play);
			}
			if (this.notifyRingtone != null) {
				this.notifyRingtone.stop();
				this.notifyPlayIcon.setImageResource(R.drawable.preview_play);
			}
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (this.ringRingtone != null)
			this.ringRingtone.stop();
		if (this.notifyRingtone != null)
			this.notifyRingtone.stop();
		handler.removeMessages(75136);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Max and progress are read from the live stream values on every resume, so volume changes
		// made outside the app appear when the screen returns. For example, a ring stream with max
		// 7 at level 5 shows a bar five sevenths full.
		this.ringVolumeBar.setMax(audioManager
				.getStreamMaxVolume(AudioManager.STREAM_RING));
		int streamVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_RING);
		this.ringVolumeBar.setProgress(streamVolume);
		this.notificationVolumeBar.setMax(audioManager
				.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION));
		this.notificationVolumeBar.setProgress(audioManager
				.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
		Uri ringtoneURI = RingtoneManager.getActualDefaultRingtoneUri(this,
				RingtoneManager.TYPE_RINGTONE);
		Uri notificationURI = RingtoneManager.getActualDefaultRingtoneUri(this,
				RingtoneManager.TYPE_NOTIFICATION);
		// getRingtone can return null, which is why every later use of these fields checks for
		// null first.
		this.ringRingtone = RingtoneManager.getRingtone(this, ringtoneURI);
		this.notifyRingtone = RingtoneManager.getRingtone(this,
				notificationURI);
		if (this.ringRingtone != null)
			this.ringRingtone.setStreamType(AudioManager.STREAM_RING);
		if (this.notifyRingtone != null)
			this.notifyRingtone.setStreamType(AudioManager.STREAM_NOTIFICATION);
		Message message = new Message();
		message.what = 75136;
		handler.sendMessage(message);
		// Listeners are attached after the bars are set, so on the first resume the initial
		// setProgress calls reach no listener.
		this.ringVolumeBar
				.setOnSeekBarChangeListener(new RingVolumeSeekListener(this));
		this.notificationVolumeBar
				.setOnSeekBarChangeListener(new NotificationVolumeSeekListener(
						this));
	}
}

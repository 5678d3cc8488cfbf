/*
 * Tests the activity that previews the phone's default ringtone and notification sound and sets
 * their stream volumes. setUp registers a media row for each default and makes it the default. It
 * sets ring volume 4 and notification volume 3, and only then builds OtherSetActivity, so the
 * activity reads those values when created. shows() compares an icon's drawable by constant state,
 * and drag() taps a seek bar at a fraction of its width.
 */
package com.galvivex.amour.ringtone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.galvivex.amour.ringtone.AppRunner;
import com.galvivex.amour.ringtone.Host;
import com.galvivex.amour.ringtone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** 其他设置: previews of the phone's default ringtone and notification, and their volume bars. */
@RunWith(AppRunner.class)
public class OtherSetActivityTest {
	private AudioManager audio;
	private OtherSetActivity activity;

	@Before
	public void setUp() {
		Host.setUp();
		Context app = RuntimeEnvironment.getApplication();
		setDefault(app, RingtoneManager.TYPE_RINGTONE, "/system/media/audio/ringtones/Ring_Synth_04.ogg");
		setDefault(app, RingtoneManager.TYPE_NOTIFICATION, "/system/media/audio/notifications/pixiedust.ogg");
		audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_RING, 4, 0);
		audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 3, 0);
		activity = Robolectric.buildActivity(OtherSetActivity.class).setup().get();
	}

	/** The phone's own sound, as its media store and settings hold it. */
	private static void setDefault(Context app, int type, String path) {
		ContentValues values = new ContentValues();
		values.put("_data", path);
		values.put("mime_type", "audio/ogg");
		// The URI the insert returns becomes the phone's default for the given type.
		RingtoneManager.setActualDefaultRingtoneUri(app, type,
				app.getContentResolver().insert(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, values));
	}

	private boolean shows(int iconId, int drawable) {
		ImageView icon = (ImageView) activity.findViewById(iconId);
		// Drawables loaded from one resource share a ConstantState, so comparing the states by
		// identity shows which resource the icon holds.
		return icon.getDrawable().getConstantState() == activity.getDrawable(drawable).getConstantState();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	@Test
	public void playsAndStopsEachPreview() {
		// A preview stopped once plays again through the host's fallback ring, as the phone's remote player would.
		click(R.id.ringtone_play_icon);
		assertTrue(activity.ringRingtone.isPlaying());
		assertTrue(shows(R.id.ringtone_play_icon, R.drawable.preview_playing));
		click(R.id.notification_play_icon);
		assertTrue(activity.notifyRingtone.isPlaying());
		// Starting the notification preview stops the ring preview. Only one plays at a time, and
		// the ring icon returns to its play image.
		assertFalse(activity.ringRingtone.isPlaying());
		assertTrue(shows(R.id.notification_play_icon, R.drawable.preview_playing));
		assertTrue(shows(R.id.ringtone_play_icon, R.drawable.preview_play));
		click(R.id.notification_play_icon);
		assertFalse(activity.notifyRingtone.isPlaying());
		assertTrue(shows(R.id.notification_play_icon, R.drawable.preview_play));

		click(R.id.ringtone_play_icon);
		// Five seconds of looper time let the ring preview run out. It then reports not playing
		// and its icon resets.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertFalse(activity.ringRingtone.isPlaying());
		assertTrue(shows(R.id.ringtone_play_icon, R.drawable.preview_play));
	}

	@Test
	public void previewIconsOfAPhoneWithoutDefaultSounds() {
		Context app = RuntimeEnvironment.getApplication();
		// With both defaults null there is nothing to play, and the clicks must leave both icons
		// on the play image.
		RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE, null);
		RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_NOTIFICATION, null);
		// Rebuilds the activity so it reads the cleared defaults; the one built in setUp read the
		// old ones.
		activity = Robolectric.buildActivity(OtherSetActivity.class).setup().get();
		click(R.id.ringtone_play_icon);
		click(R.id.notification_play_icon);
		assertTrue(shows(R.id.ringtone_play_icon, R.drawable.preview_play));
		assertTrue(shows(R.id.notification_play_icon, R.drawable.preview_play));
	}

	private void drag(int id, float fraction) {
		SeekBar bar = (SeekBar) activity.findViewById(id);
		// A down and an up 50 ms apart at one point make a tap. x is that fraction of the bar's
		// width and y is mid-height, so the thumb jumps there.
		float x = bar.getWidth() * fraction, y = bar.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void barsSetRingAndNotificationVolumes() {
		SeekBar ring = (SeekBar) activity.findViewById(R.id.ring_volume_seekbar);
		SeekBar notification = (SeekBar) activity.findViewById(R.id.notify_volume_seekbar);
		// The bar's range follows the ring stream's maximum, and the starting positions follow the
		// volumes set in setUp.
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_RING), ring.getMax());
		assertEquals(4, ring.getProgress());
		assertEquals(3, notification.getProgress());

		// A tap at full width sets the ring volume to the maximum and starts the ring preview.
		drag(R.id.ring_volume_seekbar, 1f);
		assertEquals(ring.getMax(), audio.getStreamVolume(AudioManager.STREAM_RING));
		assertTrue(activity.ringRingtone.isPlaying());
		assertTrue(shows(R.id.ringtone_play_icon, R.drawable.preview_playing));

		drag(R.id.notify_volume_seekbar, 0.5f);
		// A tap at half width must move the notification bar off 3, and the stream volume must
		// match the new position. The exact value depends on the bar's width and maximum.
		assertNotEquals(3, notification.getProgress());
		assertEquals(notification.getProgress(), audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
		assertTrue(activity.notifyRingtone.isPlaying());
		assertFalse(activity.ringRingtone.isPlaying());
		assertTrue(shows(R.id.notification_play_icon, R.drawable.preview_playing));
		assertTrue(shows(R.id.ringtone_play_icon, R.drawable.preview_play));
	}
}

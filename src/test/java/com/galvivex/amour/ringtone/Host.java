/*
 * Static helpers that give Robolectric tests the device behaviour it lacks. setUp prepares
 * storage, media playback, content providers and inline AsyncTask work; ringServer routes HTTP to
 * the RingServer catalogue. idle advances the main looper, fires due alarms and builds any
 * services started; tab, texts, png and latestDialog let tests inspect the UI. Callers run setUp
 * first and idle after each action, because posted work, alarms and service starts happen only
 * there.
 */
package com.galvivex.amour.ringtone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvivex.amour.ringtone.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import stubs.ContactsProvider;
import stubs.MediaStoreProvider;
import stubs.RingServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The host's part that Robolectric leaves out, shared by the start and the tests. */
public final class Host {
	private Host() {
	}

	/** Mounted storage, AsyncTasks run on the main looper, playable media, the phone's providers. */
	public static void setUp() {
		// Set only when absent, so a value given on the command line is kept.
		if (System.getProperty("push.server") == null)
			System.setProperty("push.server", "127.0.0.1:9"); // the push service stays on loopback
		// The child activity map is static, so the previous test's tabs are cleared here.
		HostShadows.ChildActivities.started.clear();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// AsyncTask background work runs directly on the calling thread instead of a pool.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Every data source reports a 3000 ms duration and no preparation delay, so any media can
		// be played.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		// Content queries to the media and contacts authorities reach these providers.
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
	}

	/**
	 * 0 means not started yet; once set, the port lasts for the JVM's life, so later tests share
	 * one server.
	 */
	private static int ringPort;

	/** Starts the ring catalogue server stand-in once and points the app's HTTP proxy setting at it. */
	public static void ringServer() throws Exception {
		// Port 0 lets the server pick a free port on first use.
		if (ringPort == 0)
			ringPort = RingServer.start(0, "stubs/catalogue.txt");
		// Set again on every call, because a test may have changed these properties since.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(ringPort));
	}

	/**
	 * Lets the main looper run for ms milliseconds, fires the alarms that are due as a phone does
	 * (a repeating one comes again after its interval), then builds the services the app started.
	 */
	public static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		Application app = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			// RTC alarms are compared with wall-clock time and elapsed-realtime alarms with
			// SystemClock, which the looper's idleFor advanced.
			boolean rtc = alarm.type == AlarmManager.RTC || alarm.type == AlarmManager.RTC_WAKEUP;
			if (alarm.triggerAtTime <= (rtc ? System.currentTimeMillis() : SystemClock.elapsedRealtime()))
				alarms.fireAlarm(alarm);
		}
		// Runs the work that the fired alarms posted.
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent;
		// Each start builds a new service instance; starts made while handling one are picked up
		// by the same loop.
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			try {
				Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName())
						.asSubclass(Service.class);
				// Runs onCreate and then onStartCommand with flags 0 and startId 1.
				Robolectric.buildService(cls, intent).create().startCommand(0, 1);
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Taps tab i of the main screen built before and returns the activity that the tab shows. */
	public static Activity tab(int i) {
		// Uses the static tabWidget, so the main screen must already be built.
		View tab = MainActivity.tabWidget.getChildTabViewAt(i);
		tab.performClick();
		idle(200);
		// Finds the child by the tab view's tag, so it works only when that tag matches the id
		// given to startActivity.
		return HostShadows.ChildActivities.started.get(tab.getTag());
	}

	/** The texts a person sees in view and its children. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// Skips a view that is not visible, together with all its children.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// Empty texts are left out; buttons and edit fields count because they extend TextView.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), out);
	}

	/** Lays the view out at a phone's size and writes it as a PNG. */
	public static void png(View view, File file) throws Exception {
		// EXACTLY forces a 480 by 800 size whatever the view asks for.
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality argument has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	public static Dialog latestDialog() {
		// null when no dialog has been shown yet.
		return org.robolectric.shadows.ShadowDialog.getLatestDialog();
	}
}

/*
 * Runs the app's start-up in a single test. It builds WelcomeActivity and idles 2.5 s so that the
 * next screen is started, then builds MainActivity from that intent. It prints the visible texts
 * and any open dialog, and writes a picture of the screen to target/start.png; the start.seconds
 * property keeps the app running that many seconds afterwards.
 */
package com.galvivex.amour.ringtone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.galvivex.amour.ringtone.ui.MainActivity;
import com.galvivex.amour.ringtone.ui.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/** Starts the app as a phone would: the splash, then the main screen; prints what it shows. */
@RunWith(AppRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		// Sends the app's log output to standard out alongside the printed screen.
		ShadowLog.stream = System.out;
		Host.setUp();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Host.idle(2500);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		Host.idle(1000);
		System.out.println("Screen: " + Host.texts(main.getWindow().getDecorView()));
		Dialog dialog = Host.latestDialog();
		if (dialog != null && dialog.isShowing())
			System.out.println("Dialog: " + Host.texts(dialog.getWindow().getDecorView()));
		File png = new File("target/start.png");
		Host.png(main.getWindow().getDecorView(), png);
		System.out.println("Picture of the screen: " + png.getAbsolutePath());
		// start.seconds defaults to 0, which skips the loop; each round sleeps 200 ms of real time
		// and then advances the looper by 200 ms.
		for (long end = System.currentTimeMillis() + 1000 * Long.getLong("start.seconds", 0); System
				.currentTimeMillis() < end;) {
			Thread.sleep(200);
			Host.idle(200);
		}
	}
}

/*
 * Launches MainActivity twice on fresh app state and checks the home-screen shortcut prompt: it is
 * shown on the first launch, answered with one button, and never shown again. Prompts are picked
 * out by their text from every dialog Robolectric has recorded. Shortcut requests are picked out
 * from the application's sent broadcasts by the launcher's install action. Both lists build up
 * across the two launches.
 */
package com.galvivex.amour.ringtone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.galvivex.amour.ringtone.AppRunner;
import com.galvivex.amour.ringtone.Host;
import com.galvivex.amour.ringtone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The first run's prompt to put a shortcut on the home screen. */
@RunWith(AppRunner.class)
public class ShortcutPromptTest {
	private static final String PROMPT = "是否生成桌面快捷方式？";
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		Host.setUp();
	}

	/**
	 * ShadowDialog keeps every dialog shown so far, so a count still at 1 after the second launch
	 * proves no new prompt appeared.
	 */
	private static List<Dialog> prompts() {
		List<Dialog> out = new ArrayList<Dialog>();
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (Host.texts(dialog.getWindow().getDecorView()).contains(PROMPT))
				out.add(dialog);
		return out;
	}

	private List<Intent> shortcutBroadcasts() {
		List<Intent> out = new ArrayList<Intent>();
		for (Intent intent : shadowOf(app).getBroadcastIntents())
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction()))
				out.add(intent);
		return out;
	}

	/** Answers the first run's prompt with the given button, then starts the app a second time. */
	private void answerThenRestart(int button) {
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(1, prompts().size());
		AlertDialog prompt = (AlertDialog) prompts().get(0);
		prompt.getButton(button).performClick();
		// Idling lets the dismissal, and any broadcast the answer triggers, run before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(prompt.isShowing());
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals("not asked again", 1, prompts().size());
	}

	@Test
	public void yesInstallsTheShortcut() {
		answerThenRestart(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, shortcutBroadcasts().size());
		Intent shortcut = shortcutBroadcasts().get(0);
		// The request carries the app name, a launcher intent for WelcomeActivity and the launcher
		// icon as a resource name.
		assertEquals(app.getString(R.string.app_name), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent launch = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
		assertTrue(launch.hasCategory(Intent.CATEGORY_LAUNCHER));
		Intent.ShortcutIconResource icon = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
		assertEquals(app.getResources().getResourceName(R.drawable.ic_launcher), icon.resourceName);
	}

	@Test
	public void noInstallsNothing() {
		answerThenRestart(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(0, shortcutBroadcasts().size());
	}
}

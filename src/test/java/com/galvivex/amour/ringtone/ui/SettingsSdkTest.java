/*
 * Launches MainActivity, takes the 更多 tab (tab 3) and clicks its update and feedback rows, which
 * are found by view tag. The update row's toast must come only from the click, because the update
 * check reports no new version. The feedback row must show an AlertDialog titled 意见反馈 whose
 * content view is an EditText.
 */
package com.galvivex.amour.ringtone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import com.galvivex.amour.ringtone.AppRunner;
import com.galvivex.amour.ringtone.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** 更多 > 检测更新 and 建议反馈, answered by the update and feedback SDK stand-ins. */
@RunWith(AppRunner.class)
public class SettingsSdkTest {
	private SettingsActivity settings;

	@Before
	public void setUp() {
		Host.setUp();
		Robolectric.buildActivity(MainActivity.class).setup();
		Host.idle(200);
		settings = (SettingsActivity) Host.tab(3);
	}

	@Test
	public void updateCheckSaysNoNewVersionOnlyWhenAsked() {
		// Checked before the click, so a toast shown at startup cannot pass the assertion.
		assertFalse(ShadowToast.showedToast("没有新版本"));
		settings.getWindow().getDecorView().findViewWithTag("key_update").performClick();
		assertEquals("没有新版本", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void feedbackOpensTheFeedbackDialog() {
		settings.getWindow().getDecorView().findViewWithTag("key_feedback").performClick();
		AlertDialog dialog = (AlertDialog) Host.latestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("意见反馈", shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getView() instanceof EditText);
	}
}

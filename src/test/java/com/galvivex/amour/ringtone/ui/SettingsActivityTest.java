/*
 * Tests the 更多 tab and the other-settings screen, starting MainActivity through MainActivityTest's
 * local and start helpers. Rows are found by their visible text in the main layout and clicked at
 * the nearest ancestor that has a click listener. Started intents are read from the shadow of the
 * 更多 child activity or of main, then built with Robolectric into the next screen. The
 * install-dependent test adds a package to the shadow package manager between two clicks of the
 * same button, so both branches run.
 */
package com.galvivex.amour.ringtone.ui;

import static com.galvivex.amour.ringtone.ui.MainActivityTest.layout;
import static com.galvivex.amour.ringtone.ui.MainActivityTest.shown;
import static com.galvivex.amour.ringtone.ui.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galvivex.amour.ringtone.AppRunner;
import com.galvivex.amour.ringtone.Host;
import com.galvivex.amour.ringtone.HostShadows;
import com.galvivex.amour.ringtone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppRunner.class)
public class SettingsActivityTest {
	private MainActivity main;
	private Activity more;

	@Before
	public void setUp() throws Exception {
		MainActivityTest.local();
		main = start();
		MainActivity.tabWidget.getChildTabViewAt(3).performClick();
		// Intents started from rows of this tab are read from this child activity's shadow, not
		// from main's.
		more = HostShadows.ChildActivities.started.get("更多");
	}

	/** Taps the settings row whose title is that text. */
	private void tapRow(String title) {
		// The row's click listener may sit on a parent of the title text, so the loop climbs until
		// a view has one; a title with no clickable ancestor makes the climb run past the root and
		// fail.
		View view = shown(layout(main), TextView.class, title);
		while (!view.hasOnClickListeners())
			view = (View) view.getParent();
		view.performClick();
	}

	@Test
	public void aboutUsShowsTheVersionDialog() {
		assertTrue(Host.texts(layout(main)).contains("软件版本1.0"));
		tapRow("关于我们");
		AlertDialog about = (AlertDialog) Host.latestDialog();
		assertEquals("炫酷铃声1.0", shadowOf(about).getTitle().toString());
		assertTrue(shadowOf(about).getMessage().toString().startsWith("您还在为手机那鸡肋的铃声设置烦恼?"));
		// The negative button closes the dialog; idling lets the dismissal run before isShowing is
		// checked.
		about.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Host.idle(0);
		assertFalse(about.isShowing());
	}

	@Test
	public void the360RowOpensItsLinkInABrowser() {
		tapRow("360手机助手");
		Intent view = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://openbox.mobilem.360.cn/channel/getUrl?src=cp&app=360box", view.getDataString());
	}

	@Test
	public void followOnWeChatOpensTheBundledQrCodesLinkInWeChatOnlyWhenInstalled() {
		Button follow = shown(layout(main), Button.class, "关注微信");
		follow.performClick();
		// Without the package installed, the button only shows a toast and starts nothing.
		assertEquals("未检测到您手机有安装微信软件，请安装后再来点关注，谢谢", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(more).getNextStartedActivity());

		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		// Once a package with that name is installed, the same click starts a VIEW intent bound to
		// it.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
		follow.performClick();
		assertOpensInWeChat(shadowOf(more).getNextStartedActivity());

		// studio_save_button on the other-settings screen must open the same link with the same
		// package.
		main.findViewById(R.id.clear_records_button).performClick();
		Activity other = Robolectric.buildActivity(OtherSetActivity.class, shadowOf((Activity) main).getNextStartedActivity())
				.setup().get();
		other.findViewById(R.id.studio_save_button).performClick();
		assertOpensInWeChat(shadowOf(other).getNextStartedActivity());
	}

	/**
	 * Setting the intent's package limits it to that app, so the link opens there and not in any
	 * browser.
	 */
	private static void assertOpensInWeChat(Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://weixin.qq.com/r/ringtone-example", intent.getDataString());
		assertEquals("com.tencent.mm", intent.getPackage());
	}

	@Test
	public void otherSettingsOpensFromTheTopBarAndItsBackButtonClosesIt() {
		// Tab 0 is selected first; there the top-bar button reads 其他设置 and opens OtherSetActivity.
		MainActivity.tabWidget.getChildTabViewAt(0).performClick();
		TextView button = (TextView) main.findViewById(R.id.clear_records_button);
		assertEquals("其他设置", button.getText().toString());
		button.performClick();
		Intent next = shadowOf((Activity) main).getNextStartedActivity();
		assertEquals(OtherSetActivity.class.getName(), next.getComponent().getClassName());
		Activity other = Robolectric.buildActivity(OtherSetActivity.class, next).setup().get();
		assertTrue(Host.texts(other.getWindow().getDecorView()).contains("其他设置"));
		other.findViewById(R.id.top_back_button).performClick();
		assertTrue(other.isFinishing());
	}
}

/*
 * Tests MainActivity's start-up and tab shell, and holds static helpers the other UI tests import.
 * local() sets up the host and the ring server, and start() goes through WelcomeActivity as a
 * phone does. layout() lays the window out at 480×800 so lists make rows, and shown() finds the
 * first visible view by class and optional text. The tests cover the splash timing, the five tab
 * labels and each tab's title and top buttons. They also cover the blocking storage alert, moving
 * rings out of the old folder, and the exit prompt on back.
 */
package com.galvivex.amour.ringtone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.galvivex.amour.ringtone.AppRunner;
import com.galvivex.amour.ringtone.Host;
import com.galvivex.amour.ringtone.R;
import com.galvivex.amour.ringtone.RingtoneAmourActivity;
import com.galvivex.amour.ringtone.helper.RingtoneUtil;
import com.galvivex.amour.ringtone.HostShadows;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(AppRunner.class)
public class MainActivityTest {
	@Before
	public void setUp() throws Exception {
		local();
	}

	/** The host's part with every server the app calls on loopback: the ring server, and no push server. */
	static void local() throws Exception {
		Host.setUp();
		Host.ringServer();
	}

	/** The start as a phone makes it: the splash, then MainActivity from the Intent the splash starts. */
	static MainActivity start() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// 2500 ms is when the splash starts MainActivity, as the splash test pins; with less,
		// getNextStartedActivity would be null.
		Host.idle(2500);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		// Builds MainActivity from the very Intent the splash started, with whatever that Intent
		// carries.
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	/** Lays the screen out at a phone's size, so lists make their rows. */
	static View layout(Activity activity) {
		// Runs due looper tasks before measuring, so views they add are laid out too.
		Host.idle(0);
		View root = activity.getWindow().getDecorView();
		// EXACTLY specs force the decor view to 480×800 whatever its layout params say. layout()
		// then places the children so that ListViews create rows.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		return root;
	}

	/** The first view on screen of that class, or whose text is that text. */
	@SuppressWarnings("unchecked")
	static <T extends View> T shown(View view, Class<T> cls, String text) {
		// Pruning on isShown() skips the whole subtree under a hidden parent, such as the views of
		// tabs not selected.
		if (!view.isShown())
			return null;
		// With a text given, the match is cast to TextView, so cls must be TextView or a subclass.
		// The search is depth-first in child order.
		if (cls.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString())))
			return (T) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = shown(((ViewGroup) view).getChildAt(i), cls, text);
				if (found != null)
					return found;
			}
		return null;
	}

	@Test
	public void splashOpensMainAfterTwoAndAHalfSecondsAndFinishes() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// 2400 ms is just under the delay, so nothing is started yet; the next 100 ms crosses
		// 2500.
		Host.idle(2400);
		assertNull(shadowOf(welcome).getNextStartedActivity());
		assertFalse(welcome.isFinishing());
		Host.idle(100);
		assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent()
				.getClassName());
		assertTrue(welcome.isFinishing());

		Activity amour = Robolectric.buildActivity(RingtoneAmourActivity.class).setup().get();
		assertEquals(Arrays.asList("炫酷铃声"), Host.texts(amour.findViewById(android.R.id.content)));
	}

	@Test
	public void startShowsFiveTabsAndTheOnlineTabListsRings() {
		MainActivity main = start();
		TabWidget tabs = (TabWidget) main.findViewById(android.R.id.tabs);
		assertEquals(Arrays.asList("铃声", "搜索", "我的铃声", "更多", "彩铃"), Host.texts(tabs));
		ListView list = shown(layout(main), ListView.class, null);
		assertTrue(list.getAdapter().getCount() > 1);
		assertTrue(Host.texts(list).size() > 1);
	}

	@Test
	public void eachTabSetsItsTitleAndTopButtons() {
		MainActivity main = start();
		TextView title = (TextView) main.findViewById(R.id.top_title_text);
		View sure = main.findViewById(R.id.top_sure_button), other = main.findViewById(R.id.clear_records_button);
		// The arrays share index i: tab 1 to 4 in turn, then tab 0, each with its tag, title and
		// the two button visibilities.
		String[] tags = { "搜索", "我的铃声", "更多", "彩铃", "铃声" };
		String[] titles = { "搜索铃声", "我的铃声", "更多", "彩铃", "铃声下载" };
		int[] sureShown = { View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE };
		// Only 更多 gives the clear-records button INVISIBLE, so there it keeps its space while
		// hidden.
		int[] otherShown = { View.VISIBLE, View.GONE, View.INVISIBLE, View.VISIBLE, View.VISIBLE };
		int[] tabIndex = { 1, 2, 3, 4, 0 };
		for (int i = 0; i < tags.length; i++) {
			MainActivity.tabWidget.getChildTabViewAt(tabIndex[i]).performClick();
			assertEquals(tags[i], MainActivity.tabHost.getCurrentTabTag());
			assertEquals(titles[i], title.getText().toString());
			// The tag is the assertion message, so a failure names the tab.
			assertEquals(tags[i], sureShown[i], sure.getVisibility());
			assertEquals(tags[i], otherShown[i], other.getVisibility());
		}
		assertEquals("批量模式", ((TextView) sure).getText().toString());
	}

	@Test
	public void storageNotReadyShowsBlockingAlertWhoseOkEndsTheApp() {
		String[] states = { Environment.MEDIA_REMOVED, Environment.MEDIA_MOUNTED_READ_ONLY, Environment.MEDIA_SHARED };
		int[] messages = { R.string.dialog_helper_ext_not_mounted, R.string.dialog_helper_ext_no_writable,
				R.string.dialog_helper_ext_not_ready };
		// Each storage state maps by index to its own message, and each needs a fresh start()
		// because the OK button finishes the activity.
		for (int i = 0; i < states.length; i++) {
			ShadowEnvironment.setExternalStorageState(states[i]);
			MainActivity main = start();
			AlertDialog alert = (AlertDialog) Host.latestDialog();
			assertTrue(alert.isShowing());
			assertEquals(main.getString(messages[i]), shadowOf(alert).getMessage().toString());
			assertFalse(shadowOf(alert).isCancelable());
			alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Host.idle(0);
			assertTrue(main.isFinishing());
		}
	}

	@Test
	public void ringsLeftInTheOldFolderMoveToTheRingtoneFolder() throws Exception {
		// The old folder is music/ringtones on external storage. The target file is deleted first
		// so that its length proves the move.
		File old = new File(Environment.getExternalStorageDirectory(), "music/ringtones");
		old.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(old, "Old Bell.mp3"));
		out.write("ring".getBytes());
		out.close();
		File moved = new File(RingtoneUtil.getRingtoneDirPath(), "Old Bell.mp3");
		moved.delete();
		start();
		assertFalse(old.exists());
		// 4 bytes is the length of "ring" as written above, so the content arrived whole.
		assertEquals(4, moved.length());
		assertTrue(ShadowToast.showedToast("优化完毕,请重新设置您的手机铃声!"));
	}

	@Test
	public void backOnATabAsksBeforeClosing() {
		start();
		String[] tags = { "铃声", "搜索", "我的铃声", "更多" };
		for (int i = 0; i < tags.length; i++) {
			MainActivity.tabWidget.getChildTabViewAt(i).performClick();
			Activity tab = HostShadows.ChildActivities.started.get(tags[i]);
			tab.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			AlertDialog ask = (AlertDialog) Host.latestDialog();
			assertEquals("确定要退出炫酷铃声吗?", shadowOf(ask).getMessage().toString());
			// Only the last tab accepts the prompt. Earlier tabs press the negative button and
			// must stay open, so one MainActivity serves all four checks.
			boolean last = i == tags.length - 1;
			ask.getButton(last ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
			Host.idle(0);
			assertFalse(ask.isShowing());
			assertEquals(tags[i], last, tab.isFinishing());
		}
	}
}

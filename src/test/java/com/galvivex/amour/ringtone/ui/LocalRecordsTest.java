/*
 * Exercises the 我的铃声 page's two destructive actions: clearing the play history and deleting a
 * downloaded ring. Each test seeds state directly. It adds records with
 * RingtoneDatabase.addRecord, or writes a file, registers it with RingtoneUtil.registerRingtone
 * and points a contact's ringtone at its media URI. openMyRings then starts MainActivity, switches
 * to tab 2 and keeps the child activity in local. Checks read the screen through screen(), the
 * table through records() and the content resolver directly. idle() advances the main looper after
 * every step that queues work.
 */
package com.galvivex.amour.ringtone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvivex.amour.ringtone.AppRunner;
import com.galvivex.amour.ringtone.Host;
import com.galvivex.amour.ringtone.HostShadows;
import com.galvivex.amour.ringtone.R;
import com.galvivex.amour.ringtone.helper.RingtoneUtil;
import com.galvivex.amour.ringtone.model.RingInfo;
import com.galvivex.amour.ringtonedb.RingtoneDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/** The 我的铃声 page: clearing the play history, deleting a downloaded ring. */
@RunWith(AppRunner.class)
public class LocalRecordsTest {
	private final Context ctx = RuntimeEnvironment.getApplication();
	/**
	 * Set by openMyRings, and null until then, so screen() and page() must run after it.
	 */
	private Activity local;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		Host.ringServer(); // the online tab's lists go to the loopback stand-in
		RingtoneUtil.deleteRecursively(RingtoneUtil.RINGTONE_DIR);
	}

	@Test
	public void clearRecordsAsksThenEmptiesTheHistory() {
		RingtoneDatabase db = new RingtoneDatabase(ctx);
		db.addRecord(ring(11, "听过一"));
		db.addRecord(ring(12, "听过二"));
		db.close();
		openMyRings();
		// The right tab shows the history page, where the shared top button turns into the clear
		// action.
		local.findViewById(R.id.tab_right).performClick(); // 播放记录
		idle();
		assertEquals("清除记录", MainActivity.sureButton.getText().toString());
		assertTrue(screen().contains("听过二"));
		MainActivity.sureButton.performClick();
		idle();
		AlertDialog dialog = (AlertDialog) Host.latestDialog();
		assertTrue(Host.texts(dialog.getWindow().getDecorView()).contains("您确定要清除所有播放记录？"));
		// The confirm dialog alone leaves the table as it was: both rows stay until the positive
		// button is pressed.
		assertEquals(2, records());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(0, records());
		assertFalse(screen().contains("听过二"));
		assertTrue(screen().contains("暂无播放记录"));
	}

	@Test
	public void deletingADownloadedRingRemovesItsFileMediaRowAndListRow() throws Exception {
		File file = new File(RingtoneUtil.RINGTONE_DIR, "删我.mp3");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		// Writes 1000 zero bytes so the file has content on disk before it is registered.
		out.write(new byte[1000]);
		out.close();
		RingInfo ring = ring(21, "删我");
		ring.setPath(file.getPath());
		RingtoneUtil.registerRingtone(ctx, ring);
		// Finds the registered media row by its _data path, to build the media URI from its _id.
		Uri media = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
		Cursor c = ctx.getContentResolver().query(media, null, "_data=?", new String[] { file.getAbsolutePath() }, null);
		assertTrue(c.moveToFirst());
		String ringUri = "content://media/external/audio/media/" + c.getLong(c.getColumnIndexOrThrow("_id"));
		c.close();
		ContentValues contact = new ContentValues();
		contact.put("display_name", "小王");
		contact.put("custom_ringtone", ringUri);
		// A raw contact whose custom ringtone is this ring, so the test can check that the delete
		// resets it.
		Uri wang = ctx.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, contact);
		openMyRings();
		assertTrue(screen().contains("删我.mp3"));
		MainActivity.sureButton.performClick(); // 批量模式
		// The downloads page is picked out by its empty-list text rather than by pager index.
		View downloads = page("暂无下载铃声");
		downloads.findViewById(R.id.mytext_selectall).performClick();
		downloads.findViewById(R.id.mytext_delete).performClick();
		idle();
		((AlertDialog) Host.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(file.exists());
		c = ctx.getContentResolver().query(media, null, "_data=?", new String[] { file.getAbsolutePath() }, null);
		assertEquals(0, c.getCount());
		c.close();
		c = ctx.getContentResolver().query(wang, null, null, null, null);
		assertTrue(c.moveToFirst());
		// After the delete, the contact's custom ringtone is the system ringtone setting URI, not
		// the removed media row.
		assertEquals("content://settings/system/ringtone", c.getString(c.getColumnIndexOrThrow("custom_ringtone")));
		c.close();
		assertFalse(screen().contains("删我.mp3"));
		// A finished delete also leaves batch mode, so the top button shows its batch-mode label
		// again.
		assertEquals("批量模式", MainActivity.sureButton.getText().toString());
	}

	private void openMyRings() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		main.getTabWidget().getChildTabViewAt(2).performClick();
		idle();
		local = HostShadows.ChildActivities.started.get("我的铃声");
	}

	/** The page of 我的铃声's pager whose empty-list text is the given one. */
	private View page(String emptyText) {
		ViewGroup pager = (ViewGroup) local.findViewById(R.id.view_pager);
		// i has no upper bound: the scan ends only at a page whose empty text matches.
		for (int i = 0;; i++)
			if (emptyText.equals(((TextView) pager.getChildAt(i).findViewById(R.id.text_empty)).getText().toString()))
				return pager.getChildAt(i);
	}

	private List<String> screen() {
		return Host.texts(local.getWindow().getDecorView());
	}

	/**
	 * Opens its own RingtoneDatabase and closes both the cursor and the database, so counting
	 * between UI steps leaves no handle open.
	 */
	private int records() {
		RingtoneDatabase db = new RingtoneDatabase(ctx);
		Cursor c = db.queryRecords();
		int n = c.getCount();
		c.close();
		db.close();
		return n;
	}

	private static void idle() {
		// Advances 100 ms of looper time, not just the tasks already due, so work posted with a
		// short delay also runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/**
	 * Builds a minimal RingInfo with the given id and name, a fixed size, and a download link made
	 * from the id.
	 */
	private static RingInfo ring(int id, String name) {
		RingInfo ring = new RingInfo();
		ring.setId(id);
		ring.setName(name);
		ring.setSize("1 KB");
		ring.setLink("http://media.example/ring/" + id + ".mp3");
		return ring;
	}
}

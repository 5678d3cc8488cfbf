/*
 * Drives the downloaded-rings page against a resolver seeded with one ring file and four raw
 * contacts, then checks the system default ringtones, the contacts' custom_ringtone values and the
 * row badges. setUp empties the ringtone directory and writes a single file, so position 0 of the
 * list is that ring and deleting it leaves the list empty. The helpers run in a fixed order:
 * openMyRings fills page and rings, ringDialog reads them, and confirm idles the main looper so
 * posted work lands before the asserts. openContacts chains on into PSetActivity, whose rows the
 * contact tests read by sorted position.
 */
package com.galvivex.amour.ringtone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.RawContacts;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galvivex.amour.ringtone.AppRunner;
import com.galvivex.amour.ringtone.Host;
import com.galvivex.amour.ringtone.HostShadows;
import com.galvivex.amour.ringtone.R;
import com.galvivex.amour.ringtone.helper.RingtoneUtil;
import com.galvivex.amour.ringtone.ui.adapter.RingtonePlayerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

/** 我的铃声: a downloaded ring set as the phone's defaults, as contacts' ringtone (批量设置联系人铃声), and deleted. */
@RunWith(AppRunner.class)
public class RingtoneSettingTest {
	/**
	 * Value the app writes into custom_ringtone when it puts a contact back on the default
	 * ringtone, as the restore and delete tests assert.
	 */
	private static final String SYSTEM = "content://settings/system/ringtone";
	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
	private File ring;
	/**
	 * Raw contact ids from contact(). They are inserted as bai, chen, angel, amy, which is not
	 * name order, so the picker's order (amy first) cannot come from insertion order.
	 */
	private long amy, angel, bai, chen;
	private View page;
	private ListView rings;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		RingtoneUtil.ensureRingtoneDir();
		// Empties the directory so the page lists only the ring written below.
		for (File f : new File(RingtoneUtil.RINGTONE_DIR).listFiles())
			f.delete();
		ring = new File(RingtoneUtil.RINGTONE_DIR, "晴天.mp3");
		FileOutputStream out = new FileOutputStream(ring);
		// Only the file's path and existence are asserted, so zero bytes are enough.
		out.write(new byte[2048]);
		out.close();
		bai = contact("白露", "BAI LU 白露", null);
		chen = contact("陈晨", "CHEN CHEN 陈晨", null);
		angel = contact("安琪", "AN QI 安琪", null);
		amy = contact("阿敏", "A MIN 阿敏", null);
	}

	/**
	 * Inserts a raw contact and returns its id, parsed from the last path segment of the returned
	 * URI. A null ringtone gives a contact with no custom ringtone.
	 */
	private long contact(String name, String sortKey, String ringtone) {
		ContentValues values = new ContentValues();
		values.put("display_name", name);
		values.put("sort_key", sortKey);
		values.put("custom_ringtone", ringtone);
		// One contact gets no photo; every other contact gets the same decoded bytes.
		if (!name.equals("白露"))
			values.put("photo", Base64.getDecoder().decode(
					"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
		return Long.parseLong(resolver.insert(RawContacts.CONTENT_URI, values).getLastPathSegment());
	}

	/**
	 * The row must exist: moveToFirst's result is not checked, so getString is reached even when
	 * the cursor is empty.
	 */
	private String ringtoneOf(long contact) {
		Cursor c = resolver.query(RawContacts.CONTENT_URI, new String[] { "custom_ringtone" }, "_id=" + contact, null,
				null);
		c.moveToFirst();
		String s = c.getString(0);
		c.close();
		return s;
	}

	/**
	 * Maps a media URI to its _data file path, or to null when the row is gone. The delete test
	 * uses the null to prove the media entry was removed.
	 */
	private String dataOf(String uri) {
		Cursor c = resolver.query(Uri.parse(uri), new String[] { "_data" }, null, null, null);
		String s = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		return s;
	}

	/**
	 * The app posts its work to the main looper, so asserts must come after this drains it.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens 我的铃声 in the main screen; page and rings are its downloaded-rings page and list. */
	private void openMyRings() {
		Robolectric.buildActivity(MainActivity.class).setup();
		// Tab 2 starts the child activity that HostShadows records under its title 我的铃声.
		MainActivity.tabWidget.getChildTabViewAt(2).performClick();
		idle();
		ViewGroup pager = (ViewGroup) HostShadows.ChildActivities.started.get("我的铃声").findViewById(R.id.view_pager);
		// The pager holds several list pages. The one whose adapter is a RingtonePlayerAdapter is
		// the downloaded-rings page; if none matches, page stays null and the next statement
		// throws.
		for (int i = 0; i < pager.getChildCount(); i++)
			if (((ListView) pager.getChildAt(i).findViewById(R.id.list)).getAdapter() instanceof RingtonePlayerAdapter)
				page = pager.getChildAt(i);
		rings = (ListView) page.findViewById(R.id.list);
	}

	private View ringRow() {
		// Builds a new view for position 0 on each call, so it reflects the adapter's current
		// state, such as badges set after confirm.
		return rings.getAdapter().getView(0, null, rings);
	}

	/** The ring's 设置 dialog, with the given rows of its list tapped. */
	private AlertDialog ringDialog(int... taps) {
		ringRow().findViewById(R.id.control_button).performClick();
		AlertDialog dialog = (AlertDialog) Host.latestDialog();
		ListView choices = dialog.getListView();
		// Each tap clicks a new row view of the dialog's choice list. Row 0 sets the call ringtone
		// and row 2 the alarm, as the first test's toast and defaults show; row 3 opens the
		// contact picker.
		for (int tap : taps)
			choices.getAdapter().getView(tap, null, choices).performClick();
		return dialog;
	}

	private static void confirm(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void setAsCallAndAlarmBecomesDefaultsWithBadges() {
		openMyRings();
		// Taps rows 0 and 2, then confirms. The toast names the alarm before the call.
		confirm(ringDialog(0, 2));
		assertEquals("已设置为“闹钟””来电“铃声", ShadowToast.getTextOfLatestToast());
		// Both types get the same URI, which resolves back to the ring's file path; the
		// notification default stays unset.
		Uri call = RingtoneManager.getActualDefaultRingtoneUri(page.getContext(), RingtoneManager.TYPE_RINGTONE);
		assertEquals(call, RingtoneManager.getActualDefaultRingtoneUri(page.getContext(), RingtoneManager.TYPE_ALARM));
		assertNull(RingtoneManager.getActualDefaultRingtoneUri(page.getContext(), RingtoneManager.TYPE_NOTIFICATION));
		assertEquals(ring.getPath(), dataOf(call.toString()));
		View row = ringRow();
		assertEquals(View.VISIBLE, row.findViewById(R.id.item_sub2_set_for_call_textview).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.item_sub2_set_for_alarm_textview).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.item_sub2_set_for_notification_textview).getVisibility());
	}

	@Test
	public void confirmWithNoUseChosenSetsNothing() {
		openMyRings();
		// With no row tapped, confirming only shows a toast: no default is set and no badge
		// appears.
		confirm(ringDialog());
		assertEquals("您没有选择该铃声的用途", ShadowToast.getTextOfLatestToast());
		assertNull(RingtoneManager.getActualDefaultRingtoneUri(page.getContext(), RingtoneManager.TYPE_RINGTONE));
		assertEquals(View.GONE, ringRow().findViewById(R.id.item_sub2_set_for_call_textview).getVisibility());
	}

	private static PSetActivity open(Intent intent) {
		PSetActivity activity = Robolectric.buildActivity(PSetActivity.class, intent).setup().get();
		idle();
		return activity;
	}

	private static View contactRow(PSetActivity activity, int position) {
		return activity.contactList.getAdapter().getView(position, null, activity.contactList);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** 批量设置联系人铃声 from the ring's dialog. */
	private PSetActivity openContacts() {
		openMyRings();
		ListView choices = ringDialog().getListView();
		// Row 3 is chosen with performItemClick, so the list's item-click listener runs. That
		// listener starts the picker, whose intent open() then builds into an activity.
		choices.performItemClick(choices.getAdapter().getView(3, null, choices), 3, 3);
		return open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void applyToTickedContactsThenRestoreDefaults() {
		PSetActivity pset = openContacts();
		Intent intent = pset.getIntent();
		List<String> shown = new ArrayList<String>();
		// Each row becomes its title, plus "|" and the index letter when the subrow is visible.
		// Only the first contact under each letter shows it: amy and angel both sort under A, so
		// only amy gets "A".
		for (int i = 0; i < pset.contactList.getAdapter().getCount(); i++) {
			View row = contactRow(pset, i);
			shown.add(text(row, R.id.file_title_textview)
					+ (row.findViewById(R.id.file_subrow1_layout).getVisibility() == View.VISIBLE
							? "|" + text(row, R.id.file_path_textview) : ""));
		}
		assertEquals(Arrays.asList("阿敏|A", "安琪", "白露|B", "陈晨|C"), shown);

		// Ticks rows 1 and 3 (angel and chen in sorted order), then applies; the picker finishes
		// after saving.
		contactRow(pset, 1).findViewById(R.id.file_row_layout).performClick();
		contactRow(pset, 3).findViewById(R.id.file_row_layout).performClick();
		pset.findViewById(R.id.apply_ringtone_button).performClick();
		idle();
		assertEquals("设置成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(pset.isFinishing());
		String uri = ringtoneOf(angel);
		assertEquals(uri, ringtoneOf(chen));
		assertEquals(ring.getPath(), dataOf(uri));
		// Unticked contacts keep their null ringtone.
		assertNull(ringtoneOf(amy));
		assertNull(ringtoneOf(bai));

		// Reopening with the same intent shows the applied ring's file name on angel's row.
		pset = open(intent);
		assertEquals("晴天.mp3", text(contactRow(pset, 1), R.id.file_artist_textview));
		pset.findViewById(R.id.restore_contacts_ringtone_button).performClick();
		idle();
		assertEquals("已全部恢复默认铃声！", ShadowToast.getTextOfLatestToast());
		assertEquals(SYSTEM, ringtoneOf(angel));
		assertEquals(SYSTEM, ringtoneOf(chen));
	}

	@Test
	public void nothingTickedOrNothingToRestore() {
		PSetActivity pset = openContacts();
		// When no contact has a custom ringtone, restore only shows a toast. Apply with nothing
		// ticked also only shows a toast: the picker stays open and writes nothing.
		pset.findViewById(R.id.restore_contacts_ringtone_button).performClick();
		assertEquals("联系人列表都已设置为默认铃声", ShadowToast.getTextOfLatestToast());
		pset.findViewById(R.id.apply_ringtone_button).performClick();
		idle();
		assertEquals("请选择联系人后才能设置！", ShadowToast.getTextOfLatestToast());
		assertFalse(pset.isFinishing());
		for (long contact : new long[] { amy, angel, bai, chen })
			assertNull(ringtoneOf(contact));
	}

	@Test
	public void contactWhoseRingtoneIsAFileIsListedWithIt() {
		// A fifth contact, with a file path as ringtone, sorts last (D), and its row shows that
		// path as given.
		contact("邓丽", "DENG LI 邓丽", "/sdcard/ringtones/夜曲.mp3");
		PSetActivity pset = openContacts();
		assertEquals(5, pset.contactList.getAdapter().getCount());
		assertEquals("/sdcard/ringtones/夜曲.mp3", text(contactRow(pset, 4), R.id.file_artist_textview));
	}

	@Test
	public void deletingRingResetsContactsUsingIt() {
		ContentValues values = new ContentValues();
		values.put("_data", ring.getPath());
		// Registers the ring file in the media store. One contact gets that URI and another an
		// unrelated media URI, so deleting the ring must reset only the matching contact.
		String uri = resolver.insert(MediaStore.Audio.Media.getContentUriForPath(ring.getPath()), values).toString();
		long user = contact("邓丽", "DENG LI 邓丽", uri);
		long other = contact("方芳", "FANG FANG 方芳", "content://media/external/audio/media/999");
		openMyRings();
		MainActivity.sureButton.performClick();
		ringRow().findViewById(R.id.file_checkbox).performClick();
		page.findViewById(R.id.mytext_delete).performClick();
		// After the delete, the ring file, its media row and its list entry are all gone.
		confirm((AlertDialog) Host.latestDialog());
		assertEquals(SYSTEM, ringtoneOf(user));
		assertEquals("content://media/external/audio/media/999", ringtoneOf(other));
		assertFalse(ring.exists());
		assertNull(dataOf(uri));
		assertEquals(0, rings.getAdapter().getCount());
	}
}

/*
 * Drives the 我的铃声 tab (index 2) against the real ring folder, which setUp empties so each test
 * sees only the files it creates. The batch test toggles the top button between its two labels and
 * reads every row's checkbox through ticks(). It checks that select-all flips all rows and that
 * the bar title counts the ticked rings. It also checks that delete with nothing ticked only
 * explains. The history test seeds 30 play records and checks that a preview from the online list
 * comes first.
 */
package com.galvivex.amour.ringtone.ui;

import static com.galvivex.amour.ringtone.ui.MainActivityTest.layout;
import static com.galvivex.amour.ringtone.ui.MainActivityTest.shown;
import static com.galvivex.amour.ringtone.ui.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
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
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(AppRunner.class)
public class LocalActivityTest {
	private File ringDir;

	@Before
	public void setUp() throws Exception {
		MainActivityTest.local();
		// mkdirs runs before listFiles because listFiles returns null for a missing directory, and
		// the loop would then throw.
		ringDir = new File(RingtoneUtil.getRingtoneDirPath());
		ringDir.mkdirs();
		for (File f : ringDir.listFiles())
			f.delete();
	}

	/**
	 * Reads only the rows currently laid out (getChildCount), so the list must be laid out first.
	 * It also asserts each box is visible, as batch mode shows them.
	 */
	private static List<Boolean> ticks(ListView list) {
		List<Boolean> out = new ArrayList<Boolean>();
		for (int i = 0; i < list.getChildCount(); i++) {
			CheckBox box = (CheckBox) list.getChildAt(i).findViewById(R.id.file_checkbox);
			assertEquals(View.VISIBLE, box.getVisibility());
			out.add(box.isChecked());
		}
		return out;
	}

	@Test
	public void batchModeSelectsAllOrNoneAndDeleteWithNothingTickedOnlyExplains() throws Exception {
		new File(ringDir, "Bell.mp3").createNewFile();
		new File(ringDir, "Chime.mp3").createNewFile();
		MainActivity main = start();
		MainActivity.tabWidget.getChildTabViewAt(2).performClick();
		TextView sure = (TextView) main.findViewById(R.id.top_sure_button);
		assertEquals("批量模式", sure.getText().toString());
		sure.performClick();
		assertEquals("取消", sure.getText().toString());
		ListView list = shown(layout(main), ListView.class, null);
		// The list's grandparent is the page that also holds the batch bar and the select-all and
		// delete links, all looked up from it below.
		View page = (View) list.getParent().getParent();
		View bar = page.findViewById(R.id.mylayout_batchbar);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(Arrays.asList(false, false), ticks(list));

		list.getChildAt(1).findViewById(R.id.file_checkbox).performClick();
		layout(main);
		assertEquals(Arrays.asList(false, true), ticks(list));
		page.findViewById(R.id.mytext_selectall).performClick();
		layout(main);
		assertEquals(Arrays.asList(true, true), ticks(list));
		// With both rows ticked, the bar title carries the count, 2 here.
		assertEquals("删除选中铃声（2）", ((TextView) bar.findViewById(R.id.header_title_textview)).getText().toString());
		page.findViewById(R.id.mytext_selectall).performClick();
		layout(main);
		assertEquals(Arrays.asList(false, false), ticks(list));

		page.findViewById(R.id.mytext_delete).performClick();
		AlertDialog hint = (AlertDialog) Host.latestDialog();
		assertEquals("请勾选要删除的铃声后，再执行该操作...", shadowOf(hint).getMessage().toString());
		hint.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// After the hint is dismissed and the looper drained, both files and both adapter rows
		// must still be there.
		Host.idle(0);
		assertEquals(2, ringDir.list().length);
		assertEquals(2, list.getAdapter().getCount());

		sure.performClick();
		assertEquals("批量模式", sure.getText().toString());
		assertEquals(View.GONE, bar.getVisibility());
	}

	@Test
	public void aPreviewOnTheOnlineListComesFirstOnThePlayRecordsPageOfAtMost30() {
		RingtoneDatabase db = new RingtoneDatabase(RuntimeEnvironment.getApplication());
		SQLiteDatabase records = db.getWritableDatabase();
		// Empties the record table so the 30 rows inserted next are the whole history.
		records.delete("record", null, null);
		// The time strings rise by one second per row, so row 29 is the newest seeded record.
		for (int i = 0; i < 30; i++) {
			ContentValues v = new ContentValues();
			v.put("ringtone_id", 900000 + i);
			v.put("name", "旧记录" + i);
			v.put("time", String.format("2001-01-01 00:00:%02d", i));
			records.insert("record", null, v);
		}
		db.close();
		MainActivity main = start();
		ListView online = shown(layout(main), ListView.class, null);
		View row = online.getChildAt(0);
		String name = ((TextView) row.findViewById(R.id.lTitle)).getText().toString();
		row.findViewById(R.id.listrow).performClick();
		// Gives the preview click 100 ms of looper time so its record is in place before the tab
		// switch.
		Host.idle(100);

		MainActivity.tabWidget.getChildTabViewAt(2).performClick();
		HostShadows.ChildActivities.started.get("我的铃声").findViewById(R.id.tab_right).performClick();
		ListView history = shown(layout(main), ListView.class, null);
		// Still 30 with 31 records, and the preview first and 旧记录29 second. So the page lists
		// newest first, capped at 30, and the oldest seeded row falls off.
		assertEquals(30, history.getAdapter().getCount());
		assertEquals(name, ((RingInfo) history.getAdapter().getItem(0)).getName());
		assertEquals("旧记录29", ((RingInfo) history.getAdapter().getItem(1)).getName());
		assertTrue(Host.texts(history).contains(name));
	}
}

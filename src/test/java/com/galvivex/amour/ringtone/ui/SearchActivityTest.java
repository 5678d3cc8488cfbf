/*
 * Checks the search tab against the ring server that Host.ringServer starts: a word typed into
 * search_input and submitted with do_search fills search_res, and empty or unmatched input shows a
 * toast. setUp launches MainActivity, idles the host 200 ms and takes tab 1. Each type() call
 * idles another 200 ms so the answer reaches the list before the asserts.
 */
package com.galvivex.amour.ringtone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.galvivex.amour.ringtone.AppRunner;
import com.galvivex.amour.ringtone.Host;
import com.galvivex.amour.ringtone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The 搜索 tab: a typed word lists the matching rings; an empty box or no match says so. */
@RunWith(AppRunner.class)
public class SearchActivityTest {
	private SearchActivity search;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		Host.ringServer();
		Robolectric.buildActivity(MainActivity.class).setup();
		Host.idle(200);
		search = (SearchActivity) Host.tab(1);
	}

	private void type(String word) {
		((EditText) search.findViewById(R.id.search_input)).setText(word);
		search.findViewById(R.id.do_search).performClick();
		Host.idle(200);
	}

	@Test
	public void aWordListsTheMatchingRingsAndBackClosesTheResults() {
		ListView results = search.findViewById(R.id.search_res);
		type("小");
		assertTrue(results.isShown());
		// Names come back in the server's order. The next search replaces them rather than adding
		// to them.
		assertEquals(Arrays.asList("小沈阳来电", "小幸运钢琴版", "可爱小鸟叫", "小强快起床"), OnlineActivityTest.names(results));
		assertFalse(search.findViewById(R.id.searching_loading).isShown());

		type("3D");
		assertEquals(Arrays.asList("3D环绕来电", "3D心跳", "3D音效雨声", "3D火车音效"), OnlineActivityTest.names(results));

		// Back with results showing only hides them: onKeyDown returns true, no new dialog appears
		// and the activity stays open.
		Dialog before = Host.latestDialog();
		assertTrue(search.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(results.isShown());
		assertSame(before, Host.latestDialog());
		assertFalse(search.isFinishing());
	}

	@Test
	public void anEmptyBoxIsRefused() {
		type("");
		assertEquals("对不起，搜索的内容不能为空，请输入后在操作...", ShadowToast.getTextOfLatestToast());
		assertFalse(search.findViewById(R.id.search_panel).isShown());
	}

	@Test
	public void aWordWithNoMatchSaysNothingWasFound() {
		type("zzz");
		assertEquals("搜索不到数据，请重新输入关键字...", ShadowToast.getTextOfLatestToast());
		// With no match, the loading view stays shown and the list is empty.
		assertTrue(search.findViewById(R.id.searching_loading).isShown());
		assertEquals(0, OnlineActivityTest.names((ListView) search.findViewById(R.id.search_res)).size());
	}
}

/*
 * Tests the 铃声 tab's two pager lists against the ring server set up through Host. open() starts
 * MainActivity and takes its OnlineActivity child, and page() reads the pager's pages through the
 * adapter. names() keeps only RingInfo rows. swipeToEnd() fakes a drag to the bottom and a release
 * so the list loads its next page. stopServer() makes later requests fail, which drives the
 * refresh and retry paths.
 */
package com.galvivex.amour.ringtone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.galvivex.amour.ringtone.AppRunner;
import com.galvivex.amour.ringtone.Host;
import com.galvivex.amour.ringtone.HostShadows;
import com.galvivex.amour.ringtone.R;
import com.galvivex.amour.ringtone.model.RingInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/** The Online tab's 最新 and 最热 lists: first page, paging to the end, and a stopped server. */
@RunWith(AppRunner.class)
public class OnlineActivityTest {
	private OnlineActivity online;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		Host.ringServer();
	}

	private void open() {
		Robolectric.buildActivity(MainActivity.class).setup();
		Host.idle(200);
		online = (OnlineActivity) HostShadows.ChildActivities.started.get("铃声");
	}

	private View page(int i) {
		ViewPager pager = online.findViewById(R.id.ringtone_viewpager);
		// Reads the adapter's items field by reflection. Index i is the page the adapter holds at
		// that position.
		return ReflectionHelpers.<List<View>>getField(pager.getAdapter(), "items").get(i);
	}

	static List<String> names(ListView list) {
		List<String> out = new ArrayList<String>();
		// getCount and getItemAtPosition include header and footer positions, and the instanceof
		// check leaves those out.
		for (int i = 0; i < list.getCount(); i++)
			if (list.getItemAtPosition(i) instanceof RingInfo)
				out.add(((RingInfo) list.getItemAtPosition(i)).getName());
		return out;
	}

	/** A finger drags the list to its last row and lets go. */
	static void swipeToEnd(ListView list) {
		scrollState(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		// Scrolls at most 30 times by one list height, stopping once the last row is visible. It
		// idles 20 ms per step so posted work runs between steps.
		for (int i = 0; i < 30 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
			list.scrollListBy(list.getHeight());
			Host.idle(20);
		}
		scrollState(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Host.idle(100);
	}

	/**
	 * reportScrollStateChange is a non-public AbsListView method that notifies the scroll
	 * listener. Calling it by reflection replaces a real touch gesture.
	 */
	private static void scrollState(ListView list, int state) {
		ReflectionHelpers.callInstanceMethod(AbsListView.class, list, "reportScrollStateChange",
				ClassParameter.from(int.class, state));
	}

	/** Points the app's HTTP proxy at a local port nobody listens on. */
	static void stopServer() throws Exception {
		// Port 0 lets the system pick a free loopback port. Closing the socket at once leaves that
		// port with no listener, so proxied connections are refused.
		ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		socket.close();
		System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
	}

	@Test
	public void newestPagesToTheEndAndHottestListsByDownloads() {
		open();
		ListView newest = page(0).findViewById(R.id.list);
		List<String> rows = names(newest);
		// The first page is 20 rows. The second swipe adds 16 more for 36, and a third swipe finds
		// no more.
		assertEquals(20, rows.size());
		assertEquals("厕所有人", rows.get(0));
		assertEquals("3D环绕来电", rows.get(19));

		swipeToEnd(newest);
		rows = names(newest);
		assertEquals(36, rows.size());
		assertEquals("朋友一生一起走", rows.get(25));
		assertEquals("DJ劲爆舞曲", rows.get(35));

		swipeToEnd(newest);
		assertEquals("已滑动到底部", ShadowToast.getTextOfLatestToast());
		// At the end the footer is removed and the row count stays at 36.
		assertEquals(0, newest.getFooterViewsCount());
		assertEquals(36, names(newest).size());

		online.findViewById(R.id.ringtone_item_tab1).performClick();
		Host.idle(200);
		rows = names((ListView) page(1).findViewById(R.id.list));
		assertEquals(20, rows.size());
		assertEquals("短信叮咚", rows.get(0));
		assertEquals("放屁搞笑铃声", rows.get(1));
		assertEquals("小幸运钢琴版", rows.get(10));
	}

	@Test
	public void stoppedServerShowsRefreshWhichReloads() throws Exception {
		stopServer();
		open();
		ListView newest = page(0).findViewById(R.id.list);
		View refresh = page(0).findViewById(R.id.refresh);
		assertEquals("数据加载失败，请检查您的网络...", ShadowToast.getTextOfLatestToast());
		assertTrue(refresh.isShown());
		assertEquals(0, names(newest).size());

		Host.ringServer();
		refresh.performClick();
		Host.idle(200);
		assertEquals(20, names(newest).size());
		assertFalse(refresh.isShown());
	}

	@Test
	public void failedLoadMoreRetriesTheSamePage() throws Exception {
		open();
		ListView newest = page(0).findViewById(R.id.list);
		stopServer();
		swipeToEnd(newest);
		assertEquals("连接网络失败,请重试...", ShadowToast.getTextOfLatestToast());
		// A failed load-more keeps the 20 rows and doesn't advance the page. The retry after
		// restart gives 36 rows, the same as an uninterrupted swipe.
		assertEquals(20, names(newest).size());

		Host.ringServer();
		swipeToEnd(newest);
		List<String> rows = names(newest);
		assertEquals(36, rows.size());
		assertEquals("机器猫主题歌", rows.get(2));
		assertEquals("魂斗罗", rows.get(20));
	}
}

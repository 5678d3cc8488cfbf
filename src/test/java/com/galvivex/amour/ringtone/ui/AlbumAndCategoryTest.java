/*
 * Tests the Online tab's album and category pages against the RingServer catalogue. setUp builds
 * the main screen and takes its 铃声 child activity. The helpers tap a page tab, pull the page view
 * out of the ViewPager adapter's private items list, and tap a list row, returning the intent it
 * would start. Each test then builds that intent into an activity by hand and checks the names the
 * catalogue serves.
 */
package com.galvivex.amour.ringtone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvivex.amour.ringtone.AppRunner;
import com.galvivex.amour.ringtone.Host;
import com.galvivex.amour.ringtone.HostShadows;
import com.galvivex.amour.ringtone.R;
import com.galvivex.amour.ringtone.model.AlbumInfo;
import com.galvivex.amour.ringtone.model.ItemInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

/** The Online tab's 专辑 and 分类 pages and the album and category screens a tap opens. */
@RunWith(AppRunner.class)
public class AlbumAndCategoryTest {
	private OnlineActivity online;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		Host.ringServer();
		Robolectric.buildActivity(MainActivity.class).setup();
		Host.idle(200);
		// The Online screen is the child started under the id 铃声.
		online = (OnlineActivity) HostShadows.ChildActivities.started.get("铃声");
	}

	private static View page(View root, int pagerId, int i) {
		ViewPager pager = root.findViewById(pagerId);
		// The adapter's private items list holds the page views in order; here page 2 goes with
		// tab2 and page 3 with tab3.
		return ReflectionHelpers.<List<View>>getField(pager.getAdapter(), "items").get(i);
	}

	/** Taps tab 专辑 and returns its list. */
	private ListView albums() {
		online.findViewById(R.id.ringtone_item_tab2).performClick();
		Host.idle(200);
		return page(online.getWindow().getDecorView(), R.id.ringtone_viewpager, 2).findViewById(R.id.list);
	}

	/** Taps row i and returns the screen it asks for. */
	private Intent tap(AdapterView<?> list, int i) {
		// Passes the row's view, position and id, as a touch would; the intent is then read from
		// the shadow, not launched.
		list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
		// null when the tap started no activity.
		return shadowOf(online).getNextStartedActivity();
	}

	@Test
	public void albumsListAndATapListsThatAlbumsRings() {
		ListView list = albums();
		// Four albums, checked below in the catalogue's order.
		assertEquals(4, list.getCount());
		String[] names = { "提示音精选", "经典怀旧", "爆笑来电", "新年贺岁" };
		for (int i = 0; i < 4; i++)
			assertEquals(names[i], ((AlbumInfo) list.getItemAtPosition(i)).getName());

		Intent intent = tap(list, 0);
		assertEquals(AlbumActivity.class.getName(), intent.getComponent().getClassName());
		// The album screen is built from the tap's intent, because the shadow only records starts.
		AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
		Host.idle(200);
		assertEquals("提示音精选", ((TextView) album.findViewById(R.id.activity_title)).getText().toString());
		assertEquals(Arrays.asList("短信叮咚", "iphone短信提示", "nokia经典短信", "魅族短信音", "起床号闹钟", "公鸡打鸣闹钟",
				"温柔闹钟钢琴"), OnlineActivityTest.names(album.listView));
		// The loaded album list has no footer view.
		assertEquals(0, album.listView.getFooterViewsCount());
	}

	@Test
	public void albumRingsFailThenTheRefreshButtonReloads() throws Exception {
		Intent intent = tap(albums(), 3);
		// Called between the tap and building the album, so only the album's own load is affected.
		OnlineActivityTest.stopServer();
		AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
		Host.idle(200);
		// A failed load shows this toast and brings up the refresh button.
		assertEquals("数据加载失败，请检查您的网络...", ShadowToast.getTextOfLatestToast());
		View refresh = album.findViewById(R.id.left_button);
		assertTrue(refresh.isShown());

		// ringPort is already set, so this only points the proxy properties back at the running
		// server.
		Host.ringServer();
		refresh.performClick();
		Host.idle(200);
		assertEquals(Arrays.asList("DJ新年串烧", "恭喜发财歌", "爱的供养", "朋友一生一起走", "DJ劲爆舞曲", "小幸运钢琴版"),
				OnlineActivityTest.names(album.listView));
		// A successful reload hides the refresh button again.
		assertFalse(refresh.isShown());
	}

	@Test
	public void eachAlbumShowsItsCoverOnceLoaded() throws Exception {
		ListView list = albums();
		// Covers load on other threads, so real time must pass; this polls for up to 10 s, idling
		// the looper to deliver results.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && covers(list) < 4;) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(4, covers(list));
		for (int i = 0; i < 4; i++) {
			AlbumInfo info = (AlbumInfo) list.getItemAtPosition(i);
			View cover = list.getChildAt(i).findViewById(R.id.item_icon_imageview);
			// Each cover view's tag is its image URL, built from the album's id.
			assertEquals("http://media.example/pic/" + info.getId() + ".png", cover.getTag());
		}
	}

	/** How many album rows show a 64-pixel cover from the server rather than the 48-pixel placeholder. */
	private static int covers(ListView list) {
		int n = 0;
		for (int i = 0; i < list.getChildCount(); i++) {
			Drawable d = ((ImageView) list.getChildAt(i).findViewById(R.id.item_icon_imageview)).getDrawable();
			// Counts only rows that are laid out as children of the list.
			if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 64)
				n++;
		}
		return n;
	}

	@Test
	public void nineCategoriesAndATapListsItsRingsOnBothPages() {
		// tab3 shows the category grid on page 3.
		online.findViewById(R.id.ringtone_item_tab3).performClick();
		Host.idle(200);
		AdapterView<?> grid = page(online.getWindow().getDecorView(), R.id.ringtone_viewpager, 3).findViewById(R.id.grid);
		String[] names = { "DJ舞曲", "流行曲铃", "搞笑可爱", "影视经典", "短信铃声", "闹钟铃声", "游戏动漫", "3D音效", "个性其他" };
		assertEquals(9, grid.getCount());
		for (int i = 0; i < 9; i++) {
			assertEquals(names[i], ((ItemInfo) grid.getItemAtPosition(i)).getName());
			// Every category cell has an icon drawable set.
			assertNotNull(((ImageView) grid.getChildAt(i).findViewById(R.id.item_icon_imageview)).getDrawable());
		}

		// Taps the third cell, 搞笑可爱.
		CateActivity cate = Robolectric.buildActivity(CateActivity.class, tap(grid, 2)).setup().get();
		Host.idle(200);
		View root = cate.getWindow().getDecorView();
		assertEquals("搞笑可爱", ((TextView) cate.findViewById(R.id.activity_title)).getText().toString());
		// The first page lists the category's four rings in one order.
		assertEquals(Arrays.asList("可爱小鸟叫", "小沈阳来电", "放屁搞笑铃声", "宝宝笑声"),
				OnlineActivityTest.names((ListView) page(root, R.id.view_pager, 0).findViewById(R.id.list)));
		// tab_right switches to page 1, which lists the same four rings in a different order.
		cate.findViewById(R.id.tab_right).performClick();
		Host.idle(200);
		assertEquals(Arrays.asList("放屁搞笑铃声", "小沈阳来电", "宝宝笑声", "可爱小鸟叫"),
				OnlineActivityTest.names((ListView) page(root, R.id.view_pager, 1).findViewById(R.id.list)));
	}
}

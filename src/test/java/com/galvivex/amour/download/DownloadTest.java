/*
 * Robolectric tests of the ring download path. setUp starts a local HttpServer and points the JVM
 * proxy properties at it. It serves a two-ring list, a gate file that stalls until the test opens
 * the latch, and a bad file that always answers 503. pump feeds every DownloadService start to one
 * service instance. waitFor polls a condition while pumping, because downloads run on their own
 * threads. Singletons and the ringtone folder are reset so each test starts empty, and tearDown
 * waits for the service to go idle before stopping the server.
 */
package com.galvivex.amour.download;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.galvivex.amour.ringtone.AppRunner;
import com.galvivex.amour.ringtone.Host;
import com.galvivex.amour.ringtone.HostShadows;
import com.galvivex.amour.ringtone.helper.RingtoneUtil;
import com.galvivex.amour.ringtone.ui.MainActivity;
import com.galvivex.amour.ringtonedb.RingtoneDatabase;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** The download engine driven from a ring list (a gated ring file, a failing one), the retry rule, and mode 1. */
@RunWith(AppRunner.class)
public class DownloadTest {
	/**
	 * Requests for these go through the proxy, so the handler sees only their paths.
	 */
	static final String GATE = "http://media.example/ring/gate.mp3", BAD = "http://media.example/ring/bad.mp3";
	private HttpServer server;
	/**
	 * Opening it lets the gate file finish; tearDown opens it too, so that a stalled handler
	 * cannot hold up server.stop.
	 */
	private final CountDownLatch gate = new CountDownLatch(1);
	/**
	 * Counts requests for the bad file, one per download attempt.
	 */
	private final AtomicInteger badHits = new AtomicInteger();
	private DownloadService service;
	private MainActivity main;
	/**
	 * The proxy settings in force before the test, restored in tearDown; null means the property
	 * was unset.
	 */
	private String proxyHost, proxyPort;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		// Clearing the static instance field makes the next getInstance build a fresh singleton
		// tied to this test's application.
		reset(DownloadManager.class);
		reset(DownloadTaskManager.class);
		RingtoneUtil.deleteRecursively(RingtoneUtil.RINGTONE_DIR);
		// Port 0 lets the OS pick a free port; backlog 0 takes the default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			OutputStream out = ex.getResponseBody();
			if (path.equals("/json/ring/ring_info_list2.jsp")) {
				// The bad ring comes first and the gate ring second, so the gate ring is the
				// list's last row.
				byte[] body = ("[" + ring(901, "坏铃", BAD) + "," + ring(902, "闸门铃", GATE) + "]").getBytes(UTF_8);
				ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
				ex.sendResponseHeaders(200, body.length);
				out.write(body);
			} else if (path.equals("/ring/gate.mp3")) {
				// half of it, then a byte every 50 ms until the test opens the gate, then the rest
				ex.sendResponseHeaders(200, 4000);
				out.write(new byte[2000]);
				int sent = 2000;
				try {
					// The 3999 cap always leaves at least one byte for the final write, so the
					// body totals 4000 bytes even if the gate never opens; if the gate opens after
					// 10 trickle bytes, sent is 2010 and the last write is 1990.
					for (; sent < 3999 && !gate.await(50, TimeUnit.MILLISECONDS); sent++) {
						out.write(1);
						out.flush();
					}
				} catch (InterruptedException e) {
					// Rethrown unchecked because the handler lambda cannot throw
					// InterruptedException.
					throw new RuntimeException(e);
				}
				out.write(new byte[4000 - sent]);
			} else {
				if (path.equals("/ring/bad.mp3"))
					badHits.incrementAndGet();
				// A length of -1 sends no body; the bad file gets 503 and every other path gets
				// 404.
				ex.sendResponseHeaders(path.equals("/ring/bad.mp3") ? 503 : 404, -1);
			}
			// Closing the exchange ends the response so the client sees it complete.
			ex.close();
		});
		server.start();
		// Saved so that tearDown can put back whatever proxy setting was there before.
		proxyHost = System.getProperty("http.proxyHost");
		proxyPort = System.getProperty("http.proxyPort");
		// Requests that follow the JVM proxy properties reach the local server instead of
		// media.example.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@After
	public void tearDown() throws Exception {
		// Releases a gate handler that may still be stalled before the server is stopped.
		gate.countDown();
		// Waits until the service has no update thread and no pending pass, so it cannot touch
		// files or rows after the next test's reset.
		if (service != null)
			waitFor("the service's last pass", this::passOver);
		server.stop(0);
		restore("http.proxyHost", proxyHost);
		restore("http.proxyPort", proxyPort);
	}

	private static void restore(String key, String value) {
		// A null saved value means the property was absent, so it is cleared rather than set to an
		// empty value.
		if (value == null) System.clearProperty(key); else System.setProperty(key, value);
	}

	@Test
	public void tapDownloadShowsPercentThenSetRingtoneAndTheRingIsInMyRings() throws Exception {
		startMain();
		// The ring's button is found by its tag, which is the ring's URL.
		button(GATE).performClick();
		assertEquals("《闸门铃》正在下载中，请稍后到“我的铃声”查看", ShadowToast.getTextOfLatestToast());
		// The gate holds the download partway, so a progress label can be seen; the pattern
		// accepts 1% to 99% and rejects 0% and 100%.
		waitFor("a percentage", () -> button(GATE).getText().toString().matches("[1-9]\\d?%"));
		gate.countDown();
		File file = new File(RingtoneUtil.RINGTONE_DIR, "闸门铃.mp3");
		waitFor("设为铃声", () -> "设为铃声".equals(button(GATE).getText().toString()));
		// The whole 4000-byte body is there, and no .temp file is left once the download is done.
		assertEquals(4000, file.length());
		assertFalse(new File(RingtoneUtil.RINGTONE_DIR, "闸门铃.mp3.temp").exists());
		// 200 is the row's final success status.
		assertEquals(200, row(GATE).getAsInteger("status").intValue());
		// the ring was the list's last row: marked downloaded, its button now opens the set-ringtone dialog
		button(GATE).performClick();
		pump(10);
		assertTrue(Host.texts(Host.latestDialog().getWindow().getDecorView()).contains("设置为来电铃声"));
		Host.latestDialog().dismiss();
		// Tab 2 opens the child started under the id 我的铃声.
		main.getTabWidget().getChildTabViewAt(2).performClick();
		pump(100);
		View local = HostShadows.ChildActivities.started.get("我的铃声").getWindow().getDecorView();
		assertTrue(Host.texts(local).contains("闸门铃.mp3"));
	}

	@Test
	public void failingUrlWaitsAt194ThenEndsWithTheHttpStatusAndNoFile() throws Exception {
		startMain();
		button(BAD).performClick();
		// Five attempts: the first four leave the row waiting at 194 with failedConnections
		// counting up, and the fifth records the server's 503.
		for (int n = 1; n <= 5; n++) {
			final int tries = n;
			waitFor("failure " + n, () -> failures(BAD) == tries
					&& !DownloadTaskManager.getInstance().isRunning(row(BAD).getAsLong("_id")));
			ContentValues row = row(BAD);
			assertEquals(n < 5 ? 194 : 503, row.getAsInteger("status").intValue());
			assertFalse(new File(RingtoneUtil.RINGTONE_DIR, "坏铃.mp3").exists());
			assertFalse(new File(RingtoneUtil.RINGTONE_DIR, "坏铃.mp3.temp").exists());
			// A modification time of 0 makes the retry due at once; the fifth failure is final, so
			// no retry follows it.
			if (n < 5)
				retryNow(row.getAsLong("_id"), 0);
		}
		// Exactly one request per attempt, so no attempt was retried behind the row's back.
		assertEquals(5, badHits.get());
	}

	@Test
	public void a194RowRestartsOnlyOnceItsRetryTimeIsReached() throws Exception {
		DownloadManager manager = DownloadManager.getInstance(RuntimeEnvironment.getApplication());
		// Enqueued straight through the manager, without the ring list or a tap.
		long id = manager.enqueue("坏.mp3", BAD, new File(RingtoneUtil.RINGTONE_DIR), "坏.mp3", "坏.mp3", "坏.mp3", "{}");
		pump(10);
		waitFor("first failure", () -> failures(BAD) == 1 && passOver());
		assertEquals(194, row(BAD).getAsInteger("status").intValue());
		// Backdated 25 s, which is earlier than the 30 s lower bound, so the next pass must not
		// restart the row.
		retryNow(id, System.currentTimeMillis() - 25000); // 1 failure: due 30-34 s after modification
		waitFor("a pass", this::passOver);
		// Still waiting with a single failure and a single request, which proves the early pass
		// did nothing.
		assertEquals(194, row(BAD).getAsInteger("status").intValue());
		assertEquals(1, failures(BAD));
		assertEquals(1, badHits.get());
		// Backdated 35 s, which is past the 34 s upper bound, so the next pass retries and fails
		// again.
		retryNow(id, System.currentTimeMillis() - 35000);
		waitFor("second failure", () -> failures(BAD) == 2 && passOver());
		assertEquals(2, badHits.get());
	}

	@Test
	public void aRingSetFromTheDialogWithItsFileGoneIsDownloadedAndBecomesTheDefaultRingtone() throws Exception {
		// The gate is open from the start, so this download runs straight through.
		gate.countDown();
		File file = new File(RingtoneUtil.RINGTONE_DIR, "闸门铃.mp3");
		file.getParentFile().mkdirs();
		// An empty file under the ring's name makes the list show the ring as already downloaded.
		assertTrue(file.createNewFile());
		startMain(); // the list marks the ring downloaded
		assertTrue(file.delete()); // then its file goes
		button(GATE).performClick();
		pump(10);
		AlertDialog dialog = (AlertDialog) Host.latestDialog();
		// The first choice in the dialog's list is 设置为来电铃声.
		dialog.getListView().getChildAt(0).performClick(); // 设置为来电铃声
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		pump(10);
		assertEquals("《闸门铃》正在下载中，下载完后将按您的选择自动设置铃声", ShadowToast.getTextOfLatestToast());
		Context ctx = RuntimeEnvironment.getApplication();
		// Finishes only after the download completes and the app sets the file as the default
		// ringtone.
		waitFor("the default ringtone", () -> file.getAbsolutePath().equals(defaultRingtonePath(ctx)));
		assertEquals(4000, file.length());
		// Exactly one download row for the ring, so the dialog's download was not queued twice.
		Cursor c = new RingtoneDatabase(ctx).getReadableDatabase().query("download", null, "name='闸门铃'", null, null, null, null);
		assertEquals(1, c.getCount());
		c.close();
	}

	@Test
	public void eachCompletionNoticeOpensItsOwnDownload() {
		Application app = RuntimeEnvironment.getApplication();
		NotificationHelper helper = new NotificationHelper(app);
		List<DownloadInfo> done = new ArrayList<DownloadInfo>();
		for (long id = 1; id <= 2; id++) {
			DownloadInfo info = new DownloadInfo(app);
			info.id = id;
			info.status = 200;
			info.visibility = 1;
			done.add(info);
		}
		helper.updateNotifications(done);
		// Looks up the notification posted under id 1, which is the first download's id.
		Notification first = shadowOf(helper.notificationManager).getNotification(1);
		assertEquals(1L, shadowOf(first.contentIntent).getSavedIntent().getLongExtra("id", -1));
	}

	/**
	 * Resolves the system default ringtone URI to a file path through the content resolver's _data
	 * column; null when no default is set or no row is found.
	 */
	private static String defaultRingtonePath(Context ctx) {
		Uri uri = RingtoneManager.getActualDefaultRingtoneUri(ctx, RingtoneManager.TYPE_RINGTONE);
		if (uri == null)
			return null;
		Cursor c = ctx.getContentResolver().query(uri, null, null, null, null);
		String path = c.moveToFirst() ? c.getString(c.getColumnIndexOrThrow("_data")) : null;
		c.close();
		return path;
	}

	private void startMain() {
		// setup runs the activity through create, start and resume; the pump then lets the tab
		// children and the ring list load.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		pump(100);
	}

	private Button button(String link) {
		// The ring list lives in the child activity started under 铃声, and each ring's button is
		// tagged with its URL.
		return (Button) HostShadows.ChildActivities.started.get("铃声").getWindow().getDecorView().findViewWithTag(link);
	}

	/**
	 * Rewrites the row's modification time, which is what retry timing is measured from, then
	 * pumps so that the resulting service start is handled.
	 */
	private void retryNow(long id, long modification) {
		ContentValues values = new ContentValues();
		values.put("modification", modification);
		DownloadManager.getInstance(RuntimeEnvironment.getApplication()).updateAndNotify(id, values);
		pump(10);
	}

	private boolean passOver() {
		// Reads both flags under the service's lock so they are seen as one state.
		synchronized (service) {
			return service.updateThread == null && !service.updatePending;
		}
	}

	private static ContentValues row(String uri) {
		// The URI is quoted straight into the selection, which works only because these URLs
		// contain no single quote.
		Cursor c = DownloadManager.getInstance(RuntimeEnvironment.getApplication()).query("downloads", "uri = '" + uri + "'");
		ContentValues values = new ContentValues();
		// With no matching row the returned values are empty, and any column read from it is null.
		if (c.moveToFirst())
			DatabaseUtils.cursorRowToContentValues(c, values);
		c.close();
		return values;
	}

	private static int failures(String uri) {
		Integer n = row(uri).getAsInteger("failedConnections");
		// A missing row or a null column counts as 0 failures.
		return n == null ? 0 : n;
	}

	/** Runs the main looper; the app's DownloadService starts are served by one service, as on a phone. */
	private void pump(long ms) {
		// idleFor advances the looper's clock by ms, so delayed messages due in that span also
		// run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		Application app = RuntimeEnvironment.getApplication();
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;)
			if (i.getComponent().getClassName().equals(DownloadService.class.getName())) {
				// The first start builds the service and later starts reuse it; starts of other
				// services are dropped.
				if (service == null)
					service = Robolectric.buildService(DownloadService.class, i).create().get();
				// Every start uses startId 1.
				service.onStartCommand(i, 0, 1);
			}
	}

	private void waitFor(String what, BooleanSupplier done) throws InterruptedException {
		// At most 400 rounds of a 20 ms real sleep plus a 50 ms pump, which is at least 8 s of
		// real time, before the assertion names what was awaited.
		for (int i = 0; !done.getAsBoolean(); i++, pump(50)) {
			assertTrue("waiting for " + what, i < 400);
			Thread.sleep(20);
		}
	}

	private static String ring(int id, String name, String link) {
		StringBuilder hex = new StringBuilder();
		// The list's file field carries the link as lowercase hex pairs of its UTF-8 bytes; for
		// example, "h" (0x68) becomes "68".
		for (byte b : link.getBytes(UTF_8))
			hex.append(String.format("%02x", b));
		return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"size\":\"4\",\"down\":\"1\",\"file\":\"" + hex + "\"}";
	}

	private static void reset(Class<?> singleton) throws Exception {
		// Each singleton class is expected to keep its instance in a static field named instance.
		Field f = singleton.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
	}
}

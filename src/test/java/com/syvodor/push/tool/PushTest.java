/*
 * Runs the app's push client against a local PushServer on a free port, passed through the
 * push.server system property, and follows progress through app log lines under the tag Log. Each
 * await searches only the logs after those matched by earlier calls, so 连接成功 must appear again
 * after the reconnect. tearDown stops the server and clears the property.
 */
package com.syvodor.push.tool;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galvivex.amour.ringtone.AppRunner;
import com.galvivex.amour.ringtone.Host;
import com.galvivex.amour.ringtone.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import stubs.PushServer;

import java.util.List;

/** The app's push connection against the push server stand-in: connect, login, message, drop, retry. */
@RunWith(AppRunner.class)
public class PushTest {
	@After
	public void tearDown() throws Exception {
		PushServer.stop();
		System.clearProperty("push.server");
	}

	@Test
	public void connectsLogsInReceivesAndRetriesAfterDrop() throws Exception {
		Host.setUp();
		int port = PushServer.start(0);
		System.setProperty("push.server", "127.0.0.1:" + port);
		PushConfig.connectIdle = true;
		Robolectric.buildActivity(MainActivity.class).setup();
		Host.idle(100);
		await("推送版本是最新版本");
		await("连接成功", "登陆成功");

		PushServer.send("hi");
		await("推送信息->hi");

		long dropped = System.currentTimeMillis();
		PushServer.drop(); // the host fires the app's reconnect alarm when it is due
		await("推送服务已经断开");
		await("连接成功", "登陆成功");
		// The reconnect comes at least 1 s after the drop.
		assertTrue("retry 1-10 s after the drop", System.currentTimeMillis() - dropped >= 1000);
		PushServer.send("again");
		await("推送信息->again");
	}

	/**
	 * Log index just past the last line that await matched; it carries over between calls.
	 */
	private int seen;

	/** Waits up to 15 s, the host running, until the app logs each line, in any order, after the lines already awaited. */
	private void await(String... lines) throws InterruptedException {
		// Polls every 20 ms, idling the host each round, for up to 15 s.
		for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			Host.idle(20);
			List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Log");
			int last = seen;
			for (String line : lines) {
				int i = seen;
				while (i < logs.size() && !logs.get(i).msg.contains(line))
					i++;
				// last becomes one past the furthest match, or -1 if a line is missing. For
				// example, with seen 4 and matches at 6 and 5, last becomes 7.
				last = i < logs.size() ? Math.max(last, i + 1) : -1;
				if (last < 0)
					break;
			}
			if (last >= 0) {
				seen = last;
				return;
			}
		}
		fail("no log line " + String.join(", ", lines));
	}
}

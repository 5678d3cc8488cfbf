package com.syvodor.push.tool;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.galvivex.amour.ringtone.AppRunner;
import com.galvivex.amour.ringtone.Host;
import com.galvivex.amour.ringtone.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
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
		await("连接成功");
		await("登陆成功");

		PushServer.send("hi");
		await("推送信息->hi");

		Application app = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		long dropped = System.currentTimeMillis();
		PushServer.stop();
		await("推送服务已经断开");
		ShadowAlarmManager.ScheduledAlarm retry = null;
		for (long end = System.currentTimeMillis() + 10000; retry == null && System.currentTimeMillis() < end; Thread.sleep(20))
			for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms())
				if ("reconnect".equals(shadowOf(alarm.operation).getSavedIntent().getAction()))
					retry = alarm;
		assertTrue("a reconnect alarm is set", retry != null);
		assertTrue("retry 1-10 s after the drop", retry.getTriggerAtMs() >= dropped + 1000
				&& retry.getTriggerAtMs() <= System.currentTimeMillis() + 10000);

		PushServer.start(port);
		alarms.fireAlarm(retry);
		await("连接成功");
		await("登陆成功");
		PushServer.send("again");
		await("推送信息->again");
	}

	private int seen;

	/** Waits up to 10 s until the app logs line after the lines already awaited. */
	private void await(String line) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Log");
			for (int i = seen; i < logs.size(); i++)
				if (logs.get(i).msg.contains(line)) {
					seen = i + 1;
					return;
				}
		}
		fail("no log line " + line);
	}
}

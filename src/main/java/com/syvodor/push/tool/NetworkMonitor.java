/*
 * One receiver instance serves both connectivity broadcasts and the repeating heartbeat alarm, and
 * tells the owning PushClient to connect, disconnect or send a heartbeat.
 */
package com.syvodor.push.tool;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Connectivity changes reconnect or report the drop; the "heartbeat" alarm sends the heartbeat.
 */
public final class NetworkMonitor extends BroadcastReceiver {
	final PushClient owner;

	public NetworkMonitor(PushClient owner) {
		this.owner = owner;
	}

	public final void startMonitoring(Context c) {
		c.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/**
	 * Every 60 s while the service runs.
	 */
	public static void startHeartbeat(Service service) {
		// The receiver registered is whatever PushClient.getNetworkMonitor returns, not
		// necessarily the instance this static method belongs to.
		service.registerReceiver(PushClient.getNetworkMonitor(), new IntentFilter("heartbeat"));
		// Flags 0 reuses an existing matching PendingIntent, so calling this again still leaves
		// one heartbeat broadcast.
		PendingIntent intent = PendingIntent.getBroadcast(service, 2, new Intent("heartbeat"), 0);
		((AlarmManager) service.getSystemService(Context.ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + 60 * 1000, 60 * 1000, intent);
	}

	public final void onReceive(Context context, Intent intent) {
		if ("heartbeat".equals(intent.getAction())) {
			// While disconnected the heartbeat tick is skipped; it does not trigger a connect.
			if (this.owner.isConnected()) {
				this.owner.startHeartbeat();
			}
		} else if (PushUtil.isNetworkAvailable(context)) {
			if (!this.owner.isConnected()) {
				this.owner.connect();
			}
		} else {
			// Losing the network schedules no reconnect here; the next connectivity broadcast that
			// finds a network connects again.
			this.owner.disconnect();
			PushClient.notifyAllDisconnected(this.owner);
		}
	}
}

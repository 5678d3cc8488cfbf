/*
 * Handles the reconnect alarm broadcast for its owning PushClient.
 */
package com.syvodor.push.tool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The "reconnect" alarm: clears the alarm so scheduleReconnect can set a new one, then connects.
 */
final class ReconnectReceiver extends BroadcastReceiver {
	final PushClient owner;

	ReconnectReceiver(PushClient owner) {
		this.owner = owner;
	}

	public final void onReceive(Context context, Intent intent) {
		Logger.info("Log", "ReconnectReceiver-------重连------->");
		// Cleared before connect, so that a connect attempt which schedules another retry finds
		// the field empty.
		this.owner.alarmManager = null;
		this.owner.connect();
	}
}

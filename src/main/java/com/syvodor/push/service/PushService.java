/*
 * Android service that owns the push connection for its whole lifetime. onCreate replaces the
 * shared service state with an empty app-key map marked as the main process, then sets up the
 * client and connects. onDestroy disconnects before removing the reconnect receiver, and binding
 * is not supported.
 */
package com.syvodor.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.syvodor.push.model.PushStateHandler;
import com.syvodor.push.tool.Logger;
import com.syvodor.push.tool.PushClient;
import com.syvodor.push.tool.PushConfig;

import java.util.HashMap;

/**
 * Holds the push connection: makes the PushClient, registers its reconnect receiver, starts the
 * network monitor (and heartbeat) and connects.
 */
public class PushService extends Service {
	private PushClient pushClient;

	@Override
	public void onCreate() {
		super.onCreate();
		PushConfig.serviceState = new PushStateHandler(new HashMap(), true);
		this.pushClient = new PushClient(this);
		this.pushClient.registerReconnectReceiver();
		this.pushClient.startNetworkMonitor();
		this.pushClient.connect();
	}

	@Override
	public void onDestroy() {
		this.pushClient.disconnect();
		this.pushClient.unregisterReconnectReceiver();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onConnectFinished() {
		// Only logs that a connect attempt has ended.
		Logger.info("Service", "[PushService] 连接结束");
	}
}

package com.syvodor.push.tool;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls MessageDispatcher.sendData with the action and data on its own thread; JSONException is
 * printed, not rethrown.
 */
final class DataSendThread extends Thread {
    final MessageDispatcher owner;
	private final String action;
	
	private final JSONObject data;

	DataSendThread(MessageDispatcher owner, String action, JSONObject data) {
		super();
		this.owner = owner;
		this.action = action;
		this.data = data;
	}

	@Override
	public final void run() {
		try {
			Logger.info("Log", "1");
			MessageDispatcher.sendData(this.owner, this.action, this.data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

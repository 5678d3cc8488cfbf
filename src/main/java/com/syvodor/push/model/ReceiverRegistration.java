/*
 * Holds one receiver registration: the context to register with, the receiver, and the action it
 * listens for, all fixed at construction and exposed through getters.
 */
package com.syvodor.push.model;

import android.content.BroadcastReceiver;
import android.content.Context;

public final class ReceiverRegistration {
	private final Context context;
	private final BroadcastReceiver receiver;
	private final String action;

	public ReceiverRegistration(Context context, BroadcastReceiver receiver, String action) {
		this.context = context;
		this.receiver = receiver;
		this.action = action;
	}

	public final Context getContext() {
		return this.context;
	}

	public final BroadcastReceiver getReceiver() {
		return this.receiver;
	}

	public final String getAction() {
		return this.action;
	}
}

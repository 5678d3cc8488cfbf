/*
 * Coalesces update requests through message 0 on this handler. scheduleCallback posts it after 100
 * ms, or only marks a request pending if one is already queued. handleMessage runs the callback
 * and, when requests arrived meanwhile, queues one follow-up after 500 ms.
 */
package com.galvivex.amour.download.util;

import android.os.Handler;
import android.os.Message;

// Coalesces update requests so the callback runs at most once per delay.
public final class ThrottledHandler extends Handler {
	private ThrottleCallback callback;
	private boolean pending = false;

	/**
	 * Example: three calls within 100 ms give one onUpdate at 100 ms and one more at about 600 ms;
	 * the later calls only set pending.
	 */
	public final void scheduleCallback() {
		if (this.hasMessages(0))
			pending = true;
		else
			sendEmptyMessageDelayed(0, 100L);
	}

	public final void setCallback(ThrottleCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 0:
			if (pending) {
				pending = false;
				sendEmptyMessageDelayed(0, 500L);
			}
			if (callback != null)
				callback.onUpdate();
			break;

		default:
			break;
		}
	}

}

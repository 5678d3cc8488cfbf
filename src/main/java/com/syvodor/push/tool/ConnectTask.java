package com.syvodor.push.tool;

/**
 * Runs one connect unless another is still running; access$000 sets connectIdle again when done.
 */
final class ConnectTask implements Runnable {
	final PushClient owner;

	ConnectTask(PushClient owner) {
		this.owner = owner;
	}

	public final void run() {
		synchronized (PushConfig.class) {
			if (!PushConfig.connectIdle) {
				return;
			}
			PushConfig.connectIdle = false;
		}
		PushClient.access$000(this.owner);
	}
}

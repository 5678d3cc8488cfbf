/*
 * Runnable that claims the shared connectIdle flag under the PushConfig class lock and then
 * connects through PushClient outside that lock.
 */
package com.syvodor.push.tool;

/**
 * Runs one connect unless another is still running; doConnect sets connectIdle again when done.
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
		PushClient.doConnect(this.owner);
	}
}

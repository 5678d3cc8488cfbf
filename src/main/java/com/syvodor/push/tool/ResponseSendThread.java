/*
 * Sends a reply frame off the calling thread and logs the value LPTcpSend returned.
 */
package com.syvodor.push.tool;

/**
 * Sends one frame on the owner's current Client.
 */
final class ResponseSendThread extends Thread {
	final PushClient owner;
	private final String frame;

	ResponseSendThread(PushClient owner, String frame) {
		this.owner = owner;
		this.frame = frame;
	}

	public final void run() {
		// Read once into a local so the null check and the send use the same client; with no
		// client, the frame is dropped without a log.
		Client client = this.owner.client;
		if (client != null) {
			Logger.info("Log", "ResponseSendThread-------发送------->" + client.LPTcpSend(this.frame));
		}
	}
}

/*
 * Runs a read loop on a thread of its own that pulls text from the owner's Client and appends it
 * to the owner's shared buffer. It cuts out each complete span from openTag through closeTag and
 * passes it to a MessageDispatcher built for the same owner. startReceiving clears the buffer
 * before starting the thread, so leftovers from an earlier connection are not parsed. stop only
 * sets a flag that is checked between reads, so a read that is already blocked still returns
 * first.
 */
package com.syvodor.push.tool;

/**
 * Reads the connection on its own thread and hands each <r>..</r> frame to a MessageDispatcher.
 * A dropped connection drops the client, tells the apps and asks for a reconnect.
 */
final class MessageReceiver implements Runnable {
	final PushClient owner;
	private final Client client;
	private final MessageDispatcher dispatcher;
	private volatile boolean stopped;

	MessageReceiver(PushClient owner, Client client) {
		this.owner = owner;
		this.client = client;
		this.dispatcher = new MessageDispatcher(owner);
	}

	final void startReceiving() {
		this.owner.buffer.setLength(0);
		new Thread(this).start();
	}

	final void stop() {
		this.stopped = true;
	}

	public final void run() {
		StringBuffer buffer = this.owner.buffer;
		while (!this.stopped) {
			String data = this.client.LPTcpRecv();
			if (data == null) {
				// A null read after stop() is the expected way out; only a drop nobody asked for
				// triggers the drop, notify and reconnect steps.
				if (!this.stopped) {
					Logger.warn("Service", "[PushService] 连接已断开...");
					PushClient.dropClient(this.owner);
					PushClient.notifyAllDisconnected(this.owner);
					this.owner.scheduleConnect(true);
				}
				return;
			}
			if (data.length() == 0) {
				// An empty read ends the loop quietly, without the drop handling.
				return;
			}
			buffer.append(data);
			int start;
			int end;
			while ((start = buffer.indexOf(this.owner.openTag)) != -1
					&& (end = buffer.indexOf(this.owner.closeTag, start)) != -1) {
				// Moves end past the close tag, so the frame includes it and the delete removes
				// it.
				end += this.owner.closeTag.length();
				String frame = buffer.substring(start, end);
				// Deletes from 0 rather than from start, so any text before the open tag is thrown
				// away with the frame.
				buffer.delete(0, end);
				this.dispatcher.dispatch(frame);
			}
		}
	}
}

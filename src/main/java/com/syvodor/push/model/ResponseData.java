/*
 * Immutable pair of a command string and its object string, both set at construction.
 */
package com.syvodor.push.model;

public final class ResponseData {
	private final String command;
	private final String object;

	public ResponseData(String command, String object) {
		this.command = command;
		this.object = object;
	}

	public final String getCommand() {
		return this.command;
	}

	public final String getObject() {
		return this.object;
	}
}

/*
 * Both values are set once per construction; the map is kept by reference, so its contents can
 * still change through getAppKeys.
 */
package com.syvodor.push.model;

import java.util.HashMap;

/**
 * State of the running push service: the apps it serves (package name -> appkey) and whether
 * this process holds the connection.
 */
public final class PushStateHandler {
	private final HashMap appKeys;
	private final boolean mainProcess;

	public PushStateHandler(HashMap appKeys, boolean mainProcess) {
		this.appKeys = appKeys;
		this.mainProcess = mainProcess;
	}

	public final HashMap getAppKeys() {
		return this.appKeys;
	}

	public final boolean isMainProcess() {
		return this.mainProcess;
	}
}

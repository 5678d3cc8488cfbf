/*
 * Thin wrappers over android.util.Log at the info, debug, error and warn levels, each using the
 * caller's tag.
 */
package com.syvodor.push.tool;

import android.util.Log;

public final class Logger {
	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, msg);
	}
}

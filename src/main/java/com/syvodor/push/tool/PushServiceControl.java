/*
 * Static entry points for an app to start the push service and to record in stored preferences
 * whether the app is in the background.
 */
package com.syvodor.push.tool;

import android.content.Context;
import android.content.Intent;

import com.syvodor.push.service.PushService;

public final class PushServiceControl {

	/**
	 * Starts PushService; true when the start was taken.
	 */
	public static boolean startService(Context context) {
		// startService returns the started component's name, and null when no such service is
		// found.
		return context.startService(new Intent(context, PushService.class)) != null;
	}

	/**
	 * Stores whether the app is in the background.
	 */
	public static void setBackground(Context context, boolean background) {
		ServiceData.putPreference(context, "isBackground", background);
	}
}

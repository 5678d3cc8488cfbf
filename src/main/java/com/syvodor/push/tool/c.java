package com.syvodor.push.tool;

import android.content.Context;
import android.content.Intent;

import com.syvodor.push.service.PushService;

public final class c {
	private static final c instance = new c();

	public static c a() {
		return instance;
	}

	/**
	 * Starts PushService; true when the start was taken.
	 */
	public static boolean a(Context context) {
		return context.startService(new Intent(context, PushService.class)) != null;
	}

	/**
	 * Stores whether the app is in the background.
	 */
	public static void a(Context context, boolean background) {
		ServiceData.putPreference(context, "isBackground", background);
	}
}

/*
 * Stateless helpers for the push code: they read manifest meta-data, the device's ANDROID_ID and
 * network state, and they turn event objects into broadcasts or receiver registrations.
 */
package com.syvodor.push.tool;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;

import com.syvodor.push.model.BundleEvent;
import com.syvodor.push.model.ReceiverRegistration;

public final class PushUtil {
	/**
	 * The application's manifest meta-data value as text; null when missing.
	 */
	public static String getMetaData(Context c, String key) {
		try {
			Bundle metaData = c.getPackageManager().getApplicationInfo(c.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// metaData is null when the manifest declares no meta-data, so a missing block and a
			// missing key both give null.
			Object value = metaData == null ? null : metaData.get(key);
			// toString also returns numeric or boolean values as text; for example, an integer 5
			// becomes "5".
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getDeviceId(Context c) {
		return Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static boolean isNetworkAvailable(Context c) {
		NetworkInfo info = ((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// No active network gives null and counts as unavailable, as does a network that is still
		// connecting.
		return info != null && info.isConnected();
	}

	public static void post(BundleEvent event) {
		Intent intent = new Intent(event.getAction());
		// The event's whole bundle is copied into the intent's extras.
		intent.putExtras(event.getBundle());
		event.getContext().sendBroadcast(intent);
	}

	public static void post(ReceiverRegistration registration) {
		// The filter matches only the registration's single action.
		registration.getContext().registerReceiver(registration.getReceiver(), new IntentFilter(registration.getAction()));
	}
}

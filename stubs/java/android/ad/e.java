// Stand-in for the ad/update SDK's entry point: no ads offline, the update check finds no new version.
package android.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class e {
	private static e instance;

	public static synchronized e a(Context context) {
		if (instance == null)
			instance = new e();
		return instance;
	}

	// Ads shown / exit ad offered / ad count shown: never offline.
	public boolean b() {
		return false;
	}

	public boolean g() {
		return false;
	}

	public boolean j() {
		return false;
	}

	public void e() {
		Log.i("ad", "e(): no ads");
	}

	public static void b(Activity activity) {
		Log.i("ad", "b(" + activity + "): no ads");
	}

	public void a(Activity activity, br callback) {
		Log.i("ad", "exit prompt for " + activity + ": no ads");
	}

	public void a(Activity activity) {
		Log.i("ad", "update for " + activity + ": none");
	}

	public void a(Context context, bj callback) {
		callback.a(1);
	}
}

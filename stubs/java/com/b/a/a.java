// Stand-in for the analytics SDK: logs each call.
package com.b.a;

import android.content.Context;
import android.util.Log;

public final class a {
	public static void a(Context context) {
		Log.i("analytics", "pause " + context);
	}

	public static void b(Context context) {
		Log.i("analytics", "resume " + context);
	}

	public static void c(Context context) {
		Log.i("analytics", "start " + context);
	}
}

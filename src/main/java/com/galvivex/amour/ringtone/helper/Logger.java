/*
 * Debug logging; the one-argument form uses a fixed tag, and the class form uses the class's
 * simple name as the tag.
 */
package com.galvivex.amour.ringtone.helper;

import android.util.Log;

public final class Logger {
  private static final String TAG = "Ringtone";

  public static void log(String msg) {
    Log.d(TAG, msg);
  }

  public static void log(Class cls, String msg) {
    Log.d(cls.getSimpleName(), msg);
  }
}

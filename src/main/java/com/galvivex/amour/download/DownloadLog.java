/*
 * Writes download log lines under one shared tag; warn and debug prefix the message with the given
 * class's simple name, while error does not.
 */
package com.galvivex.amour.download;

import android.util.Log;

final class DownloadLog {
  private static final String TAG = "Download";

  static void error(String msg) {
    Log.e(TAG, msg);
  }

  static void warn(Class cls, String msg) {
    Log.w(TAG, cls.getSimpleName() + ": " + msg);
  }

  static void debug(Class cls, String msg) {
    Log.d(TAG, cls.getSimpleName() + ": " + msg);
  }
}

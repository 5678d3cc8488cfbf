package com.galvivex.amour.ringtone.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import com.a.a.b.a_2;

import java.util.HashMap;
import java.util.Map;

public final class QrUtil {
  public static String decodeQrCode(Bitmap bitmap) {
    // The hint map asks for the text to be read as utf-8.
    Map<com.a.a.e, Object> hints = new HashMap<com.a.a.e, Object>();
    hints.put(com.a.a.e.CHARACTER_SET, "utf-8");
    BitmapLuminanceSource source = new BitmapLuminanceSource(bitmap);
    com.a.a.c binaryBitmap = new com.a.a.c(new com.a.a.a.i(source));

    String result = null;
    a_2 reader = new a_2();
    try {
      // Any of the three caught failures yields an empty string, not null. Other runtime
      // exceptions propagate.
      result = reader.a(binaryBitmap, hints).a();
    } catch (com.a.a.h e) {
      result = "";
      e.printStackTrace();
    } catch (com.a.a.d e) {
      result = "";
      e.printStackTrace();
    } catch (com.a.a.f e) {
      result = "";
      e.printStackTrace();
    }

    return result;
  }

  public static void openInWeChat(Context context, String url) {
    // Requires a non-null url; an empty one opens nothing. The intent is bound to one package, so
    // only that app can handle it.
    if (!url.equals("")) {
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_VIEW);
      Uri uri = Uri.parse(url);
      intent.setData(uri);
      intent.setPackage("com.tencent.mm");
      context.startActivity(intent);
    }

  }

  /**
   * True only if the package info lookup succeeds; a missing package is logged and gives false.
   */
  public static boolean isPackageInstalled(Context context, String pkg) {
    PackageInfo pi = null;
    try {
      PackageManager pm = context.getPackageManager();
      pi = pm.getPackageInfo(pkg, 0);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    if (pi == null) {
      return false;
    } else {
      return true;
    }

  }
}

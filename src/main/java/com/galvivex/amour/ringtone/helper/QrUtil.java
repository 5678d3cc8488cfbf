/*
 * Static helpers for QR codes and installed packages. decodeQrCode feeds a Bitmap through
 * BitmapLuminanceSource, a HybridBinarizer and QRCodeReader to get text. openInWeChat opens a URL
 * in one fixed app package, and isPackageInstalled asks the PackageManager. A decode result of ""
 * means no code was read, which openInWeChat treats as nothing to open.
 */
package com.galvivex.amour.ringtone.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.zxing.qrcode.QRCodeReader;

import java.util.HashMap;
import java.util.Map;

public final class QrUtil {
  public static String decodeQrCode(Bitmap bitmap) {
    Map<com.google.zxing.DecodeHintType, Object> hints = new HashMap<com.google.zxing.DecodeHintType, Object>();
    // Tells the decoder to read text content as UTF-8.
    hints.put(com.google.zxing.DecodeHintType.CHARACTER_SET, "utf-8");
    BitmapLuminanceSource source = new BitmapLuminanceSource(bitmap);
    com.google.zxing.BinaryBitmap binaryBitmap = new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(source));

    // Each of the three ZXing failures maps to "" rather than null, so callers can test with
    // equals("").
    String result = null;
    QRCodeReader reader = new QRCodeReader();
    try {
      result = reader.decode(binaryBitmap, hints).getText();
    } catch (com.google.zxing.NotFoundException e) {
      result = "";
      e.printStackTrace();
    } catch (com.google.zxing.ChecksumException e) {
      result = "";
      e.printStackTrace();
    } catch (com.google.zxing.FormatException e) {
      result = "";
      e.printStackTrace();
    }

    return result;
  }

  public static void openInWeChat(Context context, String url) {
    // An empty string, as returned by a failed decode, starts nothing; a null url throws
    // NullPointerException.
    if (!url.equals("")) {
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_VIEW);
      Uri uri = Uri.parse(url);
      intent.setData(uri);
      // Pinning the intent to one package makes startActivity throw ActivityNotFoundException when
      // that package is absent; callers can check isPackageInstalled first.
      intent.setPackage("com.tencent.mm");
      context.startActivity(intent);
    }

  }

  /**
   * NameNotFoundException is the not-installed case. It is printed and leaves pi null, which gives
   * false.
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

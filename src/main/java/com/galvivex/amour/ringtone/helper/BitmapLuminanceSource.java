/*
 * Adapts an Android Bitmap to ZXing's LuminanceSource by turning every pixel into one greyscale
 * byte in the constructor. getRow and getMatrix then serve rows or the whole array from that
 * buffer, and QrUtil builds one per decode.
 */
package com.galvivex.amour.ringtone.helper;

import android.graphics.Bitmap;

public final class BitmapLuminanceSource extends com.google.zxing.LuminanceSource {
  private final byte[] luminances;

  public BitmapLuminanceSource(Bitmap bitmap) {
    super(bitmap.getWidth(), bitmap.getHeight());

    int width = bitmap.getWidth();
    int height = bitmap.getHeight();

    // Convert the whole image to a greyscale array up front.
    int[] pixels = new int[width * height];
    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    luminances = new byte[width * height];
    for (int y = 0; y < height; y++) {
      int offset = y * width;
      for (int x = 0; x < width; x++) {
        int pixel = pixels[offset + x];
        // Alpha is ignored; only the red, green and blue bytes of each ARGB pixel feed the result.
        int r = (pixel >> 16) & 0xff;
        int g = (pixel >> 8) & 0xff;
        int b = pixel & 0xff;
        if (r == g && g == b) {
          // Image is already greyscale, so pick any channel.
          luminances[offset + x] = (byte) r;
        } else {
          // Calculate luminance cheaply, favoring green.
          luminances[offset + x] = (byte) ((r + g + g + b) >> 2);
        }
      }
    }
  }

  @Override
  public final byte[] getRow(int y, byte[] row) {
    if (y < 0 || y >= getHeight()) {
      throw new IllegalArgumentException("Requested row is outside the image: " + y);
    }
    int width = getWidth();
    // A caller's buffer is reused when it is long enough; otherwise a new one of exactly width
    // bytes is allocated.
    if (row == null || row.length < width) {
      row = new byte[width];
    }
    System.arraycopy(luminances, y * width, row, 0, width);
    return row;
  }

  @Override
  public final byte[] getMatrix() {
    // Returns the internal array itself, not a copy, so caller changes show up in later getRow
    // results.
    return luminances;
  }
}

/*
 * Converts hex text to bytes two characters at a time: "4aff" gives {74, -1}. A trailing odd
 * character is ignored, and non-hex characters throw NumberFormatException.
 */
package com.galvivex.amour.ringtone.helper;

public final class HexUtil {
  public static byte[] hexToBytes(String hexString) {
    int len = hexString.length() / 2;
    byte[] result = new byte[len];

    for (int i = 0; i < len; i++) {
      result[i] = Integer.valueOf(hexString.substring(i * 2, i * 2 + 2),
          16).byteValue();
    }
    return result;
  }
}

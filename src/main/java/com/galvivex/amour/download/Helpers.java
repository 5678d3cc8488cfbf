/*
 * Holds a single Random instance shared across the download package.
 */
package com.galvivex.amour.download;

import java.util.Random;

final class Helpers {
  static final Random random = new Random();
}

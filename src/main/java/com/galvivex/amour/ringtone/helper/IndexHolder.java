/*
 * Mutable box for a single int index, starting at 0.
 */
package com.galvivex.amour.ringtone.helper;

public final class IndexHolder {
  private int index;

  public final int getIndex() {
    return index;
  }

  public final void setIndex(int index) {
    this.index = index;
  }
}

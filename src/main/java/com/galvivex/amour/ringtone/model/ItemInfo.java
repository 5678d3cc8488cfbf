/*
 * Serializable name and value pair with plain accessors; the fields start as null and 0.
 */
package com.galvivex.amour.ringtone.model;

import java.io.Serializable;

public final class ItemInfo implements Serializable {
  private String name;
  private int value;

  public final String getName() {
    return name;
  }

  public final void setValue(int value) {
    this.value = value;
  }

  public final void setName(String name) {
    this.name = name;
  }

  public final int getValue() {
    return value;
  }
}

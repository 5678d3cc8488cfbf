/*
 * Single-method callback that ThrottledHandler runs when a throttled update fires.
 */
package com.galvivex.amour.download.util;

public interface ThrottleCallback {

	public void onUpdate();
}

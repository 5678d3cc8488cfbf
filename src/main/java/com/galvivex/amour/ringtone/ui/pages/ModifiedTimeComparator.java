/*
 * Comparator that LocalRingtonePage uses to sort downloaded ringtones by their timestamp.
 */
package com.galvivex.amour.ringtone.ui.pages;

import com.galvivex.amour.ringtone.model.RingInfo;

import java.util.Comparator;

final class ModifiedTimeComparator implements Comparator {

	final LocalRingtonePage page;

	ModifiedTimeComparator(LocalRingtonePage page) {
		this.page = page;
	}

	// newest first
	@Override
	public final int compare(Object obj1, Object obj2) {
		RingInfo ringInfo1 = (RingInfo) obj1;
		RingInfo ringInfo2 = (RingInfo) obj2;
		long timestamp1 = ringInfo1.getTimestamp();
		long timestamp2 = ringInfo2.getTimestamp();
		// Returns -1 when obj1 is newer, 1 when it is older and 0 when they are equal; timestamps
		// 200 and 100 give -1, putting 200 first.
		return timestamp1 <= timestamp2 ? timestamp1 != timestamp2 ? 1 : 0 : -1;
	}
}

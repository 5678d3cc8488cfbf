/*
 * Value holder for one bundle to deliver: the context to use, the bundle and its broadcast action,
 * all fixed at construction.
 */
package com.syvodor.push.model;

import android.content.Context;
import android.os.Bundle;

public final class BundleEvent {
	private final Context context;
	private final Bundle bundle;
	private final String action;

	public BundleEvent(Context context, Bundle bundle, String action) {
		this.context = context;
		this.bundle = bundle;
		this.action = action;
	}

	public final Context getContext() {
		return this.context;
	}

	public final Bundle getBundle() {
		return this.bundle;
	}

	public final String getAction() {
		return this.action;
	}
}

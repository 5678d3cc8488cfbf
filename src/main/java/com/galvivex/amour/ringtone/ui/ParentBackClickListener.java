/*
 * On click, passes the activity's parent to e.a and then the activity itself to e.b;
 * SettingsActivity installs it on its more item in onResume.
 */
package com.galvivex.amour.ringtone.ui;

import android.ad.e;
import android.content.Context;
import android.view.View;

final class ParentBackClickListener implements View.OnClickListener {
	final BaseActivity activity;
	ParentBackClickListener(BaseActivity act){
		activity = act;
	}
	@Override
	public final void onClick(View v) {
		Context parent = activity.getParent();
		e.a(parent);
		e.b(activity);
	}

}

/*
 * Same call sequence as the parent listener but for a BaseTabActivity: the activity's parent goes
 * to e.a, then the activity to e.b.
 */
package com.galvivex.amour.ringtone.ui;

import android.ad.e;
import android.content.Context;
import android.view.View;

final class TabBackClickListener implements View.OnClickListener {
	final BaseTabActivity activity;
	TabBackClickListener(BaseTabActivity act){
		activity = act;
	}
	@Override
	public final void onClick(View v) {
		Context parent = activity.getParent();
		e.a(parent);
		e.b(activity);
	}

}

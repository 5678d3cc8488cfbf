/*
 * Maps the int passed to a() for SettingsActivity, which hands over this callback on back: 1 and 2
 * call into e, 0 and 3 finish the activity, and other values do nothing.
 */
package com.galvivex.amour.ringtone.ui;

import android.ad.br;
import android.ad.e;
import android.content.Context;

final class SettingsExitCallback implements br {

	final SettingsActivity activity;
	
	SettingsExitCallback(SettingsActivity act){
		activity = act;
	}
	
	@Override
	public final void a(int which) {
		switch(which){
		case 1:
			e.a((Context) activity).e();
			break;
		case 2:
			e.a(activity.getApplicationContext());
			e.b(activity);
			break;
		case 0:
		case 3:
			activity.finish();
			break;
		}
		
	}

}

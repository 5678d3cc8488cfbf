/*
 * Closes the clicked dialog whatever the button index; SettingsActivity uses it for the about
 * dialog's back button.
 */
package com.galvivex.amour.ringtone.ui;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

	final SettingsActivity activity;
	
	DismissDialogListener(SettingsActivity act){
		activity = act;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}

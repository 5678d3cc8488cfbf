/*
 * Positive-button handler for the notice shown when no ringtone is selected for deletion; it only
 * dismisses the dialog.
 */
package com.galvivex.amour.ringtone.ui.pages;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

	final LocalRingtonePage page;

	DismissDialogListener(LocalRingtonePage page) {
		this.page = page;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

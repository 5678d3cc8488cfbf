/*
 * Negative-button handler for the delete confirmation dialog: it dismisses the dialog and changes
 * nothing else.
 */
package com.galvivex.amour.ringtone.ui.pages;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {

	final LocalRingtonePage page;

	CancelDialogListener(LocalRingtonePage page) {
		this.page = page;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

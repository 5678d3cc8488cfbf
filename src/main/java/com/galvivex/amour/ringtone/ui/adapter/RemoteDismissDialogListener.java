/*
 * Dialog button listener built with the adapter it belongs to; whichever button it is set on, a
 * click only dismisses the dialog.
 */
package com.galvivex.amour.ringtone.ui.adapter;

import android.content.DialogInterface;

/**
 * Cancel button: closes the dialog and changes no state.
 */
final class RemoteDismissDialogListener implements DialogInterface.OnClickListener
{
	final RemoteRingtoneAdapter adapter;

	RemoteDismissDialogListener(RemoteRingtoneAdapter _adapter)
	{
		this.adapter = _adapter;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}

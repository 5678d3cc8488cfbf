package com.galvivex.amour.ringtone.ui.adapter;

import android.content.DialogInterface;

/**
 * Cancel button: closes the dialog and changes no state.
 */
final class DismissDialogListener2 implements DialogInterface.OnClickListener
{
	final RingtoneListAdapter2 adapter;

	DismissDialogListener2(RingtoneListAdapter2 _adapter)
	{
		this.adapter = _adapter;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}

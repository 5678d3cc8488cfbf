/*
 * Writes each checkbox change back into ChoiceAdapter.checkedStates at the row's position, which
 * is where ApplyDialogListener later reads the chosen uses.
 */
package com.galvivex.amour.ringtone.ui.adapter;

import android.widget.CompoundButton;

final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener
{
	private final int position;
	final ChoiceAdapter adapter;

	CheckChangeListener(ChoiceAdapter _adapter, int _position)
	{
		this.adapter = _adapter;
		this.position = _position;
	}

	@Override
	public final void onCheckedChanged(CompoundButton cButton, boolean isCheck)
	{
		this.adapter.checkedStates.set(this.position, Boolean.valueOf(isCheck));
	}
}
